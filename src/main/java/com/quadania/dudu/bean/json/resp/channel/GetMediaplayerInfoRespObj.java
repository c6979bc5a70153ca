/*
 * Holds a list of media-player URLs, and each Urls entry wraps one url string.
 */
package com.quadania.dudu.bean.json.resp.channel;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class GetMediaplayerInfoRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Has no annotation, so the JSON key must be urls; if that key is absent the field is null and
	 * toString prints "null".
	 */
	public Urls[] urls;

	@Override
	public String toString() {
		return "GetMediaplayerInfoRespObj [urls=" + Arrays.toString(urls) + "]";
	}

	public static class Urls implements IJsonObj {
		private static final long serialVersionUID = 1L;
		
		@SerializedName("url")
		public String url;

		@Override
		public String toString() {
			return "Urls [url=" + url + "]";
		}
		
		
	}
}
