/*
 * Static entry point for recording, uploading, downloading and playing AMR voice clips, with every
 * piece of state kept in static fields. initSDK comes first: it stores the context, audio manager
 * and recorder, starts the server lookup on the thread pool, sets the data directory and queues
 * old-file cleanup. pressRecording starts the recorder plus two timers that post to a Handler.
 * releaseSend then stops the recorder and queues an upload, while cancelSend stops it and deletes
 * the file. playVoice plays a cached clip or downloads it first. Results come back as integer
 * status codes and listener callbacks.
 */
package com.evtatra.voicechat.vcinterface;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtatra.voicechat.amr.AmrPlayer;
import com.evtatra.voicechat.amr.AmrRecorder;
import com.evtatra.voicechat.callback.PlayCallBackListener;
import com.evtatra.voicechat.callback.SendCallBackListener;
import com.evtatra.voicechat.callback.TimeOutCallBackListsener;
import com.evtatra.voicechat.callback.VolumeCallBackListener;
import com.evtatra.voicechat.contants.VoiceMessageParam;
import com.evtatra.voicechat.network.DownloadVoice;
import com.evtatra.voicechat.network.GetVoiceServerIp;
import com.evtatra.voicechat.network.UploadVoice;
import com.evtatra.voicechat.util.FileUtils;
import com.evtatra.voicechat.util.SortUtil;
import com.evtatra.voicechat.util.ThreadPoolManager;
import com.evtatra.voicechat.util.VoiceChatLog;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceChatInterface {
	static Timer timer;//录音的计时器
	static Timer soundMeterTimer;//动态显示音量的计时器
	static UploadVoice uploadInstance;//上传线程的单例模式
	static DownloadVoice downloadInstance;//下载线程的单例模式
	static AmrRecorder recorderInstance;//录音的实例
	/**
	 * Seconds since pressRecording, advanced by the timer thread; releaseSend and cancelSend reset
	 * it to 0.
	 */
	static int time;//录音的时间
	static Context context;//上下文
	/**
	 * Set before the recorder is queued and cleared only by releaseSend or cancelSend.
	 */
	static boolean isRecord = false;//是否正在录音
	static AmrPlayer playerInstance;//播放录音的实例
	static GetVoiceServerIp getIpInstance;//获取录音服务器的实例
	static AudioManager audioManager;//音频管理（音量控制）
	/**
	 * Read by the upload Handler when a result arrives, not when the upload is queued.
	 */
	static SendCallBackListener sendListener;//上传结果的回调
	/**
	 * 语音通话SDK初始化方法,该方法必须要调用，否则无法正常使用SDK录音等功能.
	 * @param context Context对象，用于设定您指定你该在哪个上下文中运行，请选择当前Activity,必须为非空的context
	 * @param gameID 用户配置的GameID
	 * @param zoneID 用户配置的ZoneID
	 * @return 返回初始化状态：true：初始化成功  false：初始化未成功
	 */
    public static boolean initSDK(Context context,int gameID,int zoneID,int userID) {
    	VoiceChatInterface.context = context;
    	timer = new Timer();
    	// audioManager is assigned only here, so the speaker methods need initSDK to have run
    	// first.
    	audioManager = (AudioManager)VoiceChatInterface.context.getSystemService(Context.AUDIO_SERVICE);
    	recorderInstance = new AmrRecorder();
    	VoiceMessageParam.GameID = gameID;
    	VoiceMessageParam.ZoneID = zoneID;
    	VoiceMessageParam.UserID = userID;
    	// Built only on the first call, using that call's gameID and zoneID; later calls run the
    	// same object again.
    	if(getIpInstance == null){
    		getIpInstance = new GetVoiceServerIp(gameID,zoneID);
    	}
    	ThreadPoolManager.getInstance().execute(getIpInstance);
    	if(!FileUtils.isFolderExist(FileUtils.getAppDataDir(VoiceChatInterface.context))){
    		FileUtils.makeDirs(FileUtils.getAppDataDir(VoiceChatInterface.context));
    	}
    	// playVoice builds local paths from AMR_PATH and the cleanup task scans it, so it is set
    	// before that task is queued.
    	FileUtils.AMR_PATH = FileUtils.getAppDataDir(VoiceChatInterface.context);
    	deleteFileByThread();
    	return true;
    }
    
    /**
     * 按住开始录音，并且在录音过程中的一些特定状态做了相关的回调
     * @param timeListener 提示剩余时间和录音时间到的回调
     * @param volumeListener 返回当前音量做的回调
     * @return 返回录音状态码，整型
     */
    public static int pressRecording(final TimeOutCallBackListsener timeListener,final VolumeCallBackListener volumeListener) {
    	if(recorderInstance == null){
    		recorderInstance = new AmrRecorder();
    	}
    	// A second press while a recording is active is rejected with 1002.
    	if(recorderInstance.isRecording() || isRecord){
    		VoiceChatLog.e("当前正在录音，请先调用cancelSend()取消录音");
			return 1002;
		}
    	isRecord = true;
    	// A no-argument Handler binds to the calling thread's Looper, so the timer threads'
    	// messages and the listener callbacks run on the thread that called pressRecording.
    	Handler handler = new Handler(){
    		public void handleMessage(android.os.Message msg) {
    			super.handleMessage(msg);
    			switch (msg.what) {
				case 0:
					VoiceChatLog.e("剩余时间");
					if(timeListener!=null){
						// With record_long_time 60 and arg1 55, onTimeRemain receives 5.
						timeListener.onTimeRemain(VoiceMessageParam.record_long_time-msg.arg1);	
					}
					
					break;
				case 1:
					VoiceChatLog.e("时间到");
					if(timeListener!=null){
						
						timeListener.onTimeUp(1007);	
					}
					break;
				case 10:
					VoiceChatLog.e("返回声音的大小"+msg.obj);
					if(volumeListener!=null){
						volumeListener.onVolume((Double)msg.obj);	
					}
					
					break;
				default:
					break;
				}
    		}
    	}; 
		// The recorder runs on the pool; isRecording may still be false right after this returns,
		// so isRecord is what rejects a quick second press with 1002.
		ThreadPoolManager.getInstance().execute(recorderInstance);
		time=0;
		FileUtils.duration = time;
		timer = new Timer();
		// Runs at once and then every 1000 ms, so the first tick makes time 1. With a limit of 60,
		// ticks 51 to 59 report 9 down to 1 remaining, and tick 60 cancels this timer and reports
		// 1007. The recorder and meter keep going until releaseSend or cancelSend. A limit of 10
		// or less makes the countdown start on the first tick.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				time ++;
				if(time == VoiceMessageParam.record_long_time){
					timer.cancel();
					handler.sendEmptyMessage(1);
				}else if(time>VoiceMessageParam.record_long_time-10){
					Message message = new Message();
					message.what = 0;
					message.arg1 = time;
					handler.sendMessage(message);
				}
			}
		}, 0, 1000);
		soundMeterTimer = new Timer();
		// Samples amplitude every 100 ms after a 100 ms delay; the boxed Double is cast back in
		// case 10.
		soundMeterTimer.schedule(new TimerTask() {
			@Override
			public void run() {

				double amplitude = recorderInstance.getAmplitude();
				Message message = new Message();
				message.what = 10;
				message.obj = amplitude;
				handler.sendMessage(message);
			}
		},100,100);
		VoiceChatLog.e("录音开始");
		return 1001;
	}
    /**
     * 松开开始发送录音，并且对发送结果做了相关的回调
     * @return 返回录音发送状态码
     */
    public static int releaseSend(final SendCallBackListener listener) {
    	// The recorded length is saved before time is reset below.
    	FileUtils.duration = time;
		// Recordings shorter than record_short_time are discarded through cancelSend. Its success
		// code 1006 is reported as 1009, and other codes pass through. With a short limit of 2, a
		// release at time 1 deletes the file and returns 1009.
		if(time<VoiceMessageParam.record_short_time){
    		int releaseRecorderState = cancelSend();
    		if(releaseRecorderState==1006){
    			return 1009;
    		}else{
    			return releaseRecorderState;
    		}
    	}
		time = 0 ;
		isRecord = false;
		if(timer!=null){
			timer.cancel();
		}
		if(soundMeterTimer!=null){
			soundMeterTimer.cancel();
		}
		
		if (recorderInstance == null) {
			VoiceChatLog.e("录音设备还没有准备好.");
			return 1004;
		}
		if (!recorderInstance.isRecording()) {
			VoiceChatLog.e("当前没有设备正在录音.");
			return 1003;
		}
		recorderInstance.stopRecord();
		// The recording is already stopped at this point, so a missing server address leaves the
		// file unsent and returns 3002.
		if (VoiceMessageParam.voiceIp == null || VoiceMessageParam.voicePort == 0) {
			return 3002;
		}
		
		// The uploader and its Handler are built once and reused; results go to the listener
		// from the latest releaseSend call.
		sendListener = listener;
		if (uploadInstance == null) {
			// Created once, on the thread of the first releaseSend call that gets this far, and
			// bound to that thread's Looper.
			Handler handler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					SendCallBackListener listener = sendListener;
					if (listener != null) {
						switch (msg.what) {
						case 0:
							VoiceChatLog.e("上传失败");
							listener.onSend(3005, null);
							break;
						case 1:
							VoiceChatLog.e("上传成功，得到id");
							Bundle bundle = msg.getData();
							// 3001 passes the message Bundle to the listener; what 0 and any other
							// value report 3005 with no Bundle.
							listener.onSend(3001, bundle);
							break;
						default:
							VoiceChatLog.e("上传失败");
							listener.onSend(3005, null);
							break;
						}
					}
				};
			};
			uploadInstance = new UploadVoice(handler,context);
		}
		// The same uploader object is queued again for each send.
		ThreadPoolManager.getInstance().execute(uploadInstance);
		VoiceChatLog.e("录音发送结束");
		// 1005 means the upload was queued, not finished; the outcome arrives through the
		// listener.
		return 1005;
	}
    /**
     * 取消发送录音，并且对录音数据进行了删除
     * @return 返回取消录音发送状态码
     */
    public static int cancelSend() {
    	// State and timers are cleared before the recorder checks, so a call with nothing
    	// recording still stops the timers.
    	time = 0;
    	isRecord = false;
    	FileUtils.duration = time;
		if(timer!=null){
			timer.cancel();
		}
		if(soundMeterTimer!=null){
			soundMeterTimer.cancel();
		}
		if (recorderInstance == null) {
			VoiceChatLog.e("录音设备还没有准备好.");
			return 1004;
		}
		if (!recorderInstance.isRecording()) {
			VoiceChatLog.e("当前没有设备正在录音.");
			return 1003;
		}
		recorderInstance.stopRecord();
		// The fixed file RecordAudio.amr in the data directory is deleted, and 1008 is returned if
		// that fails.
		String filePathAmr = FileUtils.getAppDataDir(context)+"RecordAudio.amr";
		if(!FileUtils.deleteFile(filePathAmr)){
			VoiceChatLog.e("删除录音文件失败");
			return 1008;
		}
		VoiceChatLog.e("录音取消");
		return 1006;
	}
    /**
     * 点击开始播放录音，并且对播放录音的各种状态做了相关的回调
     * @param long id 播放录音文件的id
     * @return 返回播放录音状态码
     */
    public static int playVoice(final long id,final PlayCallBackListener listener) {	
    	final String path = FileUtils.AMR_PATH+id+ ".amr";
    	VoiceChatLog.d("录音文件的位置为："+path);
    	VoiceChatLog.d("录音文件的大小为："+FileUtils.FormetFileSize(FileUtils.getFileSize(FileUtils.getAppDataDir(context)+id+ ".amr")));
    	// A clip already on disk is played at once and returns 2001.
    	if (FileUtils.isFileExist(path)) {
			playByThread(path,listener);
			return 2001;
		} else {
			Handler handler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 0:
						VoiceChatLog.e("下载的文件大小不对");
						if(listener != null){
							listener.onEvent(4004);
						}
						break;
					// After a successful download, 4002 is reported first and then the same path
					// is played.
					case 1:
						VoiceChatLog.e("下载成功，开始播放");
						if(listener != null){
							listener.onEvent(4002);
						}
						playByThread(path,listener);
						break;
					default:
						VoiceChatLog.e("下载失败");
						if(listener != null){
							listener.onEvent(4004);
						}
						break;
					}
				};
			};
			// The server check runs only when the clip is not on disk; 4003 is returned without
			// starting a download.
			if (VoiceMessageParam.voiceIp == null || VoiceMessageParam.voicePort == 0) {
				VoiceChatLog.e("没有录音服务器的ip和端口");
				return 4003;
			}
			// A new downloader and Handler are made per call, so each download reports to its own
			// listener.
			downloadInstance = new DownloadVoice(handler,id);
			ThreadPoolManager.getInstance().execute(downloadInstance);
			VoiceChatLog.e("正在去录音服务器下载录音文件");
			// 4001 means a download is pending, and the outcome arrives as 4002 or 4004.
			return 4001;
		}
	}
    /**
     * 判断播放录音的当前状态
     * @return 返回当前的录音状态
     */
    public static boolean isPlaying() {
    	if(playerInstance != null){
    		return playerInstance.isPlaying();
    	}
		return false;
	}
    /**
     * 停止播放录音
     */
    public static void stopPlay() {
    	if(playerInstance != null){
    		if(playerInstance.isPlaying()){
    			playerInstance.stopPlay();
    		}
    	}
	}
    /**
     * 设置切换听筒和扬声器
     * @param trueForSpeakerFalseForEarpiece 设置的状态
     */
    @SuppressWarnings("deprecation")
	public static void setAudioSpeakerOn(boolean trueForSpeakerFalseForEarpiece) {
    	// true selects MODE_NORMAL (speaker) and false selects MODE_IN_CALL (earpiece).
    	if(trueForSpeakerFalseForEarpiece){
    		VoiceChatLog.e("扬声器模式");
    		audioManager.setMode(AudioManager.MODE_NORMAL);
    	}else{
    		VoiceChatLog.e("扬声器模式");
    		audioManager.setMode(AudioManager.MODE_IN_CALL);
    	}
    }
    /**
     * 获取播放录音的当前的听筒模式
     * @return 返回当前的听筒模式(true扬声器,false听筒)
     */
    @SuppressWarnings("deprecation")
	public static boolean getAudioSpeakerOn() {
    	// Only MODE_NORMAL reads as speaker; any other mode reads as earpiece.
    	if(audioManager.getMode()==AudioManager.MODE_NORMAL){
    		return true;
    	}else{
    		return false;
    	}
	}
    /**
     * 设置录音太短的时间 >0
     * @param 录音太短时间
     */
    public static void setShortRecordTime(int record_short_time) {
    	// Stored without checks; releaseSend compares the elapsed seconds against it.
    	VoiceMessageParam.record_short_time=record_short_time;
	}
    /**
     * 设置录音的上限时间
     * @param 录音的上限时间
     */
    public static void setLongRecordTime(int record_long_time) {
    	// Also sets where the final countdown starts, which is 10 seconds before this limit.
    	VoiceMessageParam.record_long_time=record_long_time;
	}
    /**
     * 开多线程播放录音
     */
	private static void playByThread(String amrPath,PlayCallBackListener listener) {
		// A new player is made for each playback call so the latest listener receives its events.
		if(playerInstance != null && playerInstance.isPlaying()){
			playerInstance.stopPlay();
		}
		playerInstance = new AmrPlayer(listener);
		playerInstance.setAmrPath(amrPath);
		if(playerInstance.isPlaying()){
			playerInstance.stopPlay();
		}
		// Playback runs on the pool, and events go to the listener given to the new player.
		ThreadPoolManager.getInstance().execute(playerInstance);
	}
    /**
     * 开多线程删除录音文件
     */
	private static void deleteFileByThread() {
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				VoiceChatLog.d("录音目录的位置为："+FileUtils.AMR_PATH);
				VoiceChatLog.d("录音目录的大小为："+FileUtils.FormetFileSize(FileUtils.getDirSize(FileUtils.AMR_PATH)));
				// Cleanup runs only when the directory exceeds 10 MB. It deletes files in the
				// order SortUtil.bubbleSort leaves them until the size falls below 5 MB.
				if(FileUtils.getDirSize(FileUtils.AMR_PATH)>10*1024*1024){
					File dir = new File(FileUtils.AMR_PATH);
					if(dir.isDirectory()){
						File[] files = dir.listFiles();
						SortUtil.bubbleSort(files);
						for (int i = 0; i < files.length; i++) {
							VoiceChatLog.d("删除文件： "+files[i].getName());
							files[i].delete();
							// The size is measured again after each deletion. For example, at 12
							// MB, deletion stops at the first file whose removal brings the
							// directory under 5 MB.
							if(FileUtils.getDirSize(FileUtils.AMR_PATH)<5*1024*1024){
								break;	
							}
						}
					}
				}
			}
		});
	}
}
