/*
 * Plays the video at the intent's data URI in a VideoView with standard media controls, starting
 * as soon as the activity is created. When playback completes, the player acts as if Back was
 * pressed and leaves the screen. Playback is paused when the activity pauses, and stopped when it
 * is destroyed.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ralriren.RalriRenAndroid.R;

public class VideoPlayerActivity extends BaseActivity{
    private VideoView mVideoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_player);

        Uri movieUri = getIntent().getData();
        mVideoView = (VideoView) findViewById(R.id.video_view);

        mVideoView.setVideoURI(movieUri);
        MediaController mediaController = new MediaController(this);
        mediaController.setMediaPlayer(mVideoView);

        mVideoView.setMediaController(mediaController);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Finishing the video goes through the normal Back handling rather than
						// calling finish directly.
						VideoPlayerActivity.this.onBackPressed();
					}
				});

        mVideoView.start();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Pausing only while playing avoids a pause call on an idle or finished player.
        if(mVideoView.isPlaying()){
            mVideoView.pause();
        }
    }

    @Override
	protected String getAnalyticsViewName(){
		// This screen reports no view name; only the page name "video" is given.
		return null;
	}
    
    @Override
	public String getAnalyticsPageName() {
		return "video";
	}
	
	@Override
	protected View getAnalyticsContentView() {
		return findViewById(R.id.video_view);
	}

    @Override
    public void onDestroy(){
        super.onDestroy();
        mVideoView.stopPlayback();
    }
}
