/*
 * Fills one row per game in the current-games list with the game's name, letters, difficulty,
 * scores, language flag and the opponent's picture. getView inflates a row only when none is
 * offered for reuse and keeps its views in a CurrentGameHolder in the tag. It then writes the
 * game's fields and picks the letter backgrounds from the scores. The pictureUrls array is read at
 * the same position as the games list, so it needs at least as many entries.
 */
package com.brivovan.turwords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovan.turwords.R;
import com.brivovan.turwords.model.CircleImageView;
import com.brivovan.turwords.model.GameData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CurrentGamesAdapter extends ArrayAdapter<GameData>{

	private final Context context;
	private final ArrayList<GameData> games;
	private final String[] pictureUrls;
	
	public CurrentGamesAdapter(Context context, ArrayList<GameData> games, String[] pictureUrls) {
		super(context, R.layout.row_currentgames, games);
		this.context = context;
		this.games = games;
		this.pictureUrls = pictureUrls;
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		CurrentGameHolder holder = null;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.row_currentgames, parent, false);
			holder = new CurrentGameHolder();
			holder.gameId = (TextView) view.findViewById(R.id.game_id);
			holder.filename = (TextView) view.findViewById(R.id.game_filename);
			holder.icon = (ImageView) view.findViewById(R.id.current_games_language);
			holder.firstLetter = (TextView) view.findViewById(R.id.current_games_first_letter);
			holder.lastLetter = (TextView) view.findViewById(R.id.current_games_last_letter);
			holder.difficulty = (TextView) view.findViewById(R.id.current_games_difficulty);
			holder.name = (TextView) view.findViewById(R.id.current_games_name); 
			holder.userScore = (TextView) view.findViewById(R.id.current_games_user_score);
			holder.opponentScore = (TextView) view.findViewById(R.id.current_games_opponent_score);
			holder.picture = (CircleImageView) view.findViewById(R.id.current_games_circle_picture);
			view.setTag(holder);
		}
		else {
			holder = (CurrentGameHolder) view.getTag();
		}
		GameData game = games.get(pos);
		if (game != null) {
			holder.name.setText(game.getName());
			holder.firstLetter.setText(game.getFirstLetter().toUpperCase());
			holder.lastLetter.setText(game.getLastLetter().toUpperCase());
			holder.difficulty.setText(difficultyLabel(game.getDifficulty()).toUpperCase());
			holder.gameId.setText(game.getGameId());
			holder.filename.setText(game.getFilename());
			holder.userScore.setText(game.getUserScore());
			holder.opponentScore.setText(game.getOpponentScore());
			holder.icon.setImageResource(flagForLanguage(game.getLanguage()));
			
			// The letters count as won or lost only when both scores are present and neither is
			// the "---" marker. Both must then be integer text, because parseInt throws
			// NumberFormatException otherwise. For example, user "12" against opponent "15" gives
			// the lose background, while "15" against "15" is not lower and gets the win
			// background.
			if(game.getOpponentScore()!=null && !game.getOpponentScore().matches("---") && game.getUserScore()!=null && !game.getUserScore().matches("---")) {
				if(Integer.parseInt(game.getUserScore()) < Integer.parseInt(game.getOpponentScore())) {
					holder.firstLetter.setBackgroundResource(R.drawable.current_games_lose_letter);
					holder.lastLetter.setBackgroundResource(R.drawable.current_games_lose_letter);
				}
				else {
					holder.firstLetter.setBackgroundResource(R.drawable.current_games_win_letter);
					holder.lastLetter.setBackgroundResource(R.drawable.current_games_win_letter);
				}
			}
			else {
				// Without two scores, the opponent score is shown as "---" and both letters get
				// the neutral background.
				holder.opponentScore.setText("---");
				holder.firstLetter.setBackgroundResource(R.drawable.current_games_neutral_letter);
				holder.lastLetter.setBackgroundResource(R.drawable.current_games_neutral_letter);
			}
				
		}
		// The placeholder shows until the picture at the same index has loaded.
		Picasso.with(context).load(pictureUrls[pos]).placeholder(R.drawable.ic_players_off).into(holder.picture);
		return view;
	}
	
	/**
	 * matches takes a regular expression, but none of these names holds a special character, so
	 * each test acts as a whole-string comparison. A language not listed here returns 0.
	 */
	private int flagForLanguage(String language) {
		int flag = 0;
		if (language.matches("English"))
			flag = R.drawable.ic_usa_uk;
		else if (language.matches("العربية"))
			flag = R.drawable.ic_palestine;
		else if (language.matches("Español"))
			flag = R.drawable.ic_spain;
		else if (language.matches("Français"))
			flag = R.drawable.ic_france;
		else if (language.matches("Deutsch"))
			flag = R.drawable.ic_germany;
		else if (language.matches("Ελληνικά"))
			flag = R.drawable.ic_greece;
		else if (language.matches("Italiano"))
			flag = R.drawable.ic_italy;
		else if (language.matches("Português"))
			flag = R.drawable.ic_portugal;
		else if (language.matches("Nederlands"))
			flag = R.drawable.ic_netherlands;
		else if (language.matches("Türkçe"))
			flag = R.drawable.ic_turkey;
		else if (language.matches("Русский"))
			flag = R.drawable.ic_russia;

		return flag;
	}
	
	/**
	 * Any value other than "Hard" or "Medium", such as "Easy" or an unknown one, gets the easy
	 * label; the caller then upper-cases the result.
	 */
	private String difficultyLabel(String difficulty) {
		return difficulty.matches("Hard") ? context.getString(R.string.hard) : difficulty.matches("Medium") ? context.getString(R.string.medium) : context.getString(R.string.easy);
	}

}
