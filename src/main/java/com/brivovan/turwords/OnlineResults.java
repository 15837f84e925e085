/*
 * Shows the outcome of an online challenge and drives its server side. onCreate reads the settings
 * and opponent from the Intent and fills in a missing language and time from "default_settings".
 * It then takes one of three paths: a challenger who has just played saves a new Parse "Game", a
 * challenged player who has just played writes an answer into the existing Game, and anyone else
 * loads the Game by id. The callback classes call back into the package-visible helpers here for
 * XP, stats, streaks and pushes.
 */
package com.brivovan.turwords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brivovan.turwords.adapter.CorrectWordsAdapter;
import com.brivovan.turwords.helper.LanguageNameMapper;
import com.brivovan.turwords.model.CircleImageView;
import com.brivovan.turwords.model.Friend;
import com.brivovan.turwords.model.Player;
import com.brivovan.turwords.model.SessionSettings;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Results of an online challenge: both players' scores and words, the winner, the XP dialog and
 * the stats, the pushes to the opponent, sharing, and a new challenge to the same friend.
 */
public class OnlineResults extends BaseGameActivity implements View.OnClickListener, SoundIds,
		PopupMenu.OnMenuItemClickListener {

	/** Round fields of a "Game" object; the language is its native name, the letters 1-char Strings. */
	static final String GAME_LANGUAGE = "language";
	static final String GAME_DIFFICULTY = "difficulty";
	static final String GAME_FIRST_LETTER = "first_letter";
	static final String GAME_LAST_LETTER = "last_letter";
	static final String GAME_FILENAME = "filename";
	static final String GAME_TIME = "time";

	PlayAgainDialog playAgainDialog;
	Dialog timeDialog;
	SessionSettings settings;
	Friend opponent;
	/**
	 * The opponent's Facebook id, which loadOpponentImage passes to ProfilePictureTask.
	 */
	String opponentId;
	/**
	 * Object id from the "game_id" extra; a challenger who has just played has no Game id yet,
	 * because the Game is created in saveChallenge.
	 */
	String gameId;
	/**
	 * Set in saveChallenge to the new Game; the Facebook share looks the Game up again by this
	 * object's id.
	 */
	ParseObject gameObject;
	int localPlayerNumber;
	/**
	 * False while the opponent has not played; in that case the share text shows "---" and tied
	 * and playerWon stay false.
	 */
	boolean gameFinished;
	/** The local player is always player 1 here, whoever challenged. */
	int player1Score;
	int player2Score;
	ArrayList<String> player1Words;
	ArrayList<String> player2Words;
	/**
	 * Sorts a player's word list before it is shown.
	 */
	Comparator wordComparator;
	String displayLanguage;
	String difficulty;
	CircleImageView player1Pic;
	CircleImageView player2Pic;
	Animation bounceAnimation;
	View shareButton;
	/**
	 * Recomputed from the two scores on every share tap.
	 */
	boolean tied;
	boolean playerWon;
	UiLifecycleHelper facebookHelper;
	/**
	 * The "userInfo" store, holding the Facebook picture url, the Twitter login flag, the current
	 * level and the stats copied by UserStatsCallback.
	 */
	SharedPreferences userPrefs;
	Dialog xpDialog;
	ProgressBar xpProgressBar;
	TextView levelText;
	TextView xpText;
	/**
	 * Plays at most two streams at once and is released in onDestroy.
	 */
	private SoundPool soundPool;
	/** Raw id to the sample id in soundPool. */
	private final SparseIntArray sampleIds = new SparseIntArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_online_results);
		// The toasts of the share listeners and the tweet runnables read these.
		Globals.appContext = getApplicationContext();
		ResultsActivity.appContext = this;
		// No status callback is given; the helper exists so the lifecycle overrides below can
		// forward to it.
		facebookHelper = new UiLifecycleHelper(this, null);
		facebookHelper.onCreate(savedInstanceState);
		userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		loadSounds();
		displayLanguage = Locale.getDefault().getDisplayLanguage();
		wordComparator = new StringLengthComparator(this);
		bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
		player1Pic = (CircleImageView) findViewById(R.id.online_results_player1_pic);
		player2Pic = (CircleImageView) findViewById(R.id.online_results_player2_pic);
		// Player 1's picture is the user's own Facebook picture, loaded when a url has been
		// stored.
		if (userPrefs.getString("fb_url", null) != null) {
			Picasso.with(this).load(userPrefs.getString("fb_url", null)).into(player1Pic);
		}
		shareButton = findViewById(R.id.online_results_share);
		findViewById(R.id.online_results_back).setOnClickListener(this);
		findViewById(R.id.online_results_play_again).setOnClickListener(this);
		playAgainDialog = new PlayAgainDialog(this, this);

		Intent intent = getIntent();
		settings = (SessionSettings) intent.getSerializableExtra("settings");
		// The lists send only the filename, last letter and difficulty of the round.
		SharedPreferences defaultPrefs = getSharedPreferences("default_settings", MODE_PRIVATE);
		// A missing language falls back to the stored default, or "english" when none is stored. A
		// missing time falls back to the stored int, 60 when absent, kept as a String such as
		// "60".
		if (settings.getLanguage() == null) {
			settings.setLanguage(defaultPrefs.getString("language", "english"));
		}
		if (settings.getTime() == null) {
			settings.setTime(String.valueOf(defaultPrefs.getInt("time", 60)));
		}
		difficulty = settings.getDifficulty();
		// The opponent may arrive as "opponent" or as "friend"; without either a new empty Friend
		// is used, so later calls on opponent do not meet null.
		if (intent.hasExtra("opponent")) {
			opponent = (Friend) intent.getSerializableExtra("opponent");
		} else if (intent.hasExtra("friend")) {
			opponent = (Friend) intent.getSerializableExtra("friend");
		} else {
			opponent = new Friend();
		}
		gameId = intent.getStringExtra("game_id");
		boolean challenger = intent.getBooleanExtra("challenger", false);
		// "played" means the local player has just finished a round. The challenger's result
		// becomes a new Game, while the other player's result is written into the existing one.
		// Otherwise the Game is loaded, with the local player numbered 1 as challenger and 2
		// otherwise.
		if (intent.getBooleanExtra("played", false)) {
			if (challenger) {
				saveChallenge((Player) intent.getSerializableExtra("player1"));
			} else {
				saveAnswer((Player) intent.getSerializableExtra("player2"));
			}
		} else {
			loadGame(challenger ? 1 : 2);
		}
	}

	private void loadSounds() {
		// Each raw id is mapped to the sample id SoundPool returns, because play takes the sample
		// id, not the resource id. Loading is asynchronous, so a sound requested before its sample
		// has loaded is not heard.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		int[] rawIds = {clickSoundId, selectionSoundId, cheerSoundId, sadWhistleSoundId, levelUpSoundId};
		for (int rawId : rawIds) {
			sampleIds.put(rawId, soundPool.load(this, rawId, 1));
		}
	}

	/**
	 * Plays the sound of the raw id while the "sound" setting is on.
	 */
	public void playSound(int rawId) {
		if (getSharedPreferences("default_settings", MODE_PRIVATE).getBoolean("sound", true)) {
			// A raw id that loadSounds did not register reads as 0 from the SparseIntArray, which
			// is no loaded sample, so nothing plays.
			soundPool.play(sampleIds.get(rawId), 1, 1, 1, 0, 1);
		}
	}

	/**
	 * The challenger has just played: the new Game is saved, the opponent is told, and the own
	 * result is shown until the opponent plays.
	 */
	private void saveChallenge(Player player) {
		ParseUser user = ParseUser.getCurrentUser();
		// Player 1's id is the Facebook id when the user has one, else the Parse object id;
		// first_id and second_id hold Parse object ids in either case.
		String myId = user.getString("facebook_id") != null ? user.getString("facebook_id") : user.getObjectId();
		ParseObject game = new ParseObject("Game");
		game.put("player1_id", myId);
		game.put("player2_id", opponent.getFacebookId());
		game.put("first_id", user.getObjectId());
		game.put("second_id", opponent.getObjectId());
		game.put("player1_name", user.getString("name"));
		game.put("player2_name", opponent.getName());
		// Scores are stored as Strings here and in saveAnswer.
		game.put("player1_score", String.valueOf(player.getScore()));
		game.put("player1_words", player.getCorrectWords());
		game.put("game_done", false);
		game.put("player1_shown", false);
		game.put("player2_shown", false);
		// The language is stored as its native name and the difficulty as "Easy", "Medium" or
		// "Hard", so the stored Game does not depend on the challenger's display language.
		game.put(GAME_LANGUAGE, nativeLanguage(settings.getLanguage()));
		game.put(GAME_DIFFICULTY, normalDifficulty(settings.getDifficulty()));
		game.put(GAME_FIRST_LETTER, String.valueOf(settings.getFirstLetter()));
		game.put(GAME_LAST_LETTER, String.valueOf(settings.getLastLetter()));
		game.put(GAME_FILENAME, settings.getFilename());
		game.put(GAME_TIME, settings.getTime());
		gameObject = game;
		// With a network the Game is saved at once through ChallengeSaveCallback; without one,
		// saveEventually queues the save and ChallengeSentCallback runs once it has been sent.
		if (ResultsActivity.isNetworkAvailable(this)) {
			game.saveInBackground(new ChallengeSaveCallback(this));
		} else {
			game.saveEventually(new ChallengeSentCallback(this));
		}

		// The screen is filled at once from the local result rather than from the server, with
		// "---" as the opponent's score and an empty list for the opponent's words.
		localPlayerNumber = 1;
		gameFinished = false;
		player1Score = player.getScore();
		player1Words = player.getCorrectWords();
		Collections.sort(player1Words, wordComparator);
		((TextView) findViewById(R.id.online_results_player1_name)).setText(user.getString("name"));
		((TextView) findViewById(R.id.online_results_player2_name)).setText(opponent.getName());
		((TextView) findViewById(R.id.online_results_player2_words_label)).setText(opponent.getName());
		((TextView) findViewById(R.id.online_results_player1_score_label)).setText(
				player1Score + " " + getString(R.string.points));
		((TextView) findViewById(R.id.online_results_player2_score_label)).setText("---");
		((ListView) findViewById(R.id.online_results_player1_words)).setAdapter(new CorrectWordsAdapter(
				this, this, R.layout.textview_correctwords, player1Words, new ArrayList<String>()));
		// opponentId must be set before loadOpponentImage, which passes it to ProfilePictureTask.
		opponentId = opponent.getFacebookId();
		loadOpponentImage();
		shareButton.setOnClickListener(this);
	}

	/**
	 * The challenged player has just played: the answer goes into the Game, then StartGameCallback
	 * loads it and tells the challenger.
	 */
	private void saveAnswer(Player player) {
		// createWithoutData builds a reference by id without fetching the Game, so only the two
		// answer fields are sent in the save.
		ParseObject game = ParseObject.createWithoutData("Game", gameId);
		game.put("player2_score", String.valueOf(player.getScore()));
		game.put("player2_words", player.getCorrectWords());
		game.saveInBackground(new StartGameCallback(this));
	}

	/**
	 * Loads the Game into the two word lists; playerNumber is the local player's (1 challenger).
	 */
	void loadGame(int playerNumber) {
		// The progress dialog is passed to ResultsLoadCallback, so the callback can close it when
		// the query returns.
		ProgressDialog pd = ProgressDialog.show(this, getString(R.string.results_loading_game),
				getString(R.string.please_wait));
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Game");
		query.getInBackground(gameId, new ResultsLoadCallback(this, playerNumber, pd));
	}

	void loadOpponentImage() {
		new ProfilePictureTask(this).execute(opponentId);
	}

	/**
	 * Blocking HTTP GET of the body (without line breaks); "" when it fails.
	 */
	String downloadText(String url) {
		// Lines are joined with no separator, so "a\nb" comes back as "ab". A non-200 status
		// returns "", and an IOException part-way through returns whatever was read so far. The
		// call blocks, so it has to run off the main thread.
		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(content));
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
				reader.close();
			} else {
				Log.e("OnlineResults", "Failed to download " + url);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	/**
	 * The words that are in both lists.
	 */
	List<String> commonWords(List<String> words1, List<String> words2) {
		// words1 is copied first, so neither argument is changed; order and duplicates follow
		// words1, e.g. [cat, dog, cat] and [cat] give [cat, cat].
		List<String> common = new ArrayList<String>(words1);
		common.retainAll(words2);
		return common;
	}

	/**
	 * XP of a round: a tenth of the score, each word by the difficulty (1 easy, 2 medium, 3 hard),
	 * and 10 for a win or 5 for a draw. scoreText shows the score first.
	 */
	int calculateXp(TextView scoreText, boolean won, boolean draw, ArrayList<String> words, String difficulty) {
		// The score comes from the label's first space-separated token, e.g. "45 points" gives 45,
		// so the label must start with a number or parseInt throws.
		int score = Integer.parseInt(scoreText.getText().toString().split(" ")[0]);
		String level = normalDifficulty(difficulty);
		int factor = level.equals("Hard") ? 3 : level.equals("Medium") ? 2 : 1;
		// Integer division drops the remainder: a score of 45, 6 words on Hard and a win give 4 +
		// 18 + 10 = 32. A draw counts only when won is false.
		return score / 10 + words.size() * factor + (won ? 10 : draw ? 5 : 0);
	}

	/**
	 * Shows the round's outcome and XP, and runs the level bar up by the XP gained.
	 */
	void showXpDialog(TextView scoreText, boolean won, boolean draw, ArrayList<String> words, String difficulty,
			int playerNumber) {
		int xp = calculateXp(scoreText, won, draw, words, difficulty);
		xpDialog = new Dialog(this);
		xpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		xpDialog.setContentView(R.layout.dialog_xp);
		((TextView) xpDialog.findViewById(R.id.xp_dialog_result)).setText(
				won ? R.string.results_xp_won : draw ? R.string.results_xp_draw : R.string.results_xp_lost);
		((TextView) xpDialog.findViewById(R.id.xp_dialog_gained)).setText(
				"+" + xp + " " + getString(R.string.results_xp));
		xpProgressBar = (ProgressBar) xpDialog.findViewById(R.id.xp_dialog_progress);
		levelText = (TextView) xpDialog.findViewById(R.id.xp_dialog_level);
		xpText = (TextView) xpDialog.findViewById(R.id.xp_dialog_xp);
		// The bar starts from the stored level, 1 when none is stored; LevelProgressTask receives
		// the XP as a String.
		levelText.setText(String.valueOf(userPrefs.getInt("current_level", 1)));
		// LevelProgressTask makes it cancelable once the bar has run.
		xpDialog.setCancelable(false);
		xpDialog.setCanceledOnTouchOutside(false);
		xpDialog.show();
		new LevelProgressTask(this).execute(String.valueOf(xp));
	}

	/**
	 * Loads the Game, whose GameStatsCallback updates both players' stats once.
	 */
	void fetchGameState(String gameId, String opponentFbId, int opponentWords, boolean opponentWon, int opponentXp,
			int myWords, boolean iWon, int myXp) {
		// A draw is passed when neither player won. The callback receives iWon, myXp and myWords
		// in that order, which differs from this method's own parameter order.
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Game");
		query.getInBackground(gameId, new GameStatsCallback(this, opponentFbId, opponentWords, opponentWon,
				opponentXp, !opponentWon && !iWon, iWon, myXp, myWords));
	}

	/**
	 * A win adds one to the win streak and a loss ends it; a draw leaves it. The caller saves.
	 */
	void updateStreak(ParseUser user, boolean won, boolean draw) {
		// E.g. a streak of 3 becomes 4 on a win, stays 3 on a draw and becomes 0 on a loss.
		if (won) {
			user.increment("streak");
		} else if (!draw) {
			user.put("streak", 0);
		}
	}

	/**
	 * Copies the user's stats from the server into "userInfo".
	 */
	void updatePlayerAchievements() {
		ParseQuery<ParseUser> query = ParseUser.getQuery();
		// The query runs in the background; UserStatsCallback does the copying once the user
		// object arrives.
		query.getInBackground(ParseUser.getCurrentUser().getObjectId(), new UserStatsCallback(this));
	}

	/**
	 * Pushes "name finished your game" or "name challenged you" to the user's installations that
	 * did not turn that notification off.
	 */
	void sendNotification(boolean gameFinished, String userObjectId) {
		ParseQuery<ParseInstallation> query = ParseInstallation.getQuery();
		// userObjectId is the recipient's Parse object id, matched against each installation's
		// user_id.
		query.whereEqualTo("user_id", userObjectId);
		// whereNotEqualTo with false also matches installations where the field was never set, so
		// a notification is sent unless it has been turned off.
		query.whereNotEqualTo(gameFinished ? "game_finished" : "challenge_received", false);
		ParsePush push = new ParsePush();
		push.setQuery(query);
		// The message is the sender's name, a space and the chosen string, e.g. "Ann " followed by
		// the challenged-you text.
		push.setMessage(ParseUser.getCurrentUser().getString("name") + " "
				+ getString(gameFinished ? R.string.results_finished_game : R.string.results_challenged_you));
		push.sendInBackground(new LogErrorCallback(this));
	}

	void showAlertDialog(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.results_ok, null).show();
	}

	void showErrorDialog(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.results_ok, null).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.online_results_share:
				playSound(clickSoundId);
				// tied and playerWon are set before the menu opens, so whichever share item is
				// picked sees the current outcome.
				tied = gameFinished && player1Score == player2Score;
				playerWon = gameFinished && player1Score > player2Score;
				PopupMenu popup = new PopupMenu(this, v);
				popup.getMenuInflater().inflate(R.menu.results_share, popup.getMenu());
				popup.setOnMenuItemClickListener(this);
				popup.show();
				break;
			case R.id.online_results_back:
				playSound(clickSoundId);
				backToLauncher();
				break;
			case R.id.online_results_play_again:
				playSound(clickSoundId);
				// update refreshes the dialog from the current settings, so earlier choices appear
				// on its buttons before it is shown.
				playAgainDialog.update(R.string.onlineMultiplayerTitle, settings);
				playAgainDialog.show();
				break;
			case R.id.playagain_difficultyButton:
				// Each picker replaces the Play Again dialog on screen, which is dismissed before
				// the picker opens.
				playAgainDialog.dismiss();
				List<String> difficulties = PlayAgainDialog.difficulties(this);
				PlayAgainDialog.difficultyPicker(this, difficulties, new DifficultyClickListener(this, difficulties),
						new RestoreClickListener(this)).show();
				break;
			case R.id.playagain_languageButton:
				playAgainDialog.dismiss();
				String[] languages = getResources().getStringArray(R.array.languages);
				PlayAgainDialog.languagePicker(this, languages, new LanguageClickListener(this, languages),
						new BackClickListener(this)).show();
				break;
			case R.id.playagain_timeButton:
				playAgainDialog.dismiss();
				List<String> times = PlayAgainDialog.times();
				// The time picker is kept in the timeDialog field so code outside this switch can
				// reach it.
				timeDialog = PlayAgainDialog.timePicker(this, times, new TimeItemClickListener(this, times),
						new CloseDialogClickListener(this));
				timeDialog.show();
				break;
			case R.id.playagain_playButton:
				// a new challenge to the same friend
				playAgainDialog.dismiss();
				// settings carries every choice made in the Play Again dialog into the new round,
				// and finish() closes these results.
				Intent challenge = new Intent(this, OnlinePlay.class);
				challenge.putExtra("settings", settings);
				challenge.putExtra("opponent", opponent);
				challenge.putExtra("mode", R.string.onlineMultiplayerTitle);
				startActivity(challenge);
				finish();
				break;
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The screenshot is taken before either branch, so both shares use the results as
		// currently drawn.
		Bitmap bitmap = screenshot();
		if (item.getItemId() == R.id.results_share_facebook) {
			// When the native Open Graph dialog is available, the Game is fetched again by
			// gameObject's id before sharing; otherwise a web feed dialog posts the share text
			// alone.
			if (FacebookDialog.canPresentOpenGraphActionDialog(this,
					FacebookDialog.OpenGraphActionDialogFeature.OG_ACTION_DIALOG)) {
				ProgressDialog pd = ProgressDialog.show(this, null, getString(R.string.please_wait), true, true);
				ParseQuery<ParseObject> query = ParseQuery.getQuery("Game");
				query.getInBackground(gameObject.getObjectId(), new FacebookShareCallback(this, bitmap, this, pd));
			} else {
				Bundle params = new Bundle();
				params.putString("name", shareText());
				new WebDialog.FeedDialogBuilder(this, Session.getActiveSession(), params)
						.setOnCompleteListener(new ShareDialogListener(this)).build().show();
			}
		} else {
			// Any item other than Facebook goes to Twitter; a null client means the toast asking
			// to link Twitter has already been shown.
			Twitter twitter = twitterClient(this);
			if (twitter != null) {
				// The PNG is written to the app cache under a fixed name, so each share overwrites
				// the last one; TweetThread then posts the text and the file on its own thread.
				File file = new File(getCacheDir(), "results_share.png");
				try {
					FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				new TweetThread(this, shareText(), file, twitter).start();
			}
		}
		return true;
	}

	/**
	 * "12:9 Ann vs. Bob #turbowords"; "---" for a score not yet played.
	 */
	private String shareText() {
		return player1Score + ":" + (gameFinished ? String.valueOf(player2Score) : "---") + " "
				+ ((TextView) findViewById(R.id.online_results_player1_name)).getText() + " vs. "
				+ ((TextView) findViewById(R.id.online_results_player2_name)).getText() + " #turbowords";
	}

	private Bitmap screenshot() {
		View root = findViewById(R.id.online_results_root);
		// The root view's current size is used, so this must run after layout; a zero width or
		// height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * The Twitter client of the account that Parse logged in or linked, when Twitter is linked and
	 * the client has its authorization; else a toast asks to link Twitter and null is returned.
	 */
	static Twitter twitterClient(Activity activity) {
		com.parse.twitter.Twitter linked = ParseTwitterUtils.getTwitter();
		Twitter twitter = new TwitterFactory(new ConfigurationBuilder()
				.setOAuthConsumerKey(linked.getConsumerKey()).setOAuthConsumerSecret(linked.getConsumerSecret())
				.setOAuthAccessToken(linked.getAuthToken()).setOAuthAccessTokenSecret(linked.getAuthTokenSecret())
				.build()).getInstance();
		if (!activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("tw_login", false)
				|| !twitter.getAuthorization().isEnabled()) {
			Toast.makeText(activity, R.string.results_link_twitter, Toast.LENGTH_SHORT).show();
			return null;
		}
		return twitter;
	}

	/**
	 * The native name in R.array.languages of a normalized language key.
	 */
	private String nativeLanguage(String language) {
		String[] languages = getResources().getStringArray(R.array.languages);
		for (String name : languages) {
			// The first entry whose normalized form equals the key is returned as written; a key
			// that matches none returns the first entry of the array.
			if (LanguageNameMapper.normalizeLanguage(name).equals(language)) {
				return name;
			}
		}
		return languages[0];
	}

	/**
	 * "Easy", "Medium" or "Hard" for a difficulty label in any case or language.
	 */
	private String normalDifficulty(String label) {
		// Both the English word and the localized label are checked, ignoring case, so "HARD" and
		// the translated hard label both give "Hard"; any other label gives "Easy".
		if (label.equalsIgnoreCase("hard") || label.equalsIgnoreCase(getString(R.string.hard))) {
			return "Hard";
		}
		if (label.equalsIgnoreCase("medium") || label.equalsIgnoreCase(getString(R.string.medium))) {
			return "Medium";
		}
		return "Easy";
	}

	void setDifficultyOnButton(View button) {
		PlayAgainDialog.showDifficulty(button, settings.getDifficulty());
	}

	void setFlagOnButton(View button) {
		PlayAgainDialog.showFlag(button, settings.getLanguage());
	}

	/**
	 * Sets text on the button; null shows the settings' time.
	 */
	void setButtonText(View button, String text) {
		if (text == null) {
			PlayAgainDialog.showTime(button, settings.getTime());
		} else {
			((TextView) button).setText(text);
		}
	}

	private void backToLauncher() {
		Intent launcher = new Intent(this, Launcher.class);
		// The "fromOnline" extra is set for the Launcher to read, and clearing the task leaves the
		// Launcher alone on the back stack.
		launcher.putExtra("fromOnline", true);
		launcher.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(launcher);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back does the same as the back button, so it never returns to the finished round.
		backToLauncher();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These lifecycle overrides forward to facebookHelper, so the Facebook SDK receives this
		// activity's results and state changes.
		facebookHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		facebookHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		facebookHelper.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		facebookHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// The helper is torn down and the SoundPool released before super.onDestroy, and no sound
		// plays after that.
		facebookHelper.onDestroy();
		soundPool.release();
		super.onDestroy();
	}
}
