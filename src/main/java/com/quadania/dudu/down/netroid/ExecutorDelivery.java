package com.quadania.dudu.down.netroid;

import android.os.Handler;

/**
 * 把请求的回调投递到Handler所在线程(主线程)
 */
public class ExecutorDelivery implements Delivery {

	private interface Callback {
		void call(Listener<Object> l);
	}

	private final Handler mHandler;

	public ExecutorDelivery(Handler handler) {
		mHandler = handler;
	}

	@SuppressWarnings("unchecked")
	private void post(final Request<?> request, final Callback callback) {
		mHandler.post(() -> {
			Listener<Object> l = ((Request<Object>) request).getListener();
			if (l != null) {
				callback.call(l);
			}
		});
	}

	@Override
	public void postResponse(Request<?> request, Response<?> response) {
		postResponse(request, response, null);
	}

	@Override
	public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
		post(request, l -> {
			if (response.isSuccess()) {
				l.onSuccess(response.result);
			} else {
				l.onError(response.error);
			}
		});
		if (runnable != null) {
			mHandler.post(runnable);
		}
	}

	@Override
	public void postError(Request<?> request, NetroidError error) {
		post(request, l -> l.onError(error));
	}

	@Override
	public void postCancel(Request<?> request) {
		post(request, Listener::onCancel);
	}

	@Override
	public void postUsedCache(Request<?> request) {
		post(request, Listener::onUsedCache);
	}

	@Override
	public void postFinish(Request<?> request) {
		post(request, Listener::onFinish);
	}

	@Override
	public void postRetry(Request<?> request) {
		post(request, Listener::onRetry);
	}

	@Override
	public void postNetworking(Request<?> request) {
		post(request, Listener::onNetworking);
	}

	@Override
	public void postPreExecute(Request<?> request) {
		post(request, Listener::onPreExecute);
	}

	@Override
	public void postDownloadProgress(Request<?> request, long fileSize, long downloadedSize) {
		post(request, l -> l.onProgressChange(fileSize, downloadedSize));
	}
}
