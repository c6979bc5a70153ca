/*
 * Plays a stream of 16-bit stereo PCM chunks through a stream-mode AudioTrack on a background
 * thread. The caller's Handler receives STATE_MSG_ID messages whenever the queue runs low and
 * answers by pushing chunks through AddData. The thread writes a queued chunk when at least two
 * are waiting, and a buffer of silence otherwise. Play creates the track before starting the
 * thread, and Stop joins the thread before releasing the track, so the thread is not writing while
 * the track is released.
 */
package com.quadania.dudu.module.engine;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.LinkedList;

public class AudioPlay {
	static final String TAG = "AudioPlay";

	public static final int STATE_MSG_ID = 1020;

	private int mFrequency;

	private int mDataLength;

	private AudioTrack mAudioTrack = null;

	private PlayAudioThread mPlayAudioThread;

	private Handler mHandler;

	private byte[] mData;

	/**
	 * volatile so the playback thread sees the stop request that StopThread sets from another
	 * thread.
	 */
	private volatile boolean mThreadExitFlag = false;

	private LinkedList<byte[]> mPlayQueue;

	public AudioPlay(Handler handler, int nFre, int nChannels, int nSampBit) {
		String strText = "nFre: " + nFre + "nChannels: " + nChannels
				+ "nSampBit: " + nSampBit;
		log(strText);
		
		mHandler = handler;
		mFrequency = nFre;

		// Size of the silence buffer: for nFre 8000 and nSampBit 16 it is 8000*16*2*40/1000 =
		// 10240 bytes.
		mDataLength = mFrequency * nSampBit * 2 * 40 / 1000;

		mData = new byte[mDataLength];
		mPlayQueue = new LinkedList<byte[]>();
	}

	private boolean bPause = false;

	public boolean Play() {
		try {
			bPause = false;
			CreateAudioTrack();
			StartThread();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean Stop() {
		StopThread();
		ReleaseAudioTrack();
		return true;
	}

	public void Pause() {
		bPause = true;
	}

	public void Continue() {
		bPause = false;
	}

	private void CreateAudioTrack() throws Exception {
		int nMinBufSize = AudioTrack.getMinBufferSize(mFrequency,
				AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);

		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mFrequency,
				AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
				nMinBufSize, AudioTrack.MODE_STREAM);

		String strText = "minBufSize: " + nMinBufSize;
		log(strText);
	}

	private void StartThread() {
		log("StartThread");
		// Starts a thread only when none exists; mPlayAudioThread is cleared only by StopThread.
		if (mPlayAudioThread == null) {
			mThreadExitFlag = false;
			mPlayAudioThread = new PlayAudioThread();
			// Discards data queued before this start so playback begins from fresh chunks.
			mPlayQueue.clear();
			mPlayAudioThread.start();
		}
	}

	private void StopThread() {
		if (mPlayAudioThread != null) {
			log("StopThread");
			mThreadExitFlag = true;
			try {
				mPlayAudioThread.join();
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller can still see the interruption.
				Thread.currentThread().interrupt();
			}
			mPlayAudioThread = null;
		}
	}

	private void ReleaseAudioTrack() {
		if (mAudioTrack != null) {
			log("ReleaseAudioTrack");
			mAudioTrack.stop();
			mAudioTrack.release();
			mAudioTrack = null;
			mPlayQueue.clear();
		}
	}

	private void SendSignal() {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(STATE_MSG_ID);
			msg.sendToTarget();
		}
	}

	public synchronized void AddData(byte[] szByteArray) {
		if (szByteArray.length == 0) {
			return;
		}
		// Copies the array so the caller may reuse its buffer after the call.
		byte[] pkgs = szByteArray.clone();
		mPlayQueue.add(pkgs);
		// While paused, the newest chunk is added and the oldest dropped. The queue length stays
		// the same, so data keeps flowing without piling up.
		if (bPause) {
			mPlayQueue.pollFirst();
		}
	}

	class PlayAudioThread extends Thread {
		@Override
		public void run() {
			// Sends six requests for data before playback starts, to fill the queue early.
			int i = 6;
			while (i-- > 0) {
				SendSignal();
			}
			mAudioTrack.play();
			while (!mThreadExitFlag) {
				if (mAudioTrack == null) {
					return;
				}
				try {
					// Keeps asking for data while 20 or fewer chunks are queued.
					if (mPlayQueue.size() <= 20) {
						SendSignal();
					}
					if (mPlayQueue.size() >= 2) {
						if (bPause) {
							// While paused, silence is written instead of queued data. In stream
							// mode the write blocks, which paces the loop.
							mAudioTrack.write(mData, 0, mData.length);
							continue;
						}
						byte[] pkgs;
						synchronized (AudioPlay.this) {
							// Polled under the same lock that AddData holds, so adding and
							// removing never overlap.
							pkgs = mPlayQueue.pollFirst().clone();
						}
						mAudioTrack.write(pkgs, 0, pkgs.length);
					} else {
						// 数据不足时写入静音数据
						SendSignal();
						mAudioTrack.write(mData, 0, mData.length);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			log("break from thread");
		}
	}

	static void log(String msg) {
		Log.d(TAG, msg);
	}
}
