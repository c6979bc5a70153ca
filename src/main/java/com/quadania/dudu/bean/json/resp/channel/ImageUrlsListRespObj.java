/*
 * Holds banner entries, each with an image, a link and a nickname string; callers read them
 * through getters because the fields are package-private.
 */
package com.quadania.dudu.bean.json.resp.channel;

import java.util.List;

public class ImageUrlsListRespObj {
	
	public int code;
	public String error;
	public List<BnannerData> data;
	
	public class BnannerData{
		
		public String getBannerImg() {
			return bannerImg;
		}
		public String getActivityNick() {
			return activityNick;
		}
		public String getActivityUrl() {
			return activityUrl;
		}
		
		String bannerImg;
		String activityUrl;
		String activityNick;
	}

}
