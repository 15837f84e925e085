/*
 * Plays a raw-resource video through a VideoView, addressed by an android.resource URI built from
 * the package name and the resource id. The completion callback finishes the screen.
 */
package com.brivovan.turwords;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the tutorial video and closes when it ends.
 */
public class VideoPlayer extends Activity implements MediaPlayer.OnCompletionListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videoplayer);
		VideoView videoView = (VideoView) findViewById(R.id.videoPlayer_video);
		videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.tutorial));
		videoView.setOnCompletionListener(this);
		videoView.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}
}
