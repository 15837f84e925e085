/*
 * Shows the signed-in player's header: name, optional profile photo, level star with its XP
 * progress bar, and a badge counting new games, all read from the "userInfo" preferences.
 * refreshProfile() rebuilds the header on creation and on every show or hide. When the hosting
 * activity was started with a "fromOnline" extra, the Parse user record is also fetched in the
 * background and handed to ProfileLoadCallback. updateLevelBar() turns the total XP into a level
 * and in-level progress, then writes the derived numbers back to the same preferences.
 */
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
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

public class SocialLauncher extends Fragment {

    private View rootView;
    SharedPreferences userPrefs;
    private CircleImageView profilePic;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, not only when the fragment becomes visible.
        refreshProfile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_loggedinlauncher, container, false);

        userPrefs = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        profilePic = (CircleImageView) rootView.findViewById(R.id.launcher_circular_profile_pic);

        // Coming from the online part, sync the user data
        if (getActivity().getIntent().hasExtra("fromOnline")) {
            // Requires a current Parse user, because syncProfileData() reads its object id.
            syncProfileData();
        }
        refreshProfile();

        return rootView;
    }

    private void loadProfilePicture() {


        String fbURL = null;

        if (userPrefs.getBoolean("fb_login", false)) {
            fbURL = userPrefs.getString("fb_url", null);
        }

        // A photo is requested only when fb_login is true, fb_url is stored and the fragment still
        // has an activity. Otherwise the view keeps whatever it already shows.
        if (fbURL != null && getActivity() != null && getActivity().getApplicationContext() != null) {
            Picasso.with(getActivity().getApplicationContext()).load(fbURL)
                    .error(R.drawable.ic_players_on).placeholder(R.drawable.ic_players_off)
                    .into(profilePic);
        }
    }

    public void refreshProfile() {
        loadProfilePicture();

        TextView userName = (TextView) rootView.findViewById(R.id.launcher_user_name);
        userName.setText(userPrefs.getString("name", null));

        updateLevelBar(userPrefs.getInt("xp", 0));

        int newGames = userPrefs.getInt("new_games", 0);
        // A count of zero hides the badge; any other count is shown as its number.
        if (newGames == 0) {
            rootView.findViewById(R.id.social_badge_received).setVisibility(View.GONE);

        } else {
            ((TextView) rootView.findViewById(R.id.social_badge_received)).setText(String.valueOf(newGames));
            rootView.findViewById(R.id.social_badge_received).setVisibility(View.VISIBLE);
        }

    }

    private void syncProfileData() {

        ProfileLoadCallback getProfileDataCallback = new ProfileLoadCallback(this);
        ParseUser.getQuery().getInBackground(ParseUser.getCurrentUser().getObjectId(), getProfileDataCallback);

    }

    /**
     * Level widths are 100 XP for star 1, then (star-1)*100 for each later star, so the level
     * bounds run 0, 100, 200, 400, 700. For XP 250, the first pass leaves XPLeft at 150 with
     * bounds 100..200 and star 2. The second pass leaves 50 with bounds 200..400 and star 3. Since
     * 250 is not above 400, the bar shows 50 of 200. Exactly 100 XP stays at star 1 with a full
     * bar.
     */
    private void updateLevelBar(int XP) {

        ProgressBar levelProgressBar = (ProgressBar) rootView.findViewById(R.id.launcher_xp_bar);
        levelProgressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.custom_progress_bar));
        TextView starNumber = (TextView) rootView.findViewById(R.id.launcher_star);
        int starCount = 1;
        int XPLeft = XP;

        int firstThreshold = 0;
        int secondThreshold = 100;
        int thirdThreshold = 100;

        // Walk up the levels, subtracting each passed level's XP range
        while (XP > secondThreshold) {

            // thirdThreshold still holds the upper bound of the level just passed, so this
            // subtracts that level's full width.
            XPLeft = XPLeft - (thirdThreshold - firstThreshold);

            thirdThreshold = starCount * 100 + secondThreshold;
            starCount++;
            firstThreshold = secondThreshold;
            secondThreshold = thirdThreshold;

        }

        levelProgressBar.setMax(thirdThreshold - firstThreshold);
        levelProgressBar.setProgress(XPLeft);
        starNumber.setText(String.valueOf(starCount));

        // Each value is committed separately and synchronously. "third" receives the lower bound
        // firstThreshold, "max_xp" the upper bound, and "next_max_xp" the upper bound of the
        // following level, which is 700 in the XP 250 example.
        userPrefs.edit().putInt("third", firstThreshold).commit();
        userPrefs.edit().putInt("xp_left", XPLeft).commit();
        userPrefs.edit().putInt("max_xp", thirdThreshold).commit();
        userPrefs.edit().putInt("current_level", starCount).commit();
        userPrefs.edit().putInt("next_max_xp", starCount * 100 + secondThreshold).commit();

    }


}
