/*
 * Wraps a native voice engine for audio playback. A static block loads the native libraries and
 * then builds the single instance. Its constructor ties a handler to the app's main looper and
 * starts the native side. One AudioPlay is created on the first start call and reused after that,
 * and byte buffers are queued on it unless isVideo is set. The handler passes message 1020 to the
 * native signal method on the main thread.
 */
package com.quadania.dudu;

import android.media.AudioFormat;
import android.os.Handler;
import android.os.Message;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.module.engine.AudioPlay;
import com.quadania.dudu.util.DuduLog;

public class VoiceEngine {

	/**
	 * When true, callbackVoiceData drops the buffers it receives and onNativeCrashed does not
	 * report.
	 */
	public static boolean				isVideo		= false;

	static VoiceEngine					instance;
	Handler								mHandler	= null;

	public static VoiceEngine getInstance() {
		return instance;
	}

	static {
		// The libraries must load before the instance is built, because the constructor calls the
		// native InitVoiceSo; AppContext must also exist by then.
		System.loadLibrary("iconv");
		System.loadLibrary("jpush");
		System.loadLibrary("VoiceEngine");
		System.loadLibrary("pl_droidsonroids_gif");
		System.loadLibrary("vinit");
		System.loadLibrary("zbar");
		System.loadLibrary("locSDK6a");
		System.loadLibrary("DuDuNet");
		instance = new VoiceEngine();
	}

	public VoiceEngine() {
		// Bound to the main looper, so SendSignalToVoiceEngine runs on the UI thread whichever
		// thread posts 1020.
		mHandler = new Handler(AppContext.getInstance().getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// 此处可以更新UI
				switch (msg.what) {
				case 1020:
					SendSignalToVoiceEngine();
					break;
				default:
					break;
				}
			}
		};
		// 初始化so
		InitVoiceSo();
	}

	AudioPlay	mAudioPlay;
	boolean		bInit	= false;

	/**
	 * 创建播放线程
	 * 
	 * @param nFre
	 */
	public void callbackStartAudioPlay(int nFre) {
		// Only the first call, or the first one after StopPlayThread, uses nFre; later calls
		// replay the existing player at its first frequency.
		if (bInit == false) {
			mAudioPlay = new AudioPlay(mHandler, nFre, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
			mAudioPlay.Play();
			bInit = true;
		} else {
			mAudioPlay.Play();
		}
	}

	/**
	 * 声音回调
	 * 
	 * @param szByteArray
	 */
	private void callbackVoiceData(byte[] szByteArray) {
		if (isVideo == false) {
			// Buffers arriving before any start call are dropped.
			if (mAudioPlay != null) {
				mAudioPlay.AddData(szByteArray);
			}
		}
	}

	/**
	 * 停止播放线程
	 */
	private void StopPlayThread() {
		if (bInit) {
			if (mAudioPlay != null) {
				mAudioPlay.Stop();
			}
			// Clearing the flag makes the next start call build a new AudioPlay.
			bInit = false;
		}
	}

	/**
	 * 暂停播放
	 */
	public void Pause() {
		if (mAudioPlay != null) {
			mAudioPlay.Pause();
		}
	}

	/**
	 * 继续播放
	 */
	public void Continue() {
		if (mAudioPlay != null) {
			mAudioPlay.Continue();
		}
	}

	/**
	 * 初始化so
	 */
	public native void	InitVoiceSo();

	/**
	 * 启动语音引擎
	 * 
	 * @param szByteArray
	 * @param nSize
	 * @param nSampleRate
	 * @param nBit
	 */
	public native void	StartVoiceEngine(byte[] szByteArray, int nSize, int nSampleRate, int nBit);

	/**
	 * 向so发送信号，由handler收到消息1020时调用
	 */
	public native void	SendSignalToVoiceEngine();

	/**
	 * 停止语音引擎
	 */
	public native void	StopVoiceEngine();

	/**
	 * c库通知java库发生了crash
	 */
	public static void onNativeCrashed() {
		if (false == isVideo) {
			DuduLog.onJniCrash();
		}
	}
}
