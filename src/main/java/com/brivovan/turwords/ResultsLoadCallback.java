/*
 * Fills the online results screen from a fetched Parse "Game" record, seen from the side of the
 * local player given by playerNumber. Whatever slot the local player holds in the record, they are
 * always shown in the player1 views and player1 fields of OnlineResults, with the opponent in the
 * player2 ones, so the player 2 branch reads the record crosswise. The callback stores opponent
 * details, builds sorted word lists with common words marked, and picks the winner styling and
 * sound. It shows the XP dialog once per player through the "player1_shown" and "player2_shown"
 * flags, and for player 2 it also calls fetchGameState. The progress dialog is dismissed after an
 * error or after a record has been applied.
 */
package com.brivovan.turwords;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivovan.turwords.adapter.CorrectWordsAdapter;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.GetCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class ResultsLoadCallback extends GetCallback<ParseObject> {

    final OnlineResults results;
    /**
     * Only 1 and 2 are handled; any other value stores the record and dismisses the dialog without
     * touching the views.
     */
    final int playerNumber;
    final ProgressDialog progressDialog;

    ResultsLoadCallback(OnlineResults results, int playerNumber, ProgressDialog progressDialog) {
        this.results = results;
        this.playerNumber = playerNumber;
        this.progressDialog = progressDialog;
    }

    @Override
    public void done(ParseObject game, ParseException e) {
        if (e == null) {
            ListView player1_words_list = (ListView) results
                    .findViewById(R.id.online_results_player1_words);
            ListView player2_words_list = (ListView) results
                    .findViewById(R.id.online_results_player2_words);
            TextView player1_score_text = (TextView) results
                    .findViewById(R.id.online_results_player1_score_label);
            TextView player2_score_text = (TextView) results
                    .findViewById(R.id.online_results_player2_score_label);
            TextView player2_words = (TextView) results
                    .findViewById(R.id.online_results_player2_words_label);
            TextView player1_name = (TextView) results.findViewById(R.id.online_results_player1_name);
            TextView player2_name = (TextView) results.findViewById(R.id.online_results_player2_name);
            // The views above are looked up from the activity's current layout even when the
            // record turns out to be null.
            if (game != null) {
                results.gameObject = game;
                // In the player 1 branch the record's player1 is local and player2 is the
                // opponent, whose second_id becomes the opponent game id.
                if (playerNumber == 1) {
                    results.localPlayerNumber = 1;
                    results.opponent.setOpponentGameId(game.getString("second_id"));
                    results.opponent.setOpponentId(game.getString("player2_id"));
                    results.opponentId = game.getString("player2_id");
                    results.opponent.setOpponentName(game.getString("player2_name"));
                    // The game counts as unfinished until player2_score exists; it is set to true
                    // below only in that case.
                    results.gameFinished = false;
                    results.loadOpponentImage();
                    player1_name.setText(game.getString("player1_name"));
                    player2_name.setText(game.getString("player2_name"));

                    // displayLanguage is tested with regex matches against the Arabic and French
                    // language names, and each language gets its own word order. Any other
                    // language gives "<first name>'s " plus R.string.words, so "Sam Reed" becomes
                    // "Sam's " and the words text.
                    if (results.displayLanguage.matches("العربية")) {
                        player2_words.setText("كلمات" + game.getString("player2_name").split(" ")[0]);
                    } else if (results.displayLanguage.matches("français")) {
                        player2_words.setText("Mots de " + game.getString("player2_name").split(" ")[0]);
                    } else {
                        player2_words.setText(game.getString("player2_name").split(" ")[0] + "'s "
                                + results.getString(R.string.words));
                    }

                    // player1_score must be a numeric string, because parseInt throws on null or
                    // non-digits.
                    results.player1Score = Integer.parseInt(game.getString("player1_score"));
                    player1_score_text.setText(game.getString("player1_score") + " "
                            + results.getString(R.string.points));

                    results.player1Words = new ArrayList<String>();

                    // A missing array gives an empty list; an element that fails to read is logged
                    // and skipped, so the list can be shorter than the stored array.
                    JSONArray word_array = game.getJSONArray("player1_words");
                    String currentWord;
                    if (word_array != null) {
                        for (int w = 0; w < word_array.length(); w++) {
                            try {
                                currentWord = word_array.get(w).toString();
                                results.player1Words.add(currentWord);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    Collections.sort(results.player1Words, results.wordComparator);
                    // This first adapter gets an empty common-word list because the opponent's
                    // words are not known yet; it is replaced below once player2_score exists.
                    CorrectWordsAdapter wordsAdapter = new CorrectWordsAdapter(
                            results, results,
                            R.layout.textview_correctwords,
                            results.player1Words, new ArrayList<String>());
                    player1_words_list.setAdapter(wordsAdapter);

                    // A null player2_score is the only sign that the opponent has not finished,
                    // and the share button is wired on both sides of this test.
                    if (game.getString("player2_score") == null) {
                        // the opponent has not played yet
                        results.shareButton.setOnClickListener(results);
                        player2_score_text.setText("---");
                    } else {
                        // Once both scores exist, both lists are rebuilt with the same common-word
                        // list so shared words are marked alike on both sides.
                        results.gameFinished = true;
                        results.player2Score = Integer.parseInt(game.getString("player2_score"));
                        player2_score_text.setText(game.getString("player2_score") + " "
                                + results.getString(R.string.points));

                        results.player2Words = new ArrayList<String>();
                        JSONArray word_array2 = game.getJSONArray("player2_words");
                        String currentWord2;
                        if (word_array2 != null) {
                            for (int w = 0; w < word_array2.length(); w++) {
                                try {
                                    currentWord2 = word_array2.get(w).toString();
                                    results.player2Words.add(currentWord2);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        Collections.sort(results.player2Words, results.wordComparator);
                        // Both lists are sorted with wordComparator before the overlap is
                        // computed.
                        List<String> getSameWords = results.commonWords(results.player1Words,
                                results.player2Words);
                        CorrectWordsAdapter adapter_player2 = new CorrectWordsAdapter(results, results,
                                R.layout.textview_correctwords, results.player2Words, getSameWords);
                        Log.d("OnlineResults", "how many words?\n" + results.player2Words.size());
                        Log.d("OnlineResults",
                                "any words in common!?\n"
                                        + ((getSameWords.size() > 0) ? "yes got " + getSameWords.size() : "or naaah"));
                        player2_words_list.setAdapter(adapter_player2);
                        CorrectWordsAdapter adapter_player1 = new CorrectWordsAdapter(results, results,
                                R.layout.textview_correctwords, results.player1Words, getSameWords);
                        player1_words_list.setAdapter(adapter_player1);

                        // Scores are compared as integers. A tie shows only the XP dialog, with no
                        // border, winner badge or sound. Across the three branches the two
                        // booleans passed to showXpDialog are won and draw: tie false/true, win
                        // true/false, loss false/false.
                        if (Integer.parseInt(game.getString("player1_score"))
                                == Integer.parseInt(game.getString("player2_score"))) {
                            // The flag makes the XP dialog appear only the first time this player
                            // opens a finished result, and saving it back makes later loads skip
                            // it.
                            if (!game.getBoolean("player1_shown")) {
                                results.showXpDialog(player1_score_text, false, true,
                                        results.player1Words, results.difficulty, 1);
                                game.put("player1_shown", true);
                                game.saveInBackground();
                            }
                        } else if (Integer.parseInt(game.getString("player1_score"))
                                > Integer.parseInt(game.getString("player2_score"))) {
                            if (!game.getBoolean("player1_shown")) {
                                results.showXpDialog(player1_score_text, true, false,
                                        results.player1Words, results.difficulty, 1);
                                game.put("player1_shown", true);
                                game.saveInBackground();
                            }
                            // The winner gets a green border and a bounce, the loser a red border.
                            results.player1Pic.setBorderColor(results.getResources().getColor(
                                    R.color.correct_green));
                            results.player1Pic.startAnimation(results.bounceAnimation);
                            results.player2Pic.setBorderColor(results.getResources().getColor(
                                    R.color.wrong_red));
                            results.findViewById(R.id.online_results_player1_winner).setVisibility(
                                    View.VISIBLE);
                            results.playSound(ResultsActivity.cheerSoundId);
                        } else {
                            if (!game.getBoolean("player1_shown")) {
                                results.showXpDialog(player1_score_text, false, false,
                                        results.player1Words, results.difficulty, 1);
                                game.put("player1_shown", true);
                                game.saveInBackground();
                            }
                            results.findViewById(R.id.online_results_player2_winner).setVisibility(
                                    View.VISIBLE);
                            results.player2Pic.setBorderColor(results.getResources().getColor(
                                    R.color.correct_green));
                            results.player2Pic.startAnimation(results.bounceAnimation);
                            results.player1Pic.setBorderColor(results.getResources().getColor(
                                    R.color.wrong_red));
                            results.playSound(ResultsActivity.sadWhistleSoundId);
                        }
                        results.shareButton.setOnClickListener(results);
                    }
                } else if (playerNumber == 2) {
                    results.localPlayerNumber = 2;
                    results.opponent.setOpponentGameId(game.getString("first_id"));
                    results.opponent.setOpponentId(game.getString("player1_id"));
                    results.opponentId = game.getString("player1_id");
                    results.opponent.setOpponentName(game.getString("player1_name"));
                    // Treated as finished at once, so both scores and both word arrays are read
                    // without a null check, and parseInt needs both scores to be numeric.
                    results.gameFinished = true;
                    results.shareButton.setOnClickListener(results);
                    results.loadOpponentImage();
                    player1_name.setText(game.getString("player2_name"));
                    player2_name.setText(game.getString("player1_name"));
                    if (results.displayLanguage.matches("العربية")) {
                        player2_words.setText("كلمات" + game.getString("player1_name").split(" ")[0]);
                    } else if (results.displayLanguage.matches("français")) {
                        player2_words.setText("Mots de " + game.getString("player1_name").split(" ")[0]);
                    } else {
                        player2_words.setText(game.getString("player1_name").split(" ")[0] + "'s "
                                + results.getString(R.string.words));
                    }
                    // With record scores player1 "10" and player2 "14", player1Score becomes 14
                    // and player2Score becomes 10, and the local-win branch below runs.
                    results.player1Score = Integer.parseInt(game.getString("player2_score"));
                    player1_score_text.setText(game.getString("player2_score") + " "
                            + results.getString(R.string.points));

                    results.player1Words = new ArrayList<String>();

                    // The local list comes from the record's player2_words and the opponent list
                    // from player1_words, with the same skip-on-error rule as above.
                    JSONArray word_array = game.getJSONArray("player2_words");
                    String currentWord;
                    if (word_array != null) {
                        for (int w = 0; w < word_array.length(); w++) {
                            try {
                                currentWord = word_array.get(w).toString();
                                results.player1Words.add(currentWord);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    results.player2Words = new ArrayList<String>();

                    JSONArray word_array2 = game.getJSONArray("player1_words");
                    if (word_array2 != null) {
                        for (int w = 0; w < word_array2.length(); w++) {
                            try {
                                results.player2Words.add(word_array2.get(w).toString());
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    // Both lists are sorted before commonWords, and both adapters share its
                    // result.
                    Collections.sort(results.player1Words, results.wordComparator);
                    Collections.sort(results.player2Words, results.wordComparator);

                    List<String> getSameWords = results.commonWords(results.player1Words,
                            results.player2Words);
                    CorrectWordsAdapter adapter_player2 = new CorrectWordsAdapter(results,
                            results, R.layout.textview_correctwords, results.player2Words, getSameWords);
                    CorrectWordsAdapter adapter_player1 = new CorrectWordsAdapter(results,
                            results, R.layout.textview_correctwords, results.player1Words, getSameWords);
                    Log.d("OnlineResults", "how many words for player2?\n"
                            + results.player2Words.size());
                    Log.d("OnlineResults", "how many words for player1?\n"
                            + results.player1Words.size());
                    Log.d("OnlineResults", "any words in common!?\n"
                            + ((getSameWords.size() > 0) ? "yes got " + getSameWords.size() : "or naaah"));
                    for (String which : getSameWords) {
                        Log.d("OnlineResults", which);
                    }

                    player2_words_list.setAdapter(adapter_player2);
                    player1_words_list.setAdapter(adapter_player1);
                    results.player2Score = Integer.parseInt(game.getString("player1_score"));
                    player2_score_text.setText(game.getString("player1_score") + " "
                            + results.getString(R.string.points));
                    // Unlike a player 1 tie, a player 2 tie sets both borders brown.
                    if (Integer.parseInt(game.getString("player1_score"))
                            == Integer.parseInt(game.getString("player2_score"))) {

                        results.player1Pic.setBorderColor(results.getResources().getColor(R.color.brown));
                        results.player2Pic.setBorderColor(results.getResources().getColor(R.color.brown));
                        if (!game.getBoolean("player2_shown")) {
                            results.showXpDialog(player1_score_text, false, true, results.player1Words,
                                    results.difficulty, 2);
                            game.put("player2_shown", true);
                            game.saveInBackground();
                        }

                        // Passes the game id and the record's player1 id, then the opponent's word
                        // count, win flag and calculateXp result, then the same three values for
                        // the local player. In a tie both win flags are false and both xp values
                        // are calculated as draws.
                        results.fetchGameState(
                                results.gameId,
                                game.getString("player1_id"),
                                results.player2Words.size(),
                                false,
                                results.calculateXp(player2_score_text, false, true, results.player2Words, results.difficulty),
                                results.player1Words.size(),
                                false,
                                results.calculateXp(player1_score_text, false, true, results.player1Words, results.difficulty));


                    } else if (Integer.parseInt(game.getString("player2_score"))
                            > Integer.parseInt(game.getString("player1_score"))) {
                        if (!game.getBoolean("player2_shown")) {
                            results.showXpDialog(player1_score_text, true, false,
                                    results.player1Words, results.difficulty, 2);
                            game.put("player2_shown", true);

                        }
                        game.saveInBackground();
                        results.fetchGameState(
                                results.gameId,
                                game.getString("player1_id"),
                                results.player2Words.size(),
                                false,
                                results.calculateXp(player2_score_text, false, false, results.player2Words, results.difficulty),
                                results.player1Words.size(),
                                true,
                                results.calculateXp(player1_score_text, true, false, results.player1Words, results.difficulty));

                        results.player1Pic.setBorderColor(results.getResources().getColor(
                                R.color.correct_green));
                        results.player1Pic.startAnimation(results.bounceAnimation);
                        results.player2Pic.setBorderColor(results.getResources().getColor(
                                R.color.wrong_red));
                        results.findViewById(R.id.online_results_player1_winner).setVisibility(
                                View.VISIBLE);

                        results.playSound(ResultsActivity.cheerSoundId);
                    } else {
                        if (!game.getBoolean("player2_shown")) {
                            results.showXpDialog(player1_score_text, false, false,
                                    results.player1Words, results.difficulty, 2);
                            game.put("player2_shown", true);
                            game.saveInBackground();
                        }
                        // Here the opponent won: the opponent's flags and xp are calculated as a
                        // win and the local player's as a loss.
                        results.fetchGameState(
                                results.gameId,
                                game.getString("player1_id"),
                                results.player2Words.size(),
                                true,
                                results.calculateXp(player2_score_text, true, false, results.player2Words, results.difficulty),
                                results.player1Words.size(),
                                false,
                                results.calculateXp(player1_score_text, false, false, results.player1Words, results.difficulty));

                        results.findViewById(R.id.online_results_player2_winner).setVisibility(
                                View.VISIBLE);
                        results.player2Pic.setBorderColor(results.getResources().getColor(
                                R.color.correct_green));
                        results.player2Pic.startAnimation(results.bounceAnimation);
                        results.player1Pic.setBorderColor(results.getResources().getColor(
                                R.color.wrong_red));
                        results.playSound(ResultsActivity.sadWhistleSoundId);
                    }
                }
                // Achievements are updated only when both scores are known: always for player 2,
                // and for player 1 only once the opponent has a score.
                if (results.gameFinished) {
                    results.updatePlayerAchievements();
                }
                // Dismissed only after every view has been filled.
                progressDialog.dismiss();
            }
        } else {
            progressDialog.dismiss();
            // The exception message becomes the body of the error dialog.
            results.showErrorDialog(results.getString(R.string.error), e.getMessage());
        }
    }

}
