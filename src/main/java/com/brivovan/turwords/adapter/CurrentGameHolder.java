/*
 * Caches the views of one current-games row, so they are looked up only when the row is inflated.
 */
package com.brivovan.turwords.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brivovan.turwords.model.CircleImageView;

class CurrentGameHolder {
	ImageView icon;
	TextView name, firstLetter, lastLetter, userScore, opponentScore, difficulty, gameId, filename;
	CircleImageView picture;
}
