/*
 * Holds stream URLs nested as data.urls, with each Url holding one url string.
 */
package com.quadania.dudu.bean.json.resp.channel;

import java.util.List;

public class RTMPUrlListRespObj {

	public class UrlsInfo {
		public List<Url> urls;

	}

	public class Url {
		public String url;
	}

	public String error;
	public int code;
	public UrlsInfo data;
}
