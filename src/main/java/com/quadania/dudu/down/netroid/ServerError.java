/*
 * NetroidError for an error returned by the server, optionally holding that server response.
 */
package com.quadania.dudu.down.netroid;

/**
 * 服务器返回错误
 * 
 */

public class ServerError extends NetroidError {

	public ServerError(NetworkResponse response) {
		super(response);
	}
	
	public ServerError() {
		super();
	}
}
