/*
 * Callback channel that reports a request's lifecycle to the caller: pre-execute, networking,
 * cache use, retries, download progress, response, error, cancel and finish.
 */
package com.quadania.dudu.down.netroid;

/**
 * 
 * 回调Delivery
 * 
 */
public interface Delivery {
	void postResponse(Request<?> request, Response<?> response);

	void postResponse(Request<?> request, Response<?> response, Runnable runnable);
	
	void postError(Request<?> request, NetroidError error);
	
	void postCancel(Request<?> request);
	
	void postUsedCache(Request<?> request);
	
	void postFinish(Request<?> request);
	
	void postRetry(Request<?> request);
	
	void postNetworking(Request<?> request);
	
	void postPreExecute(Request<?> request);
	
	void postDownloadProgress(Request<?> request, long fileSize , long downloadedSize);
}
