/*
 * Final turn of a four-player local round. It takes all four players and the shared settings from
 * the intent, shows the same first and last letters as earlier turns, and starts the timer at
 * once. endRound stores player 4's result and awards the winning flag against whichever earlier
 * player holds it. It then sends all players and the settings to TimeAttackResults in a fresh
 * task.
 */
package com.brivovan.turwords;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.brivovan.turwords.model.Player;

public class FourthPlay extends PlayActivity {
    private Player player1;
    private Player player2;
    private Player player3;
    private Player player4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player1 = (Player) getIntent().getSerializableExtra("player1");
        player2 = (Player) getIntent().getSerializableExtra("player2");
        player3 = (Player) getIntent().getSerializableExtra("player3");
        player4 = (Player) getIntent().getSerializableExtra("player4");
        initSession();
        initFragments();
        setListeners();
        setVibrateDuration();
        // The letters come from settings, with no new word search, so every player faces the same
        // pair.
        firstLetter = settings.getFirstLetter();
        lastLetter = settings.getLastLetter();
        // For Arabic, which is written right to left, the first letter goes into the view named
        // last and the last letter into the view named first.
        if(language.equalsIgnoreCase("arabic")){
            ((TextView)findViewById(R.id.play_last_letter)).setText(Character.toString(firstLetter));
            ((TextView)findViewById(R.id.play_first_letter)).setText(Character.toString(lastLetter));
        }else{
            ((TextView)findViewById(R.id.play_first_letter)).setText(Character.toString(firstLetter));
            ((TextView)findViewById(R.id.play_last_letter)).setText(Character.toString(lastLetter));
        }
        startTimer(Integer.valueOf(timeLimit));
    }

    @Override
    public void endRound() {
        stopSound(soundTickTock);
        secondsText.setTextSize(32);
        secondsText.setText(getString(R.string.timesup));
        InputMethodManager imm = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(wordInput.getWindowToken(), 0);
        Intent myIntent = new Intent(this,TimeAttackResults.class);
        player4.setScore(score);
        player4.setCorrectWords(correctWords);
        // Player 4's score has to be set before calculateWinner, which compares it.
        calculateWinner();
        settings.setFilename(wordFilePath);
        settings.setFirstLetter(firstLetter);
        settings.setLastLetter(lastLetter);
        settings.setLanguage(language);
        settings.setDifficulty(difficulty);
        settings.setTime(timeLimit);
        myIntent.putExtra("player1", player1);
        myIntent.putExtra("player2", player2);
        myIntent.putExtra("player3", player3);
        myIntent.putExtra("player4", player4);
        myIntent.putExtra("settings", settings);
        myIntent.putExtra("mode", R.string.localMultiplayerTitle);
        myIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myIntent);
    }

    /**
     * Takes player 1, then 2, then 3 as the current leader; player 3 is assumed whenever neither 1
     * nor 2 is flagged. Player 4 takes the flag only with a strictly higher score, so a tie keeps
     * the earlier leader. For example, if player 2 leads with 40, player 4 wins with 45 but not
     * with 40.
     */
    private void calculateWinner(){
        if(player1.isWinning()){
            if(player4.getScore()>player1.getScore()){
                player4.setWinning(true);
                player1.setWinning(false);
            }
        }else if(player2.isWinning()){
            if(player4.getScore()>player2.getScore()){
                player4.setWinning(true);
                player2.setWinning(false);
            }
        }else{
            if(player4.getScore()>player3.getScore()){
                player4.setWinning(true);
                player3.setWinning(false);
            }
        }
    }
}
