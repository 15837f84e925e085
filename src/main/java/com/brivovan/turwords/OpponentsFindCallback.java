/*
 * Hands the result of a Parse user query to the Launcher: on failure it prints the stack trace and
 * has the launcher log the message under its error title, and on success it passes the user list
 * to showOpponents.
 */
package com.brivovan.turwords;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.List;

/**
 * Passes the players found among the Facebook friends to the Launcher.
 */
class OpponentsFindCallback extends FindCallback<ParseUser> {
	final Launcher launcher;

	OpponentsFindCallback(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void done(List<ParseUser> users, ParseException e) {
		if (e != null) {
			e.printStackTrace();
			launcher.logError(launcher.getString(R.string.error), e.getMessage());
		}
		else {
			launcher.showOpponents(users);
		}
	}
}
