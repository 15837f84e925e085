/*
 * Lists friends with their name, level, rank and a round picture, reading friends and pictureUrls
 * as parallel arrays at the same index. Rows are inflated only when no view is given for reuse,
 * and their views are kept in a FriendHolder in the tag.
 */
package com.brivovan.turwords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivovan.turwords.R;
import com.brivovan.turwords.model.CircleImageView;
import com.brivovan.turwords.model.Friend;
import com.squareup.picasso.Picasso;

public class FriendsAdapter extends ArrayAdapter<Friend> {
	private final Context context;
	private final Friend[] friends;
	private final String[] pictureUrls;
	
	public FriendsAdapter (Context context, Friend[] friends, String[] pictureUrls) {
		super(context, R.layout.row_friends, friends);
		this.context = context;
		this.friends = friends;
		this.pictureUrls = pictureUrls; 
	}
	
	@Override
	public View getView(int pos, View rowView, ViewGroup parent) {
		FriendHolder holder = null;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.row_friends, parent, false);
			holder = new FriendHolder();
			holder.name = (TextView) rowView.findViewById(R.id.challenge_list_playerName);
			holder.level = (TextView) rowView.findViewById(R.id.challenge_list_playerLevel);
			holder.rank = (TextView) rowView.findViewById(R.id.challenge_list_playerRank);
			holder.picture = (CircleImageView) rowView.findViewById(R.id.challenge_list_circlePicture);
			rowView.setTag(holder);
		}
		else {
			holder = (FriendHolder) rowView.getTag();
		}
		
		holder.name.setText(friends[pos].getName());
		holder.level.setText(friends[pos].getLevel());
		holder.rank.setText(friends[pos].getRank());
		// A null URL shows the players-on icon at once. Otherwise Picasso shows players-off while
		// loading and falls back to players-on if the load fails. Both paths set an image, so a
		// reused row that showed another friend always gets a new one.
		if (pictureUrls[pos] != null) {
			Picasso.with(context).load(pictureUrls[pos]).error(R.drawable.ic_players_on).placeholder(R.drawable.ic_players_off).into(holder.picture);
		}
		else holder.picture.setImageResource(R.drawable.ic_players_on);
		return rowView;
	}

}
