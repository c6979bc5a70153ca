package com.quadania.dudu.down.netroid;

/**
 * 请求各阶段的回调, 由Delivery在回调线程上调用
 */
public abstract class Listener<T> {

	/** 请求开始执行前 */
	public void onPreExecute() {
	}

	/** 请求结束(成功、失败或取消)后 */
	public void onFinish() {
	}

	public abstract void onSuccess(T response);

	public void onError(NetroidError error) {
	}

	public void onCancel() {
	}

	public void onUsedCache() {
	}

	public void onRetry() {
	}

	public void onNetworking() {
	}

	/** 下载进度: 文件总大小, 已下载大小 */
	public void onProgressChange(long fileSize, long downloadedSize) {
	}
}
