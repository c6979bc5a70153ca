package com.quadania.dudu.down.netroid;

/**
 * 网络请求返回的原始数据
 */
public class NetworkResponse {

	public final int statusCode;

	public final byte[] data;

	public final String charset;

	public NetworkResponse(int statusCode, byte[] data, String charset) {
		this.statusCode = statusCode;
		this.data = data;
		this.charset = charset;
	}
}
