/*
 * Caches one friend row's picture, name, level and rank views.
 */
package com.brivovan.turwords.adapter;

import android.widget.TextView;

import com.brivovan.turwords.model.CircleImageView;

class FriendHolder {
	CircleImageView picture;
	TextView name, level, rank;
}
