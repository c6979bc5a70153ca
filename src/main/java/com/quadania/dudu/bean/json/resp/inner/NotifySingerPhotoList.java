/*
 * Carries a reload flag, a return code and a list of photos, each PhotosItem holding an id, owner,
 * url, good count, price and two long times. Gson builds the List from the JSON array under
 * PhotoList, and retcode has no annotation, so its key is its own name.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;
import java.util.List;

public class NotifySingerPhotoList extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	/**
	 * Read from the JSON key IsNeedReLoad as an int flag rather than a boolean.
	 */
	@SerializedName("IsNeedReLoad")
	public int isNeedReLoad;
	
	/**
	 * Null when PhotoList is absent. toString prints null for the list in that case.
	 */
	@SerializedName("PhotoList")
	public List<PhotosItem> photoList;
	
	public int retcode;

	@Override
	public String toString() {
		return "NotifySingerPhotoList [IsNeedReLoad=" + isNeedReLoad
				+ "PhotoList=" + (photoList == null ? null : Arrays.toString(photoList.toArray()))
				+ ",retcode=" + retcode + "]";
	}

	public static class PhotosItem implements IJsonObj {

		private static final long serialVersionUID = 1L;

		@SerializedName("dwPhotoId")
		public int dwPhotoId;
		@SerializedName("dwUserId")
		public int dwUserId;
		@SerializedName("username")
		public String username;
		@SerializedName("url")
		public String url;
		@SerializedName("dwGoodNum")
		public int dwGoodNum;
		@SerializedName("dwPrice")
		public int dwPrice;
		@SerializedName("dwTakeTime")
		public long dwTakeTime;
		@SerializedName("dwEndTime")
		public long dwEndTime;
		
		/**
		 * The outer toString calls this for each item after turning the list into an array.
		 */
		@Override
		public String toString() {
			return "Photos [dwPhotoId=" + dwPhotoId + ",dwUserId=" + dwUserId
					+ ",username=" + username + ",url=" + url + ",dwGoodNum="
					+ dwGoodNum + ",dwPrice=" + dwPrice + ",dwTakeTime=" + dwTakeTime
					+ ",dwEndTime=" + dwEndTime + "]";
		}

		
	}
}
