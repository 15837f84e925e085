/*
 * Shows the user's online games in two lists, sent and received, fetched in the background from
 * the Parse "Game" class and switched with two tab buttons. refreshGames runs both queries. Sent
 * results go to GamesPlayedLoader, and received results go to GamesPlayedRefreshCallback, which is
 * also given the spinning refresh view. The loading flag is set when a refresh starts and is
 * checked before another one. Helpers also send a decline push, download JSON over HTTP and show
 * the accept/decline dialog.
 */
package com.brivovan.turwords;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.brivovan.turwords.adapter.CurrentGamesAdapter;
import com.brivovan.turwords.model.GameData;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GamesPlayed extends SoundActivity implements View.OnClickListener{

	ListView challengerList;
	ListView challengedList;

	ParseQuery<ParseObject> challengerQuery;

	ParseQuery<ParseObject> challengedQuery;
	ProgressDialog progressDialog;
	SharedPreferences prefs;

	ArrayList<GameData> games;
	CurrentGamesAdapter gameListAdapter;
	/**
	 * Set to true in refreshGames, and onClick refuses a new refresh while it is true; this class
	 * never sets it back to false.
	 */
	boolean loading = false;
	
	private ImageButton sentButton;
	private ImageButton receivedButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupFullscreen();
		setContentView(R.layout.activity_currentgames);
		prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		challengerList = (ListView) findViewById(R.id.current_games_challenger_list);
		challengedList = (ListView) findViewById(R.id.current_games_challenged_list);
		sentButton = (ImageButton) findViewById(R.id.current_games_sent);
		receivedButton = (ImageButton) findViewById(R.id.current_games_received);
		// The first refresh runs before the click listeners are attached, and it is given the
		// refresh button so the button starts spinning.
		refreshGames(findViewById(R.id.current_games_refresh_button));
		sentButton.setOnClickListener(this);
		receivedButton.setOnClickListener(this);
		findViewById(R.id.current_games_refresh_button).setOnClickListener(this);
	}

	/**
	 * Builds two OR queries on "Game": sent games, where player1_id matches the user, and received
	 * games, where player2_id matches. Each query returns the newest updates first. Both run in
	 * the background at the same time, so their callbacks may arrive in either order.
	 */
	private void refreshGames(View v){
		v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_indefinitely));
		loading = true;
		ParseQuery<ParseObject> usernameQ1 = ParseQuery.getQuery("Game");


		ParseQuery<ParseObject> usernameQ2 = ParseQuery.getQuery("Game");


		usernameQ1.whereEqualTo("player1_id", ParseUser.getCurrentUser().getObjectId());
		// usernameQ2 matches the "facebook_id" when the user has that field, else the objectId
		// again, so the OR never takes in other users' games.
		if(ParseUser.getCurrentUser().getString("facebook_id")!=null){
			usernameQ2.whereEqualTo("player1_id", ParseUser.getCurrentUser().getString("facebook_id"));
		} else {
			usernameQ2.whereEqualTo("player1_id", ParseUser.getCurrentUser().getObjectId());
		}

		List<ParseQuery<ParseObject>> queries1 = new ArrayList<ParseQuery<ParseObject>>();
		queries1.add(usernameQ1);
		queries1.add(usernameQ2);
		challengerQuery = ParseQuery.or(queries1);
		// The limit applies to the combined OR result, so at most 25 sent games come back.
		challengerQuery.setLimit(25);
		
		challengerQuery.orderByDescending("updatedAt").findInBackground(new GamesPlayedLoader(this));

		ParseQuery<ParseObject> usernameQ4 = ParseQuery.getQuery("Game");
		ParseQuery<ParseObject> usernameQ5 = ParseQuery.getQuery("Game");

		// Same pattern as above, on player2_id, for games in which the user was challenged.
		usernameQ4.whereEqualTo("player2_id", ParseUser.getCurrentUser().getObjectId());
		if(ParseUser.getCurrentUser().getString("facebook_id")!=null){
			usernameQ5.whereEqualTo("player2_id", ParseUser.getCurrentUser().getString("facebook_id"));
		} else {
			usernameQ5.whereEqualTo("player2_id", ParseUser.getCurrentUser().getObjectId());
		}

		List<ParseQuery<ParseObject>> queries2 = new ArrayList<ParseQuery<ParseObject>>();
		queries2.add(usernameQ4);
		queries2.add(usernameQ5);
		challengedQuery = ParseQuery.or(queries2);
		challengedQuery.setLimit(25);
		// Only this callback is given the refresh view v.
		challengedQuery.orderByDescending("updatedAt").findInBackground(new GamesPlayedRefreshCallback(this,v));
	}
	
	@Override
	protected void onDestroy() {
		// The query cancel task is started just before the activity is torn down.
		QueryCancelTask cancelTask = new QueryCancelTask(this);
		cancelTask.execute();
		super.onDestroy();
	}

	/**
	 * Pushes a notice to each installation whose "user_id" equals playerId; the message is the
	 * current user's "name" followed by the localized decline text. The send is asynchronous, and
	 * its outcome is not checked here.
	 */
	final void sendDeclineMessage(String playerId){
		ParseQuery<ParseInstallation> query = ParseInstallation.getQuery();
		final ParsePush push = new ParsePush();
		query.whereEqualTo("user_id", playerId);
		push.setMessage(ParseUser.getCurrentUser().getString("name")+" "+getString(R.string.declineyourchallenged));
		push.setQuery(query);
		push.sendInBackground();
	}



	/**
	 * Performs a blocking GET and joins the lines of the body. A non-200 status logs an error and
	 * returns an empty string, while network failures propagate as IOException. Because it blocks,
	 * it must run off the main thread.
	 */
	public String downloadJson(String url) throws IOException{
		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		HttpResponse response = client.execute(httpGet);
		StatusLine statusLine = response.getStatusLine();
		int statusCode = statusLine.getStatusCode();
		if(statusCode == HttpStatus.SC_OK){
			HttpEntity entity = response.getEntity();
			InputStream content = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(content));
			String line;
			// readLine drops line terminators, so a multi-line body becomes one line; for example,
			// "{", "\"a\":1", "}" becomes "{\"a\":1}".
			while((line=reader.readLine())!=null){
				builder.append(line);
			}
			content.close();
			reader.close();
		}else{
			Log.e(SplashScreen.class.toString(),"Failed to get JSON object");
		}
		return builder.toString();
	}

	/**
	 * Full-screen accept/decline dialog for gameId that neither back nor an outside tap can
	 * dismiss. Close, accept and decline all go to one ChallengeActionListener, which also
	 * receives the stored "new_games" count (0 if it was never saved).
	 */
	final void showChallengeDialog(final String gameId){
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.dialog_acceptordecline);
		alertDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		int newGames = prefs.getInt("new_games", 0);
		ChallengeActionListener listener = new ChallengeActionListener(this,alertDialog,gameId,newGames);
		alertDialog.findViewById(R.id.acceptordecline_close).setOnClickListener(listener);
		alertDialog.findViewById(R.id.current_games_accept_challenge).setOnClickListener(listener);
		alertDialog.findViewById(R.id.current_games_decline_challenge).setOnClickListener(listener);
		alertDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// The refresh click sound plays only when a refresh actually starts; while loading, a
		// toast appears instead.
		switch(v.getId()){
		case R.id.current_games_refresh_button:
			if(!loading){
				refreshGames(v);
				playSound(clickSoundId);
			}
			else{
				Toast.makeText(this,getString(R.string.already_loading),Toast.LENGTH_SHORT).show();
			}
			break;
		// The two tabs swap icons and visibility, so only one list shows at a time.
		case R.id.current_games_sent:
			playSound(clickSoundId);
			sentButton
			.setImageResource(R.drawable.ic_sent_enabled);
			receivedButton
			.setImageResource(R.drawable.ic_received_disabled);
			challengerList
			.setVisibility(View.VISIBLE);
			challengedList
			.setVisibility(View.GONE);
			break;
		case R.id.current_games_received:
			playSound(clickSoundId);
			sentButton
			.setImageResource(R.drawable.ic_sent_disabled);
			receivedButton
			.setImageResource(R.drawable.ic_received_enabled);
			challengerList
			.setVisibility(View.GONE);
			challengedList
			.setVisibility(View.VISIBLE);
			break;
		}
	}
}
