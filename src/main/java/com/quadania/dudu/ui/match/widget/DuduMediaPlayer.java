/*
 * Streams one URL through an Android MediaPlayer, optionally looping, and reports its events to a
 * single OnPlayerCallback. play() releases any current player, builds a fresh one through init(),
 * prepares it synchronously and starts it, all on a new thread that locks this object. The player
 * field and the isPreared flag are the shared state. seekTo, replay, pause and isPlaying act only
 * while a prepared player exists. Callbacks fired from play() run on that worker thread, so
 * receivers must move UI work to the main thread themselves.
 */
package com.quadania.dudu.ui.match.widget;

import android.media.MediaPlayer;
import android.util.Log;

import org.liushui.mycommons.android.log.McLog;

public class DuduMediaPlayer {

	/**
	 * Null after stop() until the next play() rebuilds it.
	 */
	MediaPlayer mPlayer;
	String url;
	OnPlayerCallback onPlayerCallback;
	/**
	 * Set false just before prepare() and true by the prepared listener; it gates progress
	 * reports, seeking, pausing and resuming.
	 */
	boolean isPreared = false;
	boolean isLoopPlay;

	public DuduMediaPlayer(String url,boolean isLoopPlay) {
		this.url = url;
		this.isLoopPlay = isLoopPlay;
		init();
	}

	/**
	 * Callers that reuse this must stop() first; play() does so before calling it again.
	 */
	void init() {
		mPlayer = new MediaPlayer();
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				
				Log.e(this.getClass().getName(), "Error in MediaPlayer: (" + what + ") with extra (" + extra + ")" );

				if(onPlayerCallback != null){
					onPlayerCallback.onError();
				}
				// Returning false means the error was not handled here.
				return false;
			}
		});
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				Log.e(this.getClass().getName(), "onPrepared = " );
				isPreared = true;
				if(onPlayerCallback != null){
					onPlayerCallback.onLoadSuccess();
				}
			}
		});
	
		
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.e(this.getClass().getName(), "onCompletion = " );
				// Releases the player and reports onStop, so a later replay() finds no player and
				// does nothing until play() runs again.
				stop();
			}
		});
		
		mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// Position and duration are only read once prepared.
				if(isPreared){
					Log.e(this.getClass().getName(), "percent = " + percent );
					Log.e(this.getClass().getName(), "getCurrentPosition = " + mp.getCurrentPosition() );
					Log.e(this.getClass().getName(), "getDuration = " + mp.getDuration() );
					Log.e(this.getClass().getName(), "getDuration = " + 1f * mp.getCurrentPosition()/mp.getDuration() );
					
					if(onPlayerCallback != null){
						// current and total are in milliseconds; the middle value is the buffered
						// percent, 0 to 100.
						onPlayerCallback.onPresent(mp.getCurrentPosition(),percent,mp.getDuration() );
					}
				}
				
			}
		});
		
	
		
		mPlayer.setLooping(isLoopPlay);
	}

	
	public void play(){
		Runnable r = new Runnable(){
			public void run(){
				// Holding the instance lock keeps two quick play() calls from building and
				// preparing players at the same time.
				synchronized (DuduMediaPlayer.this) {
				try {
					
					// Fires onStop even when playback is being restarted.
					if(mPlayer != null)
						stop();

					init();
					mPlayer.setDataSource(url);
					//not prepared
					isPreared = false;
					// Blocks this worker thread until the stream is ready, which is why play()
					// runs off the caller's thread.
					mPlayer.prepare();
					// This re-applies the isLoopPlay value that init() set.
					mPlayer.setLooping(isLoopPlay);
					if(mPlayer != null){
						if(mPlayer.isPlaying()){
							mPlayer.pause();
							if(onPlayerCallback != null){
								onPlayerCallback.onPause();
							}
							
						}else{
							mPlayer.start();
							if(onPlayerCallback != null){
								onPlayerCallback.onStart();
							}
						}
					}
					
				} catch (Exception e) {
					// Any failure in data source, prepare or start is reported as a single
					// onError.
					McLog.e("", e);
					if(onPlayerCallback != null){
						onPlayerCallback.onError();
					}
				}
				}
			}
		} ;
		
		new Thread(r).start();

	}
	
	public void seekTo(int msec){
		// Ignored unless currently playing, so seeks made while paused are dropped.
		if(isPlaying() && isPreared && mPlayer != null){
			mPlayer.seekTo(msec);
		}
	}
	
	
	public void replay(){
		if(isPreared && mPlayer != null){
			mPlayer.start();
	
			if(onPlayerCallback != null){
				onPlayerCallback.onStart();
			}
			
		}
	}
	
	public void pause(){
		if(isPreared && mPlayer != null){
			mPlayer.pause();
	
			if(onPlayerCallback != null){
				onPlayerCallback.onPause();
			}
			
		}
	}
	
	public void stop(){
		if(mPlayer != null){
			// After release the old instance cannot be reused; only play() creates a new one.
			mPlayer.release();
			mPlayer = null;
		
		}
		
		// Reported even if nothing was playing.
		if(onPlayerCallback != null){
			onPlayerCallback.onStop();
		}
		
	}
	
	
	public boolean isPlaying(){
		return isPreared && mPlayer != null && mPlayer.isPlaying();
	}
	
	/**
	 * Receives player events; onLoadSuccess comes from the prepared listener and onPresent from
	 * buffering updates.
	 */
	public interface  OnPlayerCallback{
		
		public void onError();
		public void onStart();
		public void onPause();
		public void onStop();
		public void onLoadSuccess();
		/**
		 * 当前进度和总进度单位is millis
		 * @param current
		 * @param total
		 */
		public void onPresent(int current,int load,int total);
		
		
		
	}

	public void setOnPlayerCallback(OnPlayerCallback onPlayerCallback) {
		this.onPlayerCallback = onPlayerCallback;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}
	
	
	
	
}
