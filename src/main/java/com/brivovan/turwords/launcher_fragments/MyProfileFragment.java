package com.brivovan.turwords.launcher_fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivovan.turwords.R;
import com.brivovan.turwords.model.CircleImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class MyProfileFragment extends Fragment {
	private SharedPreferences prefs;
	private View rootView;
	private CircleImageView profileImage;
	boolean premium = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_myprofile, container, false);
		// All stats, the name, the login flag and the premium flag come from this one private
		// preferences file.
		prefs = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		profileImage = (CircleImageView) rootView.findViewById(R.id.social_profile_stats_circle_picture);
		
		// At creation, stats are filled only after a Facebook login. The refresh in onHiddenChanged runs
		// regardless of login.
		if(prefs.getBoolean("fb_login", false))
		{
			updateStats();
		}
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
	    super.onHiddenChanged(hidden);
	    // premium starts false and only setupAd sets it. So setupAd runs at least once, then only
	    // while the user is not premium.
	    if (!hidden) {
	        // Refresh bannerAd, etc
	    	if (!premium)
	    	{
	    		setupAd();
	    	}
	    	loadProfilePicture();
	    	updateStats();
	    }
	}
	
	public void updateStats()
	{
		// We get the pointers.
		TextView wordsFoundText = (TextView) rootView.findViewById(R.id.words_found_text);
		TextView gamesWonText = (TextView) rootView.findViewById(R.id.games_won_text);
		TextView drawText = (TextView) rootView.findViewById(R.id.draw_text);
		TextView winPercentageText = (TextView) rootView.findViewById(R.id.win_percentage_text);
		TextView winStreakText = (TextView) rootView.findViewById(R.id.win_streak_text);
		TextView nameText = (TextView) rootView.findViewById(R.id.social_player_stats_name);
		// We get the values.
		int xp = prefs.getInt("xp", 0);
		int gamesPlayed = prefs.getInt("games_played", 0);
		int streak = prefs.getInt("streak", 0);
		int draw = prefs.getInt("draw", 0);
		int gamesWon = prefs.getInt("games_won", 0);
		int wordsFound = prefs.getInt("words_found", 0);
		// We adapt the games won of games played based on local language.
		String language = Locale.getDefault().getDisplayLanguage();
		String gamesWonString;
		// matches applies a regex to the whole string, and these names hold no special characters,
		// so it works as equality. Any other language falls back to "of".
		if (language.matches("العربية"))
		{
			gamesWonString = String.valueOf(gamesWon) + " من " + String.valueOf(gamesPlayed);
		}
		else if (language.matches("français"))
		{
			gamesWonString = String.valueOf(gamesWon) + " de " + String.valueOf(gamesPlayed);
		}
		else
		{
			gamesWonString = String.valueOf(gamesWon) + " of " + String.valueOf(gamesPlayed);
		}
		int winPercentage;
		// This guards against division by zero, so with no games played the rate shows 0%.
		if (gamesPlayed != 0)
		{
			// The cast truncates, so 2 wins of 3 shows 66%, not 67%.
			winPercentage = (int) (((double)gamesWon/(double)gamesPlayed)*100);
		}
		else
		{
			winPercentage = 0;
		}
		// We update the XP bar.
		updateXpBar(xp);
		// We update the game stats.
		nameText.setText(prefs.getString("name", null));
		drawText.setText(String.valueOf(draw));
		winStreakText.setText(String.valueOf(streak));
		winPercentageText.setText(String.valueOf(winPercentage)+"%");
		wordsFoundText.setText(String.valueOf(wordsFound));
		gamesWonText.setText(gamesWonString);
	}
	
	private void loadProfilePicture()
    {
    	// This function will download and show the profile picture.
		String url = null;
    	if(prefs.getBoolean("fb_login", false))
    	{
    		// If we are logged in on Facebook, we put the url to the player's profile picture in url.
    		url = prefs.getString("fb_url", null);
    	}
    	// If there is a url and the fragment is still attached, we download the picture and put it in the circle.
	    if ((url != null) && (getActivity() != null) && (getActivity().getApplicationContext() != null))
	    {
			Picasso
			.with(getActivity().getApplicationContext())
			.load(url)
			.error(R.drawable.ic_players_on)
			.placeholder(R.drawable.ic_players_off)
			.into(profileImage);
	    }
    }
	
	public void setupAd()
    {
		// Premium users get no ad.
		if (prefs.getBoolean("premium", false))
    	{
    		// Once true, this stays true for the fragment, and no ad view is shown.
    		premium = true;
    	}
		else
    	{
	    	// This function sets up the ad.
	        AdView adView = (AdView) rootView.findViewById(R.id.social_profile_stats_adView);
	        adView.setVisibility(View.VISIBLE);
		    AdRequest adRequest = new AdRequest.Builder().addTestDevice("9F0EFE9F1769E8D58C88B9576DB1522F").build();
		    adView.loadAd(adRequest);
		    adView.setAdListener(new ProfileAdListener(this));
    	}
    }
	
	public void updateXpBar(int xp)
	{
		ProgressBar xpBar = (ProgressBar)rootView.findViewById(R.id.social_player_stats_xp); 
		xpBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.custom_progress_bar));
		TextView xpTextView = (TextView)rootView.findViewById(R.id.social_player_stats_xp_text);
		TextView levelText = (TextView)rootView.findViewById(R.id.social_profile_stats_level);
		int xpLevels = 100;
		int levels = 1;
		int remainingXp = xp;
		int previousRange = 100;
		int range = 200;
		// Each pass moves up one level and subtracts the width of the finished level. The level
		// after level n is n*100 XP wide, so thresholds are 100, 200, 400, 700. Example: 250 XP
		// gives level 3 at 50/200.
		while (xp > xpLevels)
		{
			remainingXp = remainingXp - (range-previousRange);
			previousRange = xpLevels;
			xpLevels = xpLevels + levels * 100;
			range = xpLevels;
			levels++;
		}
		// This is the width of the current level. It is the bar maximum and the denominator shown.
		int upperXPLimit  = range-previousRange;
		// We set up the progress bar.
		xpTextView.setText(String.valueOf(remainingXp) + "/" + String.valueOf(upperXPLimit));
		xpBar.setMax(upperXPLimit);
		xpBar.setProgress(remainingXp);
		levelText.setText(String.valueOf(levels));
		// We update the rank based on the level.
		updateRank(levels);
	}
	
	public void updateRank(int level)
	{
		TextView rankText = (TextView)rootView.findViewById(R.id.social_profile_stats_rank);
		// Bands are checked in ascending order: 1–4, 5–9, 10–19, 20–29, 30–44, 45–59, 60–79, then
		// 80 and above.
		if (level < 5)
		{
			rankText.setText(getString(R.string.newbie));
		}
		else if (level < 10)
		{
			rankText.setText(getString(R.string.amateur));
		}
		else if (level < 20)
		{
			rankText.setText(getString(R.string.litterate));
		}
		else if (level < 30)
		{
			rankText.setText(getString(R.string.expert));
		}
		else if (level < 45)
		{
			rankText.setText(getString(R.string.master));
		}
		else if (level < 60)
		{
			rankText.setText(getString(R.string.poet));
		}
		else if (level < 80)
		{
			rankText.setText(getString(R.string.lexico));
		}
		else
		{
			rankText.setText(getString(R.string.deciph));
		}
	}
}
