/*
 * Holds one shared MediaPlayer, built lazily by getInstance; logout tears it down and clears it,
 * so the next getInstance call builds a new one.
 */
package io.vov.vitamio;

import android.content.Context;

public class MediaPlayerManager {
	public static boolean isVideo;
	
	private static MediaPlayer mMediaPlayer;

	/**
	 * Once a player exists, later calls return it and ignore both arguments.
	 */
	public static MediaPlayer getInstance(Context context, boolean isHardwareDecoder) {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer(context, isHardwareDecoder);
		}
		return mMediaPlayer;
	}

	public static void logout() {
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer.setState(0);
			mMediaPlayer = null;
		}
	}

	/**
	 * Does nothing when no player exists.
	 */
	public static void releaseDisplay() {
		if (mMediaPlayer != null) {
			mMediaPlayer.releaseDisplay();
		}
	}
}
