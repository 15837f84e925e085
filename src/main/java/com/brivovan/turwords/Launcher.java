/*
 * The app's entry screen. It switches between seven fragments in one layout by showing one and
 * hiding the others, keeping the visible index in currentIndex across recreation. It starts every
 * game mode through a mode menu and a play-again dialog backed by sessionSettings, drives the
 * Facebook and Twitter log-ins, and runs the in-app billing flow for removing ads. Many listener
 * classes hold this activity and call back into its package-private fields and helpers, such as
 * findOpponents, showOpponents, fetchFacebookProfile and downloadText.
 */
package com.brivovan.turwords;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.Purchase;
import com.brivovan.turwords.adapter.GameModeAdapter;
import com.brivovan.turwords.model.Friend;
import com.brivovan.turwords.model.Player;
import com.brivovan.turwords.model.SessionSettings;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.parse.ParseFacebookUtils;
import com.parse.ParseQuery;
import com.parse.ParseTwitterUtils;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The main screen: hosts the signed-in and signed-out launchers and the profile, statistics,
 * settings, help and player-names screens, shown one at a time, and starts every game mode, the
 * Facebook and Twitter log-ins and the remove-ads purchase.
 */
public class Launcher extends SoundActivity implements View.OnClickListener {

	/**
	 * These indices are positions in FRAGMENT_IDS, so their order must match that array.
	 */
	static final int SOCIAL = 0;
	static final int NON_SOCIAL = 1;
	static final int PROFILE = 2;
	static final int STATISTICS = 3;
	static final int SETTINGS = 4;
	static final int HELP = 5;
	static final int PLAYER_NAMES = 6;

	/** Layout ids of the fragments, by index. */
	static final int[] FRAGMENT_IDS = {R.id.launcher_social, R.id.launcher_nonsocial, R.id.launcher_profile,
			R.id.launcher_statistics, R.id.launcher_settings, R.id.launcher_help, R.id.launcher_playernames};

	/**
	 * The product asked for in the inventory query and the purchase.
	 */
	static final String PREMIUM_SKU = "premium";
	/**
	 * Sent with the purchase and checked again by matchesPremiumPayload.
	 */
	static final String PREMIUM_PAYLOAD = "premium_upgrade";
	/**
	 * The request code of the purchase activity; onActivityResult lets billingHelper claim it.
	 */
	static final int PURCHASE_REQUEST = 10001;
	/** The store's public key of the app, which the billing helper checks purchases against. */
	static final String BILLING_KEY = "";
	/** The app's Twitter consumer key and secret, which Parse's Twitter log-in and the tweets are signed with. */
	static final String TWITTER_CONSUMER_KEY = "";
	static final String TWITTER_CONSUMER_SECRET = "";

	/**
	 * Static so that listener classes and other screens can read the same "userInfo" preferences.
	 */
	static SharedPreferences userPrefs;

	/**
	 * The settings of the next round; the play-again dialog and its pickers change them.
	 */
	SessionSettings sessionSettings;
	/**
	 * Created on first use and reused after that.
	 */
	PlayAgainDialog playAgainDialog;
	Dialog timeDialog;
	/**
	 * Set by showPlayAgainDialog and read by play to choose the mode to start.
	 */
	int gameModeTitleRes;
	boolean facebookLoggedIn;
	/**
	 * Kept so that later callbacks can reach the running picture task.
	 */
	FriendPictureTask friendsTask;
	/**
	 * Shown during the Facebook profile fetch and dismissed when the session closes.
	 */
	ProgressDialog progressDialog;
	boolean premiumOwned;
	/**
	 * Set by setup and by onRemoveAdsClick; while true, no second purchase can start.
	 */
	boolean premiumPurchaseStarted;
	/**
	 * Null after onDestroy; every billing path checks for null first.
	 */
	IabHelper billingHelper;
	/**
	 * The index of the visible fragment, saved in onSaveInstanceState.
	 */
	int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Twitter must be initialized before any Twitter log-in or link.
		ParseTwitterUtils.initialize(TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET);
		// userPrefs is assigned before loadSessionSettings or any fragment reads it.
		userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		facebookLoggedIn = userPrefs.getBoolean("fb_login", false);
		premiumOwned = userPrefs.getBoolean("premium", false);
		loadSessionSettings();

		// The fragments are declared in the layout, so their views exist before any is hidden.
		setContentView(R.layout.activity_launcher);
		CheckBox check3 = (CheckBox) findViewById(R.id.playernames_check3);
		CheckBox check4 = (CheckBox) findViewById(R.id.playernames_check4);
		// Checking player 3 unlocks player 4 and unchecking it does the reverse; each listener
		// also receives the other checkbox.
		check3.setOnCheckedChangeListener(new FieldToggleListener(this, (EditText) findViewById(R.id.playernames_player3), check4));
		check4.setOnCheckedChangeListener(new InverseToggleListener(this, (EditText) findViewById(R.id.playernames_player4), check3));

		if (savedInstanceState != null) {
			// After recreation the same screen comes back, not the main one.
			showFragment(savedInstanceState.getInt("currentIndex"));
		} else {
			showFragment(mainIndex());
		}

		if (facebookLoggedIn) {
			// Restores a cached Facebook session without showing the login UI again.
			Session.openActiveSessionFromCache(this);
		}

		billingHelper = new IabHelper(this, BILLING_KEY);
		// Setup is asynchronous; BillingSetupListener continues with the inventory query.
		billingHelper.startSetup(new BillingSetupListener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentIndex", currentIndex);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// handleActivityResult returns true only for the billing flow's request, so a purchase
		// result never reaches the Facebook session.
		if (billingHelper != null && billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Facebook login results finish in the active session.
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (billingHelper != null) {
			billingHelper.dispose();
		}
		// Nulled so that late billing callbacks and clicks see the helper as gone.
		billingHelper = null;
	}

	/**
	 * From any other screen, Back returns to the main launcher.
	 */
	@Override
	public void onBackPressed() {
		// PROFILE and above (2 to 6) are secondary screens; on SOCIAL or NON_SOCIAL, Back leaves
		// the activity.
		if (currentIndex >= PROFILE) {
			showMainFragment();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The settings of the next round start from the defaults saved on the settings screen.
	 */
	void loadSessionSettings() {
		SharedPreferences defaults = getSharedPreferences("default_settings", Context.MODE_PRIVATE);
		sessionSettings = new SessionSettings();
		sessionSettings.setDifficulty(defaults.getString("difficulty",
				PlayAgainDialog.difficulties(this).get(defaults.getInt("difficultyID", 0))));
		sessionSettings.setLanguage(defaults.getString("language", "english"));
		// The time is stored as an int and kept as a string, so the default becomes "60".
		sessionSettings.setTime(String.valueOf(defaults.getInt("time", 60)));
	}

	int mainIndex() {
		// The Facebook log-in flag picks the signed-in or the signed-out launcher.
		return facebookLoggedIn ? SOCIAL : NON_SOCIAL;
	}

	void showMainFragment() {
		// Leaving settings reloads the defaults, so changes made there apply to the next round.
		if (currentIndex == SETTINGS) {
			loadSessionSettings();
		}
		showFragment(mainIndex());
	}

	/**
	 * Shows the fragment at index and hides all others.
	 */
	void showFragment(int index) {
		if (index == SOCIAL) {
			// Refreshes the stored picture URL before the signed-in launcher shows.
			storePictureUrl();
		}
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (int i = 0; i < FRAGMENT_IDS.length; i++) {
			Fragment fragment = manager.findFragmentById(FRAGMENT_IDS[i]);
			if (i == index) {
				// Every fragment id must exist in the layout; a null fragment would break the
				// transaction.
				transaction.show(fragment);
			} else {
				transaction.hide(fragment);
			}
		}
		transaction.commit();
		// currentIndex is updated after commit has been called.
		currentIndex = index;
	}

	/**
	 * The signed-in launcher and the profile show the picture at "fb_url" of the Facebook id.
	 */
	void storePictureUrl() {
		String facebookId = userPrefs.getString("facebook_id", null);
		if (facebookId != null) {
			// Built from the id alone, without a network call; nothing is stored until a Facebook
			// id is known.
			userPrefs.edit().putString("fb_url", "https://graph.facebook.com/" + facebookId + "/picture?type=large").apply();
		}
	}

	// ---- buttons of the launcher screens ----

	public void onSinglePlayerClick(View view) {
		playSound(clickSoundId);
		showModeMenu(R.string.launcher_single_player,
				new int[] {R.string.freePlayTitle, R.string.practiceTitle, R.string.timeAttackTitle,
						R.string.insanityTitle, R.string.wordRushTitle},
				new int[] {R.drawable.ic_mode_freeplay, R.drawable.ic_mode_practice, R.drawable.ic_mode_timeattack,
						R.drawable.ic_mode_insanity, R.drawable.ic_mode_wordrush});
	}

	public void onMultiplayerClick(View view) {
		playSound(clickSoundId);
		showModeMenu(R.string.launcher_multiplayer,
				new int[] {R.string.localMultiplayerTitle, R.string.onlineMultiplayerTitle, R.string.current_games},
				new int[] {R.drawable.ic_players_on, R.drawable.ic_sent_enabled, R.drawable.ic_received_enabled});
	}

	/**
	 * A menu of modes whose clicks go to MenuItemClickListener.
	 */
	void showModeMenu(int titleRes, int[] labelRes, int[] icons) {
		// The labels follow labelRes order, and icons must be in the same order, since the adapter
		// pairs them by index.
		String[] labels = new String[labelRes.length];
		for (int i = 0; i < labelRes.length; i++) {
			labels[i] = getString(labelRes[i]);
		}
		Dialog menuDialog = new Dialog(this);
		menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		menuDialog.setContentView(R.layout.dialog_gamemodes);
		((TextView) menuDialog.findViewById(R.id.gamemode_title)).setText(titleRes);
		ListView list = (ListView) menuDialog.findViewById(R.id.gamemode_list);
		list.setAdapter(new GameModeAdapter(this, labels, icons));
		// The listener gets the dialog so it can close it after a choice.
		list.setOnItemClickListener(new MenuItemClickListener(this, menuDialog));
		menuDialog.findViewById(R.id.gamemode_closeButton).setOnClickListener(new DialogDismissListener(this, menuDialog));
		menuDialog.show();
	}

	public void onProfileClick(View view) {
		playSound(clickSoundId);
		showFragment(PROFILE);
	}

	public void onStatisticsClick(View view) {
		playSound(clickSoundId);
		showFragment(STATISTICS);
	}

	public void onSettingsClick(View view) {
		playSound(clickSoundId);
		showFragment(SETTINGS);
	}

	public void onHelpClick(View view) {
		playSound(clickSoundId);
		showFragment(HELP);
	}

	public void onBackClick(View view) {
		playSound(clickSoundId);
		showMainFragment();
	}

	public void onCurrentGamesClick(View view) {
		playSound(clickSoundId);
		openGamesPlayed();
	}

	public void onFacebookLoginClick(View view) {
		playSound(clickSoundId);
		Session.openActiveSession(this, true, new LauncherSessionCallback(this));
	}

	/**
	 * Links Facebook, or unlinks it when linked.
	 */
	public void onFacebookButtonClick(View view) {
		playSound(clickSoundId);
		// Reads the stored flag, not the field, so the button follows whatever the last log-in
		// saved.
		if (!userPrefs.getBoolean("fb_login", false)) {
			Session.openActiveSession(this, true, new LauncherSessionCallback(this));
		} else {
			if (ParseUser.getCurrentUser() != null) {
				// Unlinks only when a Parse user is signed in; the local flag is cleared either
				// way.
				ParseFacebookUtils.unlinkInBackground(ParseUser.getCurrentUser());
			}
			if (Session.getActiveSession() != null) {
				Session.getActiveSession().closeAndClearTokenInformation();
			}
			userPrefs.edit().putBoolean("fb_login", false).apply();
			facebookLoggedIn = false;
			((Button) view).setText(R.string.link);
		}
	}

	/**
	 * Logs in or links with Twitter, or unlinks it when linked.
	 */
	public void onTwitterButtonClick(View view) {
		playSound(clickSoundId);
		if (!userPrefs.getBoolean("tw_login", false)) {
			ParseUser user = ParseUser.getCurrentUser();
			if (user == null) {
				// Without a Parse user, Twitter logs in and creates the user; with one, Twitter is
				// linked to that user.
				ParseTwitterUtils.logIn(this, new LoginCallback(this));
			} else {
				ParseTwitterUtils.link(user, this, new UserLinkCallback(this, user));
			}
		} else {
			if (ParseUser.getCurrentUser() != null) {
				ParseTwitterUtils.unlinkInBackground(ParseUser.getCurrentUser());
			}
			userPrefs.edit().putBoolean("tw_login", false).apply();
			((Button) view).setText(R.string.link);
		}
	}

	/**
	 * Starts the premium purchase; the button stays disabled until the purchase has finished.
	 */
	public void onRemoveAdsClick(View view) {
		playSound(clickSoundId);
		// Already owned, mid-purchase or after onDestroy, the click is ignored.
		if (premiumOwned || premiumPurchaseStarted || billingHelper == null) {
			return;
		}
		// The view is disabled and the flag set before the flow starts, so a double tap cannot
		// start two purchases.
		view.setClickable(false);
		premiumPurchaseStarted = true;
		billingHelper.launchPurchaseFlow(this, PREMIUM_SKU, PURCHASE_REQUEST, new PurchaseFinishedListener(this, view), PREMIUM_PAYLOAD);
	}

	public void onGooglePlusLinkClick(View view) {
		playSound(clickSoundId);
		// Only a stored int (1 or 0) and the visibility of the two views change here.
		userPrefs.edit().putInt("gp_login", 1).apply();
		findViewById(R.id.google_plus_link).setVisibility(View.GONE);
		findViewById(R.id.google_plus_unlink).setVisibility(View.VISIBLE);
	}

	public void onGooglePlusUnlinkClick(View view) {
		playSound(clickSoundId);
		userPrefs.edit().putInt("gp_login", 0).apply();
		findViewById(R.id.google_plus_unlink).setVisibility(View.GONE);
		findViewById(R.id.google_plus_link).setVisibility(View.VISIBLE);
	}

	/**
	 * Closes the word-of-the-day explanation on the settings screen.
	 */
	public void onHideOverlayClick(View view) {
		findViewById(R.id.settings_black_overlay).setVisibility(View.GONE);
		findViewById(R.id.settings_wordOfTheDayExplanation).setVisibility(View.GONE);
	}

	// ---- play-again dialog ----

	/**
	 * Opens the play-again dialog of the mode with the current settings.
	 */
	void showPlayAgainDialog(int titleRes) {
		gameModeTitleRes = titleRes;
		// The dialog is built once and refreshed with update before each show.
		if (playAgainDialog == null) {
			playAgainDialog = new PlayAgainDialog(this, this);
		}
		playAgainDialog.update(titleRes, sessionSettings);
		playAgainDialog.show();
	}

	void updateDifficultyButton(View button, int modeTitleRes) {
		PlayAgainDialog.showDifficulty(button, sessionSettings.getDifficulty());
	}

	void setFlagOnButton(View button) {
		PlayAgainDialog.showFlag(button, sessionSettings.getLanguage());
	}

	void setButtonLabel(View button, String label) {
		PlayAgainDialog.showTime(button, label);
	}

	/**
	 * Buttons of the play-again dialog: each picker closes the dialog until a choice is made.
	 */
	@Override
	public void onClick(View view) {
		playSound(clickSoundId);
		// The dialog is dismissed before the picker shows, so only one dialog is on screen; the
		// picker listeners reopen it.
		playAgainDialog.dismiss();
		switch (view.getId()) {
			case R.id.playagain_difficultyButton:
				List<String> difficulties = PlayAgainDialog.difficulties(this);
				PlayAgainDialog.difficultyPicker(this, difficulties, new LauncherDifficultyChoiceListener(this, difficulties),
						new CancelDialogListener(this)).show();
				break;
			case R.id.playagain_languageButton:
				String[] languages = getResources().getStringArray(R.array.languages);
				PlayAgainDialog.languagePicker(this, languages, new LauncherLanguageChoiceListener(this, languages),
						new CancelDialogListener(this)).show();
				break;
			case R.id.playagain_timeButton:
				List<String> times = PlayAgainDialog.times();
				// Kept in a field so that the time listener can reach this dialog.
				timeDialog = PlayAgainDialog.timePicker(this, times, new LauncherTimeChoiceListener(this, times),
						new CancelDialogListener(this));
				timeDialog.show();
				break;
			case R.id.playagain_playButton:
				play();
				break;
		}
	}

	/**
	 * Starts the mode of the play-again dialog.
	 */
	void play() {
		// Local play first asks for player names, and online play first needs an opponent; every
		// other mode starts directly from the intent PlayAgainDialog builds.
		if (gameModeTitleRes == R.string.localMultiplayerTitle) {
			showFragment(PLAYER_NAMES);
		} else if (gameModeTitleRes == R.string.onlineMultiplayerTitle) {
			requestFriends();
		} else {
			startActivity(PlayAgainDialog.playIntent(this, gameModeTitleRes, sessionSettings));
		}
	}

	// ---- local multiplayer ----

	/**
	 * Starts a local round with players 1 and 2 and, when ticked, players 3 and 4.
	 */
	public void onStartLocalGameClick(View view) {
		playSound(clickSoundId);
		Intent intent = new Intent(this, FirstPlay.class);
		int[] fields = {R.id.playernames_player1, R.id.playernames_player2, R.id.playernames_player3, R.id.playernames_player4};
		// Player 4 overrides player 3 when counting. For example, with only check4 ticked players
		// is 4, so fields 1 to 4 are read.
		int players = 2;
		if (((CheckBox) findViewById(R.id.playernames_check3)).isChecked()) players = 3;
		if (((CheckBox) findViewById(R.id.playernames_check4)).isChecked()) players = 4;
		for (int i = 0; i < players; i++) {
			String name = ((EditText) findViewById(fields[i])).getText().toString().trim();
			Player player = new Player();
			// A blank field becomes the player label plus the number, for example "Player 3" when
			// the label is "Player".
			player.setName(name.length() > 0 ? name : getString(R.string.launcher_player) + " " + (i + 1));
			// The extras are keyed "player1" to "player4", one per player counted.
			intent.putExtra("player" + (i + 1), player);
		}
		intent.putExtra("settings", sessionSettings);
		intent.putExtra("mode", R.string.localMultiplayerTitle);
		startActivity(intent);
	}

	// ---- online play ----

	/**
	 * Asks Facebook for the friends, whose ids go to findOpponents.
	 */
	void requestFriends() {
		Session session = Session.getActiveSession();
		// Needs the local flag, a Parse user and an open session; otherwise it shows a toast and
		// stops.
		if (!facebookLoggedIn || ParseUser.getCurrentUser() == null || session == null || !session.isOpened()) {
			Toast.makeText(this, getString(R.string.launcher_login_first), Toast.LENGTH_LONG).show();
			return;
		}
		// FacebookFriendsCallback is expected to pass the friends' ids on to findOpponents.
		Request.newMyFriendsRequest(session, new FacebookFriendsCallback(this)).executeAsync();
	}

	/**
	 * Looks up the players among the given Facebook friends.
	 */
	void findOpponents(List<String> facebookIds) {
		ParseQuery<ParseUser> query = ParseUser.getQuery();
		// Finds the Parse users whose stored facebook_id is among the friends' ids.
		query.whereContainedIn("facebook_id", facebookIds);
		query.findInBackground(new OpponentsFindCallback(this));
	}

	/**
	 * Shows the players found, except those who keep their profile private, with their pictures;
	 * without any, says so and returns to the play-again dialog.
	 */
	void showOpponents(List<ParseUser> users) {
		List<Friend> friends = new ArrayList<Friend>();
		List<String> ids = new ArrayList<String>();
		for (ParseUser user : users) {
			// getBoolean gives false when the field is missing, so users without the flag are
			// shown.
			if (user.getBoolean("private")) continue;
			Friend friend = new Friend();
			friend.setName(user.getString("name"));
			friend.setFacebookId(user.getString("facebook_id"));
			friend.setObjectId(user.getObjectId());
			// The level is computed from xp here, the same way the profile screen computes it.
			int level = levelOf(user.getInt("xp"));
			friend.setLevel(String.valueOf(level));
			friend.setRank(rankOf(level));
			friends.add(friend);
			ids.add(friend.getFacebookId());
		}
		if (friends.isEmpty()) {
			new AlertDialog.Builder(this)
					.setMessage(R.string.launcher_no_opponents)
					.setPositiveButton(android.R.string.ok, new RetryDialogListener(this))
					.show();
			return;
		}
		// The friends array and the ids array are built in the same loop, so index i of each
		// refers to the same person.
		friendsTask = new FriendPictureTask(this, friends.toArray(new Friend[friends.size()]));
		friendsTask.execute(ids.toArray(new String[ids.size()]));
	}

	/**
	 * Level of an XP total, as on the profile screen: levels are 100, 100, 200, 300, ... XP wide.
	 */
	static int levelOf(int xp) {
		int xpLevels = 100;
		int levels = 1;
		// Thresholds go 100, 200, 400, 700 and so on. For xp 250: 250 > 100 gives 200 and level 2,
		// 250 > 200 gives 400 and level 3, and 250 > 400 stops, so the level is 3. Both xp 0 and
		// xp 100 give level 1.
		while (xp > xpLevels) {
			xpLevels = xpLevels + levels * 100;
			levels++;
		}
		return levels;
	}

	/**
	 * Rank name of a level, as on the profile screen.
	 */
	String rankOf(int level) {
		// The checks run in ascending order, so each level gets the first band it fits. For
		// example, level 12 fails < 5 and < 10 and matches < 20.
		if (level < 5) return getString(R.string.newbie);
		if (level < 10) return getString(R.string.amateur);
		if (level < 20) return getString(R.string.litterate);
		if (level < 30) return getString(R.string.expert);
		if (level < 45) return getString(R.string.master);
		if (level < 60) return getString(R.string.poet);
		if (level < 80) return getString(R.string.lexico);
		return getString(R.string.deciph);
	}

	/**
	 * The challenger's round against opponent.
	 */
	void startOnlinePlay(SessionSettings settings, Friend opponent) {
		Intent intent = new Intent(this, OnlinePlay.class);
		intent.putExtra("settings", settings);
		// OnlinePlay receives the settings, the opponent and the mode in the intent.
		intent.putExtra("opponent", opponent);
		intent.putExtra("mode", R.string.onlineMultiplayerTitle);
		startActivity(intent);
	}

	/**
	 * The games played online; they belong to the signed-in user.
	 */
	void openGamesPlayed() {
		// Only a signed-in Parse user has games to list.
		if (ParseUser.getCurrentUser() == null) {
			Toast.makeText(this, getString(R.string.launcher_login_first), Toast.LENGTH_LONG).show();
			return;
		}
		startActivity(new Intent(this, GamesPlayed.class));
	}

	// ---- Facebook log-in ----

	/**
	 * An opened session is linked to the user; a closed one clears the log-in.
	 */
	void onFacebookSessionChanged(Session session, SessionState state) {
		if (state == SessionState.OPENED) {
			// The link runs in a background task; fetchFacebookProfile follows from its callbacks.
			new FacebookLinkTask(this, session).execute();
		} else if (state.isClosed()) {
			// Every closed state clears the log-in, and a failed login also shows the error toast.
			if (state == SessionState.CLOSED_LOGIN_FAILED) {
				Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
			}
			userPrefs.edit().putBoolean("fb_login", false).apply();
			facebookLoggedIn = false;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Nulled so that a later check does not see a dialog that is already dismissed.
			progressDialog = null;
		}
	}

	/**
	 * Fetches the Facebook profile of the logged-in user.
	 */
	void fetchFacebookProfile(ParseUser user) {
		// Pushes reach this device through its player's objectId.
		ParseInstallation installation = ParseInstallation.getCurrentInstallation();
		// Saved in the background; the profile fetch below does not wait for it.
		installation.put("user_id", user.getObjectId());
		installation.saveInBackground();
		// The last true makes the dialog cancelable by the user.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), true, true);
		// Uses the active session, so it must run after the Facebook session has opened.
		Request.newMeRequest(Session.getActiveSession(), new FacebookUserCallback(this, user)).executeAsync();
	}

	// ---- helpers of the callbacks ----

	/**
	 * A random string of letters and digits.
	 */
	String getRandomString(int length) {
		// 62 characters: 26 upper, 26 lower and 10 digits, each equally likely.
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		// java.util.Random, not a cryptographic generator.
		Random random = new Random();
		StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			builder.append(chars.charAt(random.nextInt(chars.length())));
		}
		return builder.toString();
	}

	/**
	 * The body of a GET of url, or "no_url" when it cannot be had.
	 */
	String downloadText(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// Any status other than 200 gives "no_url", the same marker as an I/O failure, so
				// callers check for a single value.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "no_url";
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int read;
				// Reads in 4 KB chunks until read returns -1 at the end of the stream.
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				in.close();
				// The body is decoded as UTF-8 whatever charset the server sends.
				return out.toString("UTF-8");
			} finally {
				// The connection is released on every path, including the early "no_url" return.
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "no_url";
		}
	}

	/**
	 * Shows a message and logs it.
	 */
	void logError(String title, String message) {
		// The same text goes to the debug log under the "Launcher" tag.
		Log.d("Launcher", title + ": " + message);
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/**
	 * Whether the purchase carries the payload that launchPurchaseFlow sent.
	 */
	boolean matchesPremiumPayload(Purchase purchase) {
		// equals is called on the constant, so a null payload gives false instead of an exception.
		return PREMIUM_PAYLOAD.equals(purchase.getDeveloperPayload());
	}
}
