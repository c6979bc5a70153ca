package com.quadania.dudu.down.netroid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 一个网络请求: 地址、请求头、回调与重试策略; 子类解析响应
 */
public abstract class Request<T> {

	private final String mUrl;

	private final Map<String, String> mHeaders = new HashMap<String, String>();

	private Listener<T> mListener;

	private RetryPolicy mRetryPolicy = new DefaultRetryPolicy();

	private volatile boolean mCanceled;

	public Request(String url, Listener<T> listener) {
		mUrl = url;
		mListener = listener;
	}

	public String getUrl() {
		return mUrl;
	}

	public Map<String, String> getHeaders() {
		return mHeaders;
	}

	public void addHeader(String name, String value) {
		mHeaders.put(name, value);
	}

	/**
	 * 每次执行前在网络线程上调用, 子类在此设置请求头
	 */
	public void prepare() {
	}

	public void cancel() {
		mCanceled = true;
	}

	public boolean isCanceled() {
		return mCanceled;
	}

	public Listener<T> getListener() {
		return mListener;
	}

	public void setListener(Listener<T> listener) {
		mListener = listener;
	}

	public RetryPolicy getRetryPolicy() {
		return mRetryPolicy;
	}

	public int getTimeoutMs() {
		return mRetryPolicy.getCurrentTimeout();
	}

	/**
	 * 读取响应体, 默认整体读入内存
	 */
	public byte[] handleResponse(HttpResponse response, Delivery delivery) throws IOException, ServerError {
		HttpEntity entity = response.getEntity();
		if (entity == null) {
			return new byte[0];
		}
		InputStream in = entity.getContent();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * 将原始数据解析为结果, 在网络线程上调用
	 */
	public abstract Response<T> parseNetworkResponse(NetworkResponse response);
}
