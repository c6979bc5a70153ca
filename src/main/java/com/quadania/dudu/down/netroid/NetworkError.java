package com.quadania.dudu.down.netroid;

/**
 * 网络错误
 */
@SuppressWarnings("serial")
public class NetworkError extends NetroidError {

	public NetworkError() {
		super();
	}

	public NetworkError(Throwable cause) {
		super(cause);
	}
}
