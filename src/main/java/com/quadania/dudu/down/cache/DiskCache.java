package com.quadania.dudu.down.cache;

/**
 * 响应缓存
 */
public class DiskCache {

	/** 一条缓存: 响应数据及其字符集 */
	public static class Entry {

		public final byte[] data;

		public final String charset;

		public Entry(byte[] data, String charset) {
			this.data = data;
			this.charset = charset;
		}
	}
}
