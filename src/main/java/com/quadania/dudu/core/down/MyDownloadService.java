/*
 * Runs as a background service that queues downloads requested through start intents and pauses or
 * resumes them as Wi-Fi connectivity changes. onCreate obtains the DownloadManager and registers a
 * connectivity receiver, which onDestroy unregisters. onStartCommand turns the url extra into a
 * file path under the app's external downloads directory and adds it as a new download.
 */
package com.quadania.dudu.core.down;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.lidroid.xutils.exception.DbException;

import java.io.File;

public class MyDownloadService extends Service {
	private DownloadManager mDownloadManager;
	IntentFilter mFilter;

	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction() ;
			if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mInfo = mConnectivityManager.getActiveNetworkInfo();
				try {
					// No active network or any non-Wi-Fi network stops all downloads; Wi-Fi
					// resumes those not yet successful.
					if(mInfo==null|| mInfo.getType()!=ConnectivityManager.TYPE_WIFI ) {
						mDownloadManager.stopAllDownload();

					}else{
						mDownloadManager.resumeAllunSuccessDownload();
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mDownloadManager = DownloadService.getDownloadManager(getApplicationContext());
		mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, mFilter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent can be null when the system restarts the service; then nothing is queued.
		if(intent!=null) {
			String out = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "" + File.separator;
			String url = intent.getStringExtra("url");
			String game = intent.getStringExtra("game");
			// The game extra is passed on even when no url is given.
			mDownloadManager.setGame(game);
			try {
				if(!TextUtils.isEmpty(intent.getStringExtra("url"))) {
					// The file name is the text after the last slash: ".../files/app.apk" gives
					// "app.apk", and a url with no slash is used whole.
					String filename = url.substring(url.lastIndexOf("/") + 1);
					out = out + filename;
					mDownloadManager.addNewDownload(url, filename, out, true, true, null);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}

		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}
}
