/*
 * Runs the game settings screen: updateViews() loads every control from the "default_settings"
 * preferences, and the controls are written back only when the save button is pressed. Save and
 * cancel both then leave through the activity's back action. Sign-in state, the premium flag and
 * the link-button labels come from a second file, "userInfo", which is read again each time the
 * fragment is shown or hidden. Saving also keeps the daily alarm, the Parse user record and the
 * Parse installation in step with the toggles. A one-time explanation overlay appears the first
 * time the word-of-the-day row scrolls into view, and the next show or hide removes it.
 */
package com.brivovan.turwords.launcher_fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brivovan.turwords.R;
import com.brivovan.turwords.fragments.SoundFragment;
import com.brivovan.turwords.helper.AlarmReceiver;
import com.brivovan.turwords.helper.LanguageNameMapper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

/**
 * Acts as the click listener for the eight buttons wired in onCreateView() and as the scroll
 * listener that drives the first-time overlay.
 */
public class SettingsFragment extends SoundFragment implements View.OnClickListener, ViewTreeObserver.OnScrollChangedListener {

    Vibrator vibrator;
    Activity activity;
    private View rootView;
    /**
     * Holds the round length as "<number> <seconds string>". increaseTime(), decreaseTime() and
     * saveSettings() parse the number back from the text before the first space, so this label is
     * the only working copy of the time until it is saved.
     */
    private TextView timeView;
    private SharedPreferences userPrefs;
    private ScrollView scrollView;
    /**
     * One listener instance is shared by all six toggles, and updateViews() attaches it only after
     * each toggle's stored state has been restored.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    boolean adsDisabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        activity = getActivity();
        // This file only reads userPrefs, for the login, premium and link states; it never writes
        // to it.
        userPrefs = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        timeView = (TextView) rootView.findViewById(R.id.settings_time_view);
        // preferences is not declared in this class, so it comes from SoundFragment. It must be
        // assigned before updateViews() below, which reads it throughout.
        preferences = activity.getSharedPreferences("default_settings", Context.MODE_PRIVATE);

        rootView.findViewById(R.id.settings_cancel_button).setOnClickListener(this);
        rootView.findViewById(R.id.settings_save_button).setOnClickListener(this);
        rootView.findViewById(R.id.settings_plus_time).setOnClickListener(this);
        rootView.findViewById(R.id.settings_minus_time).setOnClickListener(this);
        rootView.findViewById(R.id.settings_wordOfTheDay).setOnClickListener(this);
        rootView.findViewById(R.id.settings_bugButton).setOnClickListener(this);
        rootView.findViewById(R.id.settings_feedbackButton).setOnClickListener(this);
        rootView.findViewById(R.id.settings_suggestionsButton).setOnClickListener(this);

        // Created before updateViews() runs, so the toggles receive a non-null listener.
        checkedChangeListener = new SettingsCheckedListener(this);

        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        // Needs timeView, preferences and checkedChangeListener assigned above; calling it earlier
        // would dereference nulls.
        updateViews();


        try {
            // Fills the version label from the package's versionName. If the lookup throws
            // NameNotFoundException, the label keeps its layout text.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            TextView tv = (TextView) rootView.findViewById(R.id.app_version);
            tv.setText("Version: " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        scrollView = (ScrollView) rootView.findViewById(R.id.settings_scrollview);

        // The scroll watcher is registered only while the explanation has never been shown.
        // onScrollChanged() clears this flag, so later creations skip the registration.
        if (preferences.getBoolean("first_wordOfTheDay", true)) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(this);
        }

        return rootView;
    }

    /**
     * Refreshes the views whenever the fragment is shown or hidden.
     *
     * @param hidden Whether or not the fragment is now hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Ads are requested each time the fragment becomes visible. Once setupAd() has seen the
        // premium flag, adsDisabled stays true and no further requests are made for this
        // fragment's lifetime.
        if (!hidden && !adsDisabled) {
            setupAd();
        }
        updateViews();

        // fb_login and tw_login are stored as booleans, while gp_login is an int that counts as
        // linked only when it equals 1. Google+ swaps two separate views instead of relabelling
        // one button.
        if (userPrefs.getBoolean("fb_login", false)) {
            ((Button) rootView.findViewById(R.id.facebook_button)).setText(R.string.unlink);
        } else {
            ((Button) rootView.findViewById(R.id.facebook_button)).setText(R.string.link);
        }

        if (userPrefs.getBoolean("tw_login", false)) {
            ((Button) rootView.findViewById(R.id.twitter_button)).setText(R.string.unlink);
        } else {
            ((Button) rootView.findViewById(R.id.twitter_button)).setText(R.string.link);
        }

        if (userPrefs.getInt("gp_login", 0) == 1) {
            rootView.findViewById(R.id.google_plus_link).setVisibility(View.GONE);
            rootView.findViewById(R.id.google_plus_unlink).setVisibility(View.VISIBLE);

        } else {
            rootView.findViewById(R.id.google_plus_unlink).setVisibility(View.GONE);
            rootView.findViewById(R.id.google_plus_link).setVisibility(View.VISIBLE);
        }


        // If the user returns while the black overlay is still showing,
        // remove it together with the scrollView's onTouchListener
        if (rootView.findViewById(R.id.settings_black_overlay).getVisibility() == View.VISIBLE) {
            scrollView.setOnTouchListener(null);
            rootView.findViewById(R.id.settings_black_overlay).setVisibility(View.GONE);
            rootView.findViewById(R.id.settings_wordOfTheDayExplanation).setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the ad banner. Premium users get no banner, and
     * adsDisabled is set so onHiddenChanged() skips this call from then on.
     */
    public void setupAd() {

        // Premium users get no banner, and a non-premium user gets a fresh ad request on every
        // show.
        if (userPrefs.getBoolean("premium", false)) {
            adsDisabled = true;
        } else {
            AdView adView = (AdView) rootView.findViewById(R.id.settings_adView);
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder()
                    .addTestDevice("9F0EFE9F1769E8D58C88B9576DB1522F")
                    .build());

            adView.setAdListener(new SettingsAdListener(this, adView));
        }
    }

    public void saveSettings() {

        playSound(selectionSoundId);

        SharedPreferences.Editor editor = preferences.edit();

        // Parses the number before the first space of the label. For example, "90 seconds" stores
        // 90.
        editor.putInt("time", Integer.parseInt(timeView.getText().toString().split(" ")[0]));

        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.settings_difficulty_group);
        // Stores the checked button's position among the group's children, not its view id, so
        // updateViews() can restore it with getChildAt(). The button's visible label is stored
        // separately under "difficulty".
        int selectedId = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
        editor.putString("difficulty", ((RadioButton) radioGroup.getChildAt(selectedId)).getText().toString());
        editor.putInt("difficultyID", selectedId);

        ToggleButton soundToggle = (ToggleButton) rootView.findViewById(R.id.sound_toggle);
        editor.putBoolean("sound", soundToggle.isChecked());

        ToggleButton vibrationToggle = (ToggleButton) rootView.findViewById(R.id.vibration_toggle);
        editor.putBoolean("vibrate", vibrationToggle.isChecked());

        // We may have turned off the alarm or turned it on
        ToggleButton wordOfTheDayToggle = (ToggleButton) rootView.findViewById(R.id.wordOfTheDay_toggle);
        editor.putBoolean("wordOfTheDay", wordOfTheDayToggle.isChecked());

        // Compares the stored alarm_set with the toggle: stored true and toggle off cancels the
        // alarm and stores false; stored false and toggle on schedules it and stores true;
        // matching states change nothing. A missing alarm_set key counts as true, so a toggle left
        // on schedules nothing in that case.
        if (preferences.getBoolean("alarm_set", true) && !wordOfTheDayToggle.isChecked()) {
            new AlarmReceiver().cancelDailyAlarm(activity);
            editor.putBoolean("alarm_set", false);
        } else if (!preferences.getBoolean("alarm_set", true) && wordOfTheDayToggle.isChecked()) {
            new AlarmReceiver().scheduleDailyAlarm(activity);
            editor.putBoolean("alarm_set", true);

        }

        Spinner spinner = (Spinner) rootView.findViewById(R.id.settings_language_spinner);
        // The spinner position is kept so updateViews() can reselect it, while "language" receives
        // LanguageNameMapper's normalized form of the displayed name.
        editor.putInt("languagePosition", spinner.getSelectedItemPosition());
        String selectedLanguage = spinner.getSelectedItem().toString();
        editor.putString("language", LanguageNameMapper.normalizeLanguage(selectedLanguage));

        ParseUser currentUser = ParseUser.getCurrentUser();

        // If we have a parse user (registered) we also need to send the changes to the server
        if (currentUser != null) {
            // Privacy is saved only for a signed-in Parse user, both locally and on the server.
            // Otherwise the stored privacy value is left as it was. saveInBackground() does not
            // block the UI thread.
            ToggleButton privacyToggle = (ToggleButton) rootView.findViewById(R.id.privacy_toggle);
            editor.putBoolean("privacy", privacyToggle.isChecked());
            currentUser.put("private", privacyToggle.isChecked());
            currentUser.put("prefered_language", LanguageNameMapper.normalizeLanguage(selectedLanguage));
            currentUser.saveInBackground();
        }

        ToggleButton received = (ToggleButton) rootView.findViewById(R.id.received_toggle);
        boolean receivedValue = received.isChecked();
        editor.putBoolean("received", received.isChecked());

        ToggleButton finished = (ToggleButton) rootView.findViewById(R.id.finished_toggle);
        boolean finishedValue = finished.isChecked();
        editor.putBoolean("finished", finished.isChecked());

        // Compare against the stored values before they are overwritten
        boolean notificationsChanged = preferences.getBoolean("received", true) != receivedValue || preferences.getBoolean("finished", true) != finishedValue;

        // commit() writes synchronously, so the new values are on disk before the screen closes.
        editor.commit();

        //Make note of changes in the notifications received from Parse Servers
        if (notificationsChanged) {
            // The installation is updated only when either notification toggle differs from its
            // stored value (default true). For example, turning "received" off while "finished"
            // stays on sends both current values.
            ParseInstallation parseInstallation = ParseInstallation.getCurrentInstallation();
            parseInstallation.put("challenge_received", receivedValue);
            parseInstallation.put("game_finished", finishedValue);
            parseInstallation.saveInBackground();
        }

        // Leaves the screen once the settings are saved. Cancel uses the same exit but writes
        // nothing.
        activity.onBackPressed();
    }

    public void cancelSettings() {
        playSound(selectionSoundId);
        activity.onBackPressed();
    }

    /**
     * Rebuilds the spinner adapter and restores every control from preferences, using the same
     * defaults as saveSettings().
     */
    public void updateViews() {

        // A new LanguageAdapter is built on every call, so each show rebinds the spinner before
        // reselecting the stored position (default 0).
        Spinner languageSpinner = (Spinner) rootView.findViewById(R.id.settings_language_spinner);
        LanguageAdapter adapter = new LanguageAdapter(this, getActivity(), R.layout.row_language, getResources().getStringArray(R.array.languages));
        languageSpinner.setAdapter(adapter);
        languageSpinner.setSelection(preferences.getInt("languagePosition", 0));

        // Defaults to 60 seconds. saveSettings() and the time buttons later parse this text back
        // into a number.
        timeView.setText(String.valueOf(preferences.getInt("time", 60)) + " " + getResources().getString(R.string.seconds));

        // Select previously selected difficulty
        int selectedId = preferences.getInt("difficultyID", 0);
        ((RadioButton) ((RadioGroup) rootView.findViewById(R.id.settings_difficulty_group)).getChildAt(selectedId)).setChecked(true);

        ToggleButton soundToggle = (ToggleButton) rootView.findViewById(R.id.sound_toggle);
        // On the first call, from onCreateView(), no listener is attached yet when setChecked()
        // runs. On later calls the listener attached by the previous call is still in place. The
        // text colour is then set green when checked and red when not, and the same pattern
        // repeats for each toggle below.
        soundToggle.setChecked(preferences.getBoolean("sound", true));
        soundToggle.setOnCheckedChangeListener(checkedChangeListener);

        if (soundToggle.isChecked()) {
            soundToggle.setTextColor(getResources().getColor(R.color.correct_green));
        } else {
            soundToggle.setTextColor(getResources().getColor(R.color.wrong_red));
        }

        ToggleButton vibrationToggle = (ToggleButton) rootView.findViewById(R.id.vibration_toggle);
        vibrationToggle.setChecked(preferences.getBoolean("vibrate", true));
        vibrationToggle.setOnCheckedChangeListener(checkedChangeListener);

        if (vibrationToggle.isChecked()) {
            vibrationToggle.setTextColor(getResources().getColor(R.color.correct_green));
        } else {
            vibrationToggle.setTextColor(getResources().getColor(R.color.wrong_red));
        }


        ToggleButton privacyToggle = (ToggleButton) rootView.findViewById(R.id.privacy_toggle);
        // Privacy defaults to off, whereas the other five toggles default to on.
        privacyToggle.setChecked(preferences.getBoolean("privacy", false));
        privacyToggle.setOnCheckedChangeListener(checkedChangeListener);

        if (privacyToggle.isChecked()) {
            privacyToggle.setTextColor(getResources().getColor(R.color.correct_green));
        } else {
            privacyToggle.setTextColor(getResources().getColor(R.color.wrong_red));
        }


        ToggleButton received = (ToggleButton) rootView.findViewById(R.id.received_toggle);
        received.setChecked(preferences.getBoolean("received", true));
        received.setOnCheckedChangeListener(checkedChangeListener);

        if (received.isChecked()) {
            received.setTextColor(getResources().getColor(R.color.correct_green));
        } else {
            received.setTextColor(getResources().getColor(R.color.wrong_red));
        }


        ToggleButton finished = (ToggleButton) rootView.findViewById(R.id.finished_toggle);
        finished.setChecked(preferences.getBoolean("finished", true));
        finished.setOnCheckedChangeListener(checkedChangeListener);

        if (finished.isChecked()) {
            finished.setTextColor(getResources().getColor(R.color.correct_green));
        } else {
            finished.setTextColor(getResources().getColor(R.color.wrong_red));
        }


        ToggleButton wordOfTheDay = (ToggleButton) rootView.findViewById(R.id.wordOfTheDay_toggle);
        wordOfTheDay.setChecked(preferences.getBoolean("wordOfTheDay", true));
        wordOfTheDay.setOnCheckedChangeListener(checkedChangeListener);

        if (wordOfTheDay.isChecked()) {
            wordOfTheDay.setTextColor(getResources().getColor(R.color.correct_green));
        } else {
            wordOfTheDay.setTextColor(getResources().getColor(R.color.wrong_red));
        }

        // Premium users already removed the ads, so disable the button
        if (userPrefs.getBoolean("premium", false)) {
            ((Button) rootView.findViewById(R.id.removeAds_button)).setText(R.string.bought);
            ((Button) rootView.findViewById(R.id.removeAds_button)).setTextColor(getResources().getColor(R.color.brown));
            // Disables the remove-ads button and gives it the disabled background. There is no
            // branch that re-enables it.
            rootView.findViewById(R.id.removeAds_button).setClickable(false);
            rootView.findViewById(R.id.removeAds_button).setBackgroundResource(R.drawable.disabled_gradient_button);
        }
    }

    public void increaseTime() {
        playSound(clickSoundId);
        // Steps up by 30 up to an exact match on 300; from the default 60 that takes eight taps.
        // At 300 the label shakes and the device vibrates for 300 ms instead.
        int time = Integer.parseInt(timeView.getText().toString().split(" ")[0]);
        if (time != 300) {
            timeView.setText(String.valueOf(time + 30) + " " + getResources().
                    getString(R.string.seconds));
        } else {
            timeView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
            vibrator.vibrate(300);
        }
    }

    public void decreaseTime() {
        playSound(clickSoundId);
        // Steps down by 30 to a floor of exactly 30, so 60 reaches it in one tap. A further tap
        // shakes the label and vibrates instead.
        int time = Integer.parseInt(timeView.getText().toString().split(" ")[0]);
        if (time != 30) {
            timeView.setText(String.valueOf(time - 30) + " " + getResources().
                    getString(R.string.seconds));
        } else {
            timeView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
            vibrator.vibrate(300);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.settings_cancel_button:
                cancelSettings();
                break;
            case R.id.settings_save_button:
                saveSettings();
                break;
            case R.id.settings_minus_time:
                decreaseTime();
                break;
            case R.id.settings_plus_time:
                increaseTime();
                break;
            case R.id.settings_wordOfTheDay:
                // A new WordOfTheDayTask is built for each tap.
                WordOfTheDayTask task = new WordOfTheDayTask(this);
                task.execute();
                break;
            case R.id.settings_feedbackButton:
                // Each of the three mail buttons opens a chooser over apps that handle a mailto
                // address. They differ only in subject and prefilled body, and feedback has no
                // body.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "[Turbo Words] Feedback");

                startActivity(Intent.createChooser(intent, ""));
                break;

            case R.id.settings_suggestionsButton:
                Intent intentS = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
                intentS.putExtra(Intent.EXTRA_SUBJECT, "[Turbo Words] Suggestions");
                intentS.putExtra(Intent.EXTRA_TEXT, "I think it'd be great if you included the following features:\n");

                startActivity(Intent.createChooser(intentS, ""));

                break;

            case R.id.settings_bugButton:
                Intent intentB = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
                intentB.putExtra(Intent.EXTRA_SUBJECT, "[Turbo Words] Bug Report");
                intentB.putExtra(Intent.EXTRA_TEXT, "I found a bug in these places:\n");

                startActivity(Intent.createChooser(intentB, ""));
                break;

        }

    }


    @Override
    public void onScrollChanged() {

        int location[] = new int[2];

        Rect scrollBounds = new Rect();
        // The scroll view's hit rectangle supplies the bottom edge, and the row's top screen y is
        // compared against it below. Once the row's top is above that edge, it counts as in view.
        scrollView.getHitRect(scrollBounds);

        rootView.findViewById(R.id.settings_wordOfTheDay).getLocationOnScreen(location);

        // When the wordOfTheDay row scrolls into view we show the user an explanation about it

        if (location[1] < scrollBounds.bottom) {
            // Show the black overlay and the explanation
            rootView.findViewById(R.id.settings_black_overlay).setVisibility(View.VISIBLE);
            // The overlay stays up until the next onHiddenChanged() call removes it.
            rootView.findViewById(R.id.settings_wordOfTheDayExplanation).setVisibility(View.VISIBLE);

            // We don't want this explanation to show again
            preferences.edit().putBoolean("first_wordOfTheDay", false).apply();
            // Removing the listener, together with the stored false flag, means the explanation
            // fires at most once.
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }
}
