/*
 * Plays the Video passed in the "video" extra by streaming WEB_ROOT + "/" + its url in a VideoView
 * with a media controller. Playback is set up and started on every onResume, and the activity
 * finishes itself once the video completes.
 */
package com.garvovio.englishlearn.view;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.garvovio.framework.view.ZMActivity;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.constants.Constants;
import com.garvovio.englishlearn.vo.Video;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.video_detail_layout)
public class VideoDetailAct extends ZMActivity {

	@InjectView(R.id.videoView)
	private VideoView videoView;
	
	@InjectExtra("video")
	private Video video;
	
	private MediaController controller;
	@Override
	public void initObservers() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume builds a new controller and sets the URI again, so playback restarts from
		// the start of the stream.
		startPlayVideo();
	}
	
	/**
	 * 开始播放视频
	 * 
	 */
	private void startPlayVideo() {
		controller = new MediaController(this, true);
		videoView.setMediaController(controller);
		// A slash is inserted between the root and the video's url; for example, url "a.mp4"
		// becomes WEB_ROOT/a.mp4.
		String uriString = Constants.Net.WEB_ROOT+"/"+video.getUrl();
		videoView.setVideoURI(Uri.parse(uriString));
		videoView.start();
		// 播放完毕时候的回调
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Both references are cleared before finishing, once playback has ended.
				videoView = null;
				controller = null;
				VideoDetailAct.this.finish();
			}
		});
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
