/*
 * Measures Wi-Fi throughput by starting a background download and sampling the device's total
 * received and sent byte counters once a second for ten seconds. startVelocity starts both the
 * sampling loop on a single-thread executor and the download task; the loop posts messages to a
 * main-thread Handler, which turns counter differences into per-second samples, reports them
 * through ISpeedValueCallback and, at the end, stores their average. stopVelocity, resetVelocity
 * and destory cancel the download and bump a generation counter, so a running loop stops without
 * posting its finish message.
 */
package com.evtatra.wifi.func;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.evtatra.wifi.bean.WifiNetSpeed;
import com.evtatra.wifi.download.DownloadTask2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetVelocity implements DownloadTask2.TaskCallback {

	private final static String DOWNLOAD_URL = "http://gdown.baidu.com/data/wisegame/6c036b36c4562c1d/WeChat_400.apk";

	private final static int MSG_WHAT_RUNNING = 10;
	private final static int MSG_WHAT_FINISH = 11;
	private final static int MSG_WHAT_RESET=12;

	private Context mContext;
	private String TAG = NetVelocity.class.getSimpleName();

	private volatile boolean _run = true;
	/**
	 * Incremented on every stop; a sampling loop captures it at start and quits once it differs,
	 * so an older loop cannot post samples into a newer measurement.
	 */
	private volatile int mRunGeneration;
	private ISpeedValueCallback mSpeedValueCallback;
	private List<Long> mSpeedValue;
	private DownloadTask2 mDownloadTask;
	private WifiNetSpeed mWifiNetSpeed;
	private ExecutorService mSingleThreadPool;
	private long rxBytes;
	private long txBytes;
	private boolean isReset;

	public NetVelocity(Context context) {
		this.mContext = context;
		init();
	}

	private void init() {
		mSpeedValue = new ArrayList<Long>();
		mSingleThreadPool = Executors.newSingleThreadExecutor();
		mWifiNetSpeed = new WifiNetSpeed();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case MSG_WHAT_RUNNING:
					if (null == mContext) return;
					long rx = TrafficStats.getTotalRxBytes();
					long tx = TrafficStats.getTotalTxBytes();
					// The first tick after a start or finish only records a baseline, because
					// rxBytes is reset to 0 there; samples begin on the second tick.
					if (0 == rxBytes) {
						rxBytes = TrafficStats.getTotalRxBytes();
						txBytes = TrafficStats.getTotalTxBytes();
					} else {
						// Kilobytes moved in both directions since the previous tick, each
						// truncated separately: 512000 bytes received and 10240 sent gives 500 +
						// 10 = 510.
						Long speed = (((rx - rxBytes) / 1024) + ((tx - txBytes) / 1024));
						if (null != mSpeedValue) {
							mSpeedValue.add(speed);
							rxBytes = rx;
							txBytes = tx;
							mWifiNetSpeed.setValue(speed);
							if (null != mSpeedValueCallback) mSpeedValueCallback.onVelocityValue(speed);
						}
					}
					break;

				case MSG_WHAT_FINISH:
					rxBytes = 0;
					txBytes = 0;
					if (null == mContext) return;
					if (null != mSpeedValueCallback) mSpeedValueCallback.onVelocityFinish();
					if (null != mDownloadTask) {
						mDownloadTask.setTaskCallback(null);
						mDownloadTask.stopDownload();
						mDownloadTask = null;
					}

					mWifiNetSpeed.setAverageValue(getAverageValue());
					break;

				case MSG_WHAT_RESET:
					// Runs one second after resetVelocity, since its stopVelocity call removes
					// pending messages before this one is queued.
					startVelocity();
					isReset=false;
					break;
				default:
					break;
			}
		}

		;
	};

	public void startVelocity() {
		if (!isWifiConnected()) return;
		_run = true;
		if (null != mDownloadTask && mDownloadTask.isDownloading()) return;
		if (null != mSpeedValue) mSpeedValue.clear();
		if (!mSingleThreadPool.isShutdown()) mSingleThreadPool.execute(runSpeed);
		// An AsyncTask can execute only once, so a new task is built unless the current one has
		// never been started.
		if (null == mDownloadTask || mDownloadTask.getStatus() != AsyncTask.Status.PENDING) {
			mDownloadTask = new DownloadTask2(mContext, DOWNLOAD_URL, true);
		}
		mDownloadTask.setTaskCallback(this);
		mDownloadTask.prepare();
		mDownloadTask.executeOnExecutor(Executors.newCachedThreadPool());
	}

	public void stopVelocity() {
		_run = false;
		// Makes any running sampling loop exit and skip its finish message.
		mRunGeneration++;
		rxBytes = 0;
		txBytes = 0;

		if (null != mDownloadTask) {
			mDownloadTask.setTaskCallback(null);
			mDownloadTask.stopDownload();
			mDownloadTask.cancel(true);
			mDownloadTask = null;
		}

		if (null != mSpeedValue) {
			mSpeedValue.clear();
		}

		if (mHandler != null){
			mHandler.removeCallbacksAndMessages(null);
			isReset=false;
		}
	}

	public void resetVelocity(){
		if(!isReset){
			isReset=true;
			// Stop must come before queuing the reset message, otherwise its
			// removeCallbacksAndMessages would discard that message.
			stopVelocity();
			mHandler.sendEmptyMessageDelayed(MSG_WHAT_RESET,1000);
		}
	}

	public void destory() {
		if (null != mHandler) {
			mHandler.removeCallbacksAndMessages(null);
		}
		_run = false;

		if(null!=mSingleThreadPool){
			// After shutdown, startVelocity no longer queues the sampling loop.
			mSingleThreadPool.shutdown();
		}
		if (null!=mDownloadTask && mDownloadTask.getStatus() == AsyncTask.Status.RUNNING) {
			mDownloadTask.setTaskCallback(null);
			mDownloadTask.stopDownload();
			mDownloadTask.cancel(true);
		}
	}

	// Posts a sample every second for ten seconds, then signals the end of the measurement
	Runnable runSpeed = new Runnable() {

		@Override
		public void run() {
			int totalTime = 10000;
			final int gen = mRunGeneration;
			// Ten one-second ticks at most; the loop ends early when stopped, cancelled or
			// superseded by a newer run.
			while (totalTime > 0 && _run && gen == mRunGeneration) {
				totalTime -= 1000;
				android.os.Message msg = mHandler.obtainMessage(MSG_WHAT_RUNNING);
				mHandler.sendMessage(msg);
				SystemClock.sleep(1000);
				Log.w(TAG, "totalTime:" + totalTime);
			}
			if (_run && gen == mRunGeneration) {
				android.os.Message msg = mHandler.obtainMessage(MSG_WHAT_FINISH);
				mHandler.sendMessage(msg);
			}

		}
	};

	@Override
	public void onCancel() {
		// Called when the download is cancelled; ends the sampling loop without a finish message.
		_run = false;
	}

	@Override
	public void onPost() {
	}

	@Override
	public void onPrepare() {

	}

	public interface ISpeedValueCallback {
		public void onVelocityValue(long value);

		public void onVelocityFinish();
	}

	public void setSpeedValueCallback(ISpeedValueCallback callback) {
		this.mSpeedValueCallback = callback;
	}

	private boolean isWifiConnected() {

		if (null == mContext) return false;
		boolean isWifiConnected = false;
		ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (null != networkInfo && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			isWifiConnected = networkInfo.isConnected();
		}
		return isWifiConnected;
	}

	private long getAverageValue() {
		long mAverageValue = 0;
		if (mSpeedValue.size() != 0) {
			long totalValue = 0;
			for (long data : mSpeedValue) {
				totalValue += data;
			}
			// Integer mean of the samples, 0 when there are none: 100, 200 and 301 give 601 / 3 =
			// 200.
			mAverageValue = totalValue / mSpeedValue.size();
		}
		return mAverageValue;
	}

	public long getNetSpeed() {
		return mWifiNetSpeed.getmValue();
	}

	public long getAverageNetSpeed() {
		return getAverageValue();
	}
}
