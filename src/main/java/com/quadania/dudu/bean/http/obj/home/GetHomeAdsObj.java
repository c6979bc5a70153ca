/*
 * Parsed home ads payload: an array of config items, each with a title, image URL and target URL.
 * Both classes implement IJsonHttpObj, so they fit the typed data slot of JsonObjHttpResponse;
 * toString uses Arrays.toString, which prints "null" when config is missing.
 */
package com.quadania.dudu.bean.http.obj.home;

import com.quadania.dudu.bean.http.obj.IJsonHttpObj;

import java.util.Arrays;

public class GetHomeAdsObj implements IJsonHttpObj {

	private static final long serialVersionUID = 1L;

	public AdsConfigItem[] config;
	
	@Override
	public String toString() {
		return "GetHomeAdsObj [config=" + Arrays.toString(config) + "]";
	}

	public static class AdsConfigItem implements IJsonHttpObj {

		private static final long serialVersionUID = 1L;
		public String title;
		public String imageURL;
		public String targetURL;
		@Override
		public String toString() {
			return "AdsConfigItem [title=" + title + ", imageURL=" + imageURL
					+ ", targetURL=" + targetURL + "]";
		}
	}
}
