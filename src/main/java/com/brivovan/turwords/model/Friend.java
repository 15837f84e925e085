/*
 * A serializable holder for a friend or opponent row: name, Facebook id, object id, level and
 * rank, all Strings. The setOpponent setters are aliases that write the same three fields as
 * setName, setFacebookId and setObjectId. Whichever setter runs last wins.
 */
package com.brivovan.turwords.model;

import java.io.Serializable;

/**
 * A friend or online opponent: name, Facebook id, Parse object id, level and rank.
 */
public class Friend implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String facebookId;
	private String objectId;
	private String level;
	private String rank;

	public Friend() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	/**
	 * Writes the same objectId field as setObjectId.
	 */
	public void setOpponentGameId(String objectId) {
		this.objectId = objectId;
	}

	public void setOpponentId(String facebookId) {
		this.facebookId = facebookId;
	}

	public void setOpponentName(String name) {
		this.name = name;
	}
}
