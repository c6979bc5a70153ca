/*
 * Downloads one file at a time into a "quadania" folder on external storage, then opens the system
 * package installer on the finished file. Each start command queues a task from the "url" extra
 * or, failing that, from the URL saved in DuduSharePreferences. It then polls one task and hands
 * it to the FileDownloader, whose listener updates the progress notification and the saved
 * download state. The last started task is kept in a field so the connectivity receiver can pause
 * it when Wi-Fi is lost and resume it when Wi-Fi returns. The receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.quadania.dudu.down.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.down.MNotificationManager;
import com.quadania.dudu.down.DownloadTask;
import com.quadania.dudu.down.netroid.Listener;
import com.quadania.dudu.down.netroid.NetroidError;
import com.quadania.dudu.down.netroid.NetroidLog;
import com.quadania.dudu.down.netroid.RequestQueue;
import com.quadania.dudu.down.netroid.netroid.Netroid;
import com.quadania.dudu.down.request.FileDownloadRequest;
import com.quadania.dudu.down.toolbox.FileDownloader;
import com.quadania.dudu.third.umeng.UmengEvents;

import java.io.File;
import java.util.LinkedList;

public class NetroidService extends Service {

	/**
	 * Ends in a separator so that a file name can be appended directly, for example this path plus
	 * "game.apk".
	 */
	private String mSaveDirPath = Environment.getExternalStorageDirectory()
			.getPath() + File.separator + "quadania" + File.separator;
	private MNotificationManager mNotificationManager;
	IntentFilter mFilter;
	private FileDownloader mDownloder;
	private String mFileName;

	@Override
	public void onCreate() {
		super.onCreate();
		File downloadDir = new File(mSaveDirPath);
		if (!downloadDir.exists()) {
			// mkdir creates only the last folder, so this relies on the external storage root
			// already existing.
			downloadDir.mkdir();
		}
		mNotificationManager = new MNotificationManager(this);
		// 注册广播接收器，监控网络状态
		mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, mFilter);
		mTaskList = new LinkedList<DownloadTask>();
		RequestQueue queue = Netroid.newRequestQueue(getApplicationContext(),
				null);
		// Every download request is built through buildRequest, so the header below is added to
		// each one before the base class prepares it.
		mDownloder = new FileDownloader(queue, 1) {
			@Override
			public FileDownloadRequest buildRequest(
					String storeFilePath, String url) {
				return new FileDownloadRequest(storeFilePath, url) {

					// 请求不压缩的原始数据
					@Override
					public void prepare() {
						addHeader("Accept-Encoding", "identity");
						super.prepare();
					}
				};
			}
		};
		// Starts as "unknown" and is only replaced by a non-empty "game" extra, so
		// installImplNormal never sees an empty name through this class.
		mGameName = "unknown";

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		//当Intent存在的情况下，加入任务列表
		if(intent!=null){
			String url = intent.getStringExtra("url");
			String game = intent.getStringExtra("game");
			if (!TextUtils.isEmpty(game)) {
				mGameName = game;
			}
			
			//不是续传的情况，优先级高
			if(!TextUtils.isEmpty(url)){
				String fileName = url.substring(url.lastIndexOf("/") + 1);
				mFileName = mSaveDirPath + fileName;
				mTaskList.add(new DownloadTask(fileName,url));
			}else{
				//sharePerference有的话，作为备选
				String saveUrl = DuduSharePreferences.getDownloadUrl();
				// Only used when the intent has no "url" extra. The saved URL is cleared on
				// success, so a finished download is not started again.
				if(!TextUtils.isEmpty(saveUrl)){
					String fileName = saveUrl.substring(saveUrl.lastIndexOf("/") + 1);
					mFileName = mSaveDirPath + fileName;
					mTaskList.add(new DownloadTask(fileName,saveUrl));
				}
			}
		}
		
		//执行任务
		if(mTaskList.size()!=0){
			// Only one task is taken per start command, and task is overwritten each time, so the
			// network receiver only controls the most recently started download.
			task = mTaskList.poll();
			final String storeFilePath = mSaveDirPath + task.storeFileName;
			task.controller = mDownloder.add(storeFilePath, task.url,
					new Listener<Void>() {

						@Override
						public void onPreExecute() {
							// Marks the download as unfinished before it runs, so a download that
							// never reaches onSuccess leaves the saved status false.
							DuduSharePreferences.saveDownloadStatus(false);
						}

						@Override
						public void onSuccess(Void response) {
							//更改下载状态
							DuduSharePreferences.saveDownloadStatus(true);
							DuduSharePreferences.saveDownloadUrl(null);
							mNotificationManager
									.showCustomProgressNotify("下载完成", 0, 0, false);
							File file = new File(storeFilePath);
							if (!file.isDirectory()) {
								installImplNormal(file);
							}
						}

						@Override
						public void onError(NetroidError error) {
							NetroidLog.e(error.getMessage());
							mNotificationManager.showCustomProgressNotify(
									"下载失败", 0, 0, false);
						}

						@Override
						public void onFinish() {
							mNotificationManager.cancel();
						}

						@Override
						public void onProgressChange(long fileSize,
								long downloadedSize) {
							// Each progress callback redraws the notification with the downloaded
							// and total byte counts.
							mNotificationManager
									.showCustomProgressNotify("正在下载",
											downloadedSize, fileSize, true);
						}
					});
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private String mGameName;

	private void installImplNormal(File file) {
		if (TextUtils.isEmpty(mGameName)) {
			throw new IllegalArgumentException("game的名称不能为空");
		}
		// The event name joins a fixed prefix and the game name, e.g. "extend_game_unknown" when
		// no game extra was given.
		UmengEvents.onEvent("extend_game_" + mGameName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri path = Uri.fromFile(file);
		intent.setDataAndType(path, "application/vnd.android.package-archive");
		// Needed because the activity is started from a Service context, which has no task of its
		// own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	
	 DownloadTask task;
	 private LinkedList<DownloadTask> mTaskList;
	 BroadcastReceiver mReceiver = new BroadcastReceiver() {
	     @Override
	     public void onReceive(final Context context, final Intent intent) {
	         String action = intent.getAction();   
	         if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
	             ConnectivityManager manager =(ConnectivityManager) NetroidService.this.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mInfo = manager.getActiveNetworkInfo();
					// Stays -1 when there is no task or controller, which matches neither branch
					// below, so nothing is paused or resumed.
					int type = -1;
					// 获取下载任务的当前状态
					if (task != null && task.controller != null) {
						 type = task.controller.getStatus();
					}
					//当前为WiFi网络的情况：暂停的任务继续，否则暂停下载中的任务
					if (mInfo != null && mInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						if (type == 2)
							task.controller.resume();
					}else{
						if (type == 1)
							task.controller.pause();
					}
	         }
	     }
	 };

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate so the receiver does not outlive the service.
		unregisterReceiver(mReceiver);
	}
}
