package com.quadania.dudu.down.netroid;

/**
 * 请求错误的基类
 */
@SuppressWarnings("serial")
public class NetroidError extends Exception {

	public final NetworkResponse networkResponse;

	public NetroidError() {
		networkResponse = null;
	}

	public NetroidError(NetworkResponse response) {
		networkResponse = response;
	}

	public NetroidError(String message) {
		super(message);
		networkResponse = null;
	}

	public NetroidError(Throwable cause) {
		super(cause);
		networkResponse = null;
	}
}
