/*
 * A fragment that holds a hidden PlayerView and a looping DuduMediaPlayer for one fixed stream.
 * Tapping button1 toggles the panel. When the panel becomes visible the player starts, and when it
 * is hidden the player stops. PlayerView receives the player's callbacks. It posts icon changes to
 * the UI thread, mirrors position, buffering and duration onto a seek bar and two time labels, and
 * lets the user seek only inside the buffered range. The close button hides the panel, resets it
 * and releases the player, so the next toggle rebuilds playback from scratch.
 */
package com.quadania.dudu.ui.match.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.common.DuduCommonFragment;

import org.liushui.mycommons.android.McApplication;
import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McToastUtil;
import org.liushui.mycommons.android.util.McViewUtil;

public class MediaPlayerFragment extends DuduCommonFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.fm_media_player;
	}

	/**
	 * The stream address given once to the player when the fragment is set up.
	 */
	static final String URL = "http://203.0.113.24/singer/upload/music/Maid with the Flaxen Hair.mp3";

	

	@ViewInject(R.id.button1)
	DuduMediaPlayer mediaPlayer;
	PlayerView playerView;

	@Override
	protected void init(Bundle savedInstanceState) {
		
		
		LinearLayout rootView = (LinearLayout) contentView;
		playerView = new PlayerView(getActivity());
		// Must follow the constructor, which inflates the layout that PlayerView injects its views
		// from.
		playerView.init();
		rootView.addView(playerView);
		// Stays hidden until button1 toggles it visible.
		McViewUtil.hiden(playerView);
		
		InjectHelper.init(this, rootView);
		
		mediaPlayer = new DuduMediaPlayer(
				URL,true);
		// PlayerView is the only callback receiver, so every player event lands in this panel.
		mediaPlayer.setOnPlayerCallback(playerView);
		
	}

	@Override
	public void onDestroyView() {
		if (mediaPlayer != null) {
			// Releases the MediaPlayer so it does not keep streaming after the view is gone.
			mediaPlayer.stop();
		}
		super.onDestroyView();
	}
	

	@OnClick(R.id.button1)
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Visibility is flipped first, and the new state then picks play or stop.
			McViewUtil.toggle(playerView);
			if(McViewUtil.isShow(playerView)){
				mediaPlayer.play();
			}else{
				mediaPlayer.stop();
				
			}

		}
	};

	/**
	 * Player panel that turns DuduMediaPlayer callbacks into button icons, time labels and seek
	 * bar positions.
	 */
	class PlayerView extends FrameLayout implements DuduMediaPlayer.OnPlayerCallback {

		@ViewInject(R.id.btn_play)
		ImageView btnPlay;
		@ViewInject(R.id.btn_close)
		ImageView btnClose;
		@ViewInject(R.id.tv_time_current)
		TextView tvTimeCurrent;
		@ViewInject(R.id.tv_time_total)
		TextView tvTimeTotal;
		@ViewInject(R.id.seekbar)
		SeekBar seekbar;
		@ViewInject(R.id.rl_player)
		RelativeLayout rlPlayer;
		
		public PlayerView(Context context) {
			super(context);
			inflate(context, R.layout.view_media_player, this);

		}
		
		void init(){
			
			InjectHelper.init(this, this);

			// Stays disabled until onLoadSuccess, so no seeks reach an unprepared player.
			seekbar.setEnabled(false);;
			
			seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					

					
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
					
				
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					
					
					// Only user drags seek, and only inside the buffered part. For example, with
					// total 200000 ms and 50% loaded, the secondary progress is 100000, so a drag
					// to 150000 is ignored.
					if(fromUser){
						int second = seekBar.getSecondaryProgress();
						if(progress <= second){
							mediaPlayer.seekTo(progress);
						}
					}
					
				}
			});
		}

		void unInit() {
			
			// Resets the labels to 00:00 and empties the bar; a total of 1 keeps the bar's max
			// above zero.
			onPresent(0, 0, 1);
			seekbar.setEnabled(false);
			
			
		}
		
		@OnClick({ R.id.btn_close, R.id.btn_play })
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {

				case R.id.btn_play: 
					
					// The same button pauses a playing stream or resumes a paused one.
					if(mediaPlayer.isPlaying()){
						mediaPlayer.pause();
					}else{
						mediaPlayer.replay();
					}
					break;
				case R.id.btn_close:
					McViewUtil.hiden(PlayerView.this);
					// The panel is reset before the player is released.
					unInit();
					mediaPlayer.stop();
					break;
				}
			}
		};

		@Override
		public void onLoadSuccess() {
			seekbar.setEnabled(true);
		}

		@Override
		public void onError() {
			// The error can come from play()'s worker thread, so the toast is handed to the
			// application to show.
			McApplication.getMcAppInstance().post(new Runnable() {
				
				@Override
				public void run() {
					McToastUtil.show("加载文件失败");
				}
			});
			
		}

		@Override
		public void onStart() {
			
			McLog.m(this, "onStart");
			// View.post moves the icon change onto the UI thread, because play() calls onStart
			// from its own thread.
			post(new Runnable() {
				
				@Override
				public void run() {
					McLog.m(this, "onStart run");
					btnPlay.setImageResource(R.drawable.ic_player_pause_bg);
				}
			});
			

			
		}

		@Override
		public void onPause() {
			
			McLog.m(this, "onPause");
			post(new Runnable() {
				
				@Override
				public void run() {
					McLog.m(this, "onPause run");
					btnPlay.setImageResource(R.drawable.ic_player_play_bg);
				}
			});

			
		}

		@Override
		public void onStop() {
			McLog.m(this, "onStop");
			post(new Runnable() {
				
				@Override
				public void run() {
					McLog.m(this, "onStop run");
					btnPlay.setImageResource(R.drawable.ic_player_play_bg);
				}
			});
			

		}

		@Override
		public void onPresent(int current,int load, int total) {
			// Milliseconds are turned into whole seconds for display; for example, 225000 ms
			// becomes 225 s, shown as 03:45.
			tvTimeCurrent.setText(Utils.formatTime(current/1000));
			tvTimeTotal.setText(Utils.formatTime(total/1000));
			seekbar.setMax(total);
			seekbar.setProgress(current);
			// Turns the buffered percent into milliseconds: load 40 with total 200000 gives 80000.
			// The double math avoids int overflow, since 100 × 30000000 would exceed the int
			// range.
			seekbar.setSecondaryProgress((int)((1.0d * load * total) / 100));
		}
	}

	

}
