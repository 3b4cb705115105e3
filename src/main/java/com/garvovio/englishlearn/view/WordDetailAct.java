/*
 * Shows the Word passed in the "word" extra: its name, phonetic symbol and a scrollable
 * explanation, plus an image loaded by BitmapUtils from WEB_ROOT followed by the image path.
 * Tapping the sound icon streams WEB_ROOT followed by the sound path through a new MediaPlayer.
 * The isPlaying flag ignores taps while a sound is playing, and the icon switches to a playing
 * image until completion or failure.
 */
package com.garvovio.englishlearn.view;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garvovio.framework.view.ZMActivity;

import com.garvovio.englishlearn.R;
import com.garvovio.englishlearn.constants.Constants;
import com.garvovio.englishlearn.utils.ToastUtils;
import com.garvovio.englishlearn.vo.Word;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.word_detail_layout)
public class WordDetailAct extends ZMActivity {

	@InjectExtra("word")
	private Word word;
	
	@InjectView(R.id.head_title)
	private TextView title;
	@InjectView(R.id.head_back)
	private ImageView goBack;
	
	@InjectView(R.id.word_name)
	private TextView wordName;
	@InjectView(R.id.word_symbol)
	private TextView wordSymbol;
	@InjectView(R.id.word_explaination)
	private TextView wordExplaination;
	@InjectView(R.id.word_image)
	private ImageView wordImage;
	@InjectView(R.id.word_sound)
	private ImageView wordSound;
	
	private BitmapUtils bitmapUtils;
	private boolean isPlaying = false;
	@Override
	public void initObservers() {
		this.title.setText("单词详情");
		if (word != null) {
			Log.d(TAG, "word info:"+word.toString());
			wordName.setText(word.getWord());
			wordSymbol.setText(word.getSymbol());
			wordExplaination.setText(word.getExplanation());
			// A ScrollingMovementMethod lets a long explanation scroll inside its TextView.
			wordExplaination.setMovementMethod(new ScrollingMovementMethod());
			if (word.getImage() != null) {
				// The image path is appended directly to WEB_ROOT with no slash added, so the path
				// itself must start with one.
				bitmapUtils = new BitmapUtils(this);
				try{
					// A failure while loading the image is only printed; the rest of the screen
					// stays filled.
					bitmapUtils.display(wordImage, Constants.Net.WEB_ROOT + word.getImage());
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		} else {
			ToastUtils.showShort(getApplicationContext(), "数据传递异常");
		}
	}
	
	/**
	 * 返回
	 * 
	 * @param v
	 */
	@OnClick(R.id.head_back)
	public void goback(View v) {
		this.finish();
	}
	@OnClick(R.id.tongbu)
	public void exit(View v){
		// This ends the whole app process rather than only this screen.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	private final String TAG = "WordDetailAct";
	@OnClick(R.id.word_sound)
	public void playSound(View v){
		// The flag blocks overlapping playback. It is reset in onCompletion or in the catch below.
		if (isPlaying) {
			// 如果在播放，则不可以点击
			return;
		}
		// Words without a sound path do nothing, and the icon is left unchanged.
		if(word.getSound() == null)
			return;
		// The flag is set before the player is created, so a second tap during preparation is
		// ignored.
		isPlaying = true;
		//更换图片
		wordSound.setImageResource(R.drawable.play_sound_playing);
		Uri soundUri;
		try {
			soundUri = Uri.parse(Constants.Net.WEB_ROOT+word.getSound());
			// MediaPlayer.create returns null when the source cannot be prepared. The call on the
			// next line then throws, and the catch restores the flag and the icon.
			final MediaPlayer player = MediaPlayer.create(getApplicationContext(), soundUri);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					wordSound.setImageResource(R.drawable.play_sound);
					isPlaying = false;
					// Each tap creates its own player, so it is released here once it finishes.
					mp.release();
				}
			});
			if (!player.isPlaying()) {
				player.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Resetting the flag and the icon after a failure lets the user tap again.
			isPlaying = false;
			wordSound.setImageResource(R.drawable.play_sound);
		}
	}
}
