package com.quadania.dudu.down.toolbox;

import com.quadania.dudu.down.netroid.Listener;
import com.quadania.dudu.down.netroid.NetroidError;
import com.quadania.dudu.down.netroid.RequestQueue;
import com.quadania.dudu.down.request.FileDownloadRequest;

import java.util.LinkedList;

/**
 * 下载任务管理: 同时最多执行parallelTaskCount个下载, 其余排队; 任务可暂停和继续(续传)
 */
public class FileDownloader {

	private final RequestQueue mRequestQueue;

	private final int mParallelTaskCount;

	private final LinkedList<DownloadController> mTaskQueue = new LinkedList<DownloadController>();

	public FileDownloader(RequestQueue queue, int parallelTaskCount) {
		mRequestQueue = queue;
		mParallelTaskCount = parallelTaskCount;
	}

	/**
	 * 加入一个下载任务, 返回控制它的DownloadController
	 */
	public DownloadController add(String storeFilePath, String url, Listener<Void> listener) {
		DownloadController controller = new DownloadController(storeFilePath, url, listener);
		synchronized (mTaskQueue) {
			mTaskQueue.add(controller);
		}
		schedule();
		return controller;
	}

	/**
	 * 创建下载请求, 子类可定制
	 */
	public FileDownloadRequest buildRequest(String storeFilePath, String url) {
		return new FileDownloadRequest(storeFilePath, url);
	}

	private void schedule() {
		synchronized (mTaskQueue) {
			int running = 0;
			for (DownloadController c : mTaskQueue) {
				if (c.mStatus == DownloadController.STATUS_DOWNLOADING) {
					running++;
				}
			}
			for (DownloadController c : mTaskQueue) {
				if (running >= mParallelTaskCount) {
					return;
				}
				if (c.mStatus == DownloadController.STATUS_WAITING) {
					c.deploy();
					running++;
				}
			}
		}
	}

	public class DownloadController {

		public static final int STATUS_WAITING = 0;
		public static final int STATUS_DOWNLOADING = 1;
		public static final int STATUS_PAUSE = 2;
		public static final int STATUS_SUCCESS = 3;
		public static final int STATUS_DISCARD = 4;

		private final String mStoreFilePath;

		private final String mUrl;

		private final Listener<Void> mListener;

		private FileDownloadRequest mRequest;

		private int mStatus = STATUS_WAITING;

		DownloadController(String storeFilePath, String url, Listener<Void> listener) {
			mStoreFilePath = storeFilePath;
			mUrl = url;
			mListener = listener;
		}

		public int getStatus() {
			return mStatus;
		}

		private void deploy() {
			mRequest = buildRequest(mStoreFilePath, mUrl);
			final FileDownloadRequest request = mRequest;
			request.setListener(new Listener<Void>() {
				@Override
				public void onPreExecute() {
					mListener.onPreExecute();
				}

				@Override
				public void onSuccess(Void response) {
					mStatus = STATUS_SUCCESS;
					mListener.onSuccess(response);
				}

				@Override
				public void onError(NetroidError error) {
					mStatus = STATUS_DISCARD;
					mListener.onError(error);
				}

				@Override
				public void onCancel() {
					mListener.onCancel();
				}

				@Override
				public void onProgressChange(long fileSize, long downloadedSize) {
					mListener.onProgressChange(fileSize, downloadedSize);
				}

				@Override
				public void onFinish() {
					mListener.onFinish();
					// 暂停的任务留在队列中等待继续
					if (request == mRequest && (mStatus == STATUS_SUCCESS || mStatus == STATUS_DISCARD)) {
						synchronized (mTaskQueue) {
							mTaskQueue.remove(DownloadController.this);
						}
						schedule();
					}
				}
			});
			mStatus = STATUS_DOWNLOADING;
			mRequestQueue.add(request);
		}

		/**
		 * 暂停下载中的任务, 已下载部分保留用于续传
		 */
		public boolean pause() {
			if (mStatus != STATUS_DOWNLOADING) {
				return false;
			}
			mStatus = STATUS_PAUSE;
			mRequest.cancel();
			schedule();
			return true;
		}

		/**
		 * 继续暂停的任务
		 */
		public boolean resume() {
			if (mStatus != STATUS_PAUSE) {
				return false;
			}
			mStatus = STATUS_WAITING;
			schedule();
			return true;
		}
	}
}
