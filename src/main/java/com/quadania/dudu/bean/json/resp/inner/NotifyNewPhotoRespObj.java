/*
 * Holds a new-photo notice: photo id, owner id and name, price, url, good count and two long time
 * values. Gson binds each field to the JSON key of the same name, and toString joins every field
 * into one string for logging.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyNewPhotoRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;
	@SerializedName("dwPhotoId")
	public int dwPhotoId;
	@SerializedName("dwUserId")
	public int dwUserId;
	@SerializedName("dwPrice")
	public int dwPrice;	
	@SerializedName("username")
	public String username;	
	@SerializedName("url")
	public String url;	
	@SerializedName("dwGoodNum")
	public int dwGoodNum;	
	/**
	 * Both time fields are long rather than int, so JSON numbers beyond the int range still parse.
	 */
	@SerializedName("dwTakeTime")
	public long dwTakeTime;
	@SerializedName("dwEndTime")
	public long dwEndTime;
	

	@Override
	public String toString() {
		return "NotifyNewPhotoRespObj [dwPhotoId=" + dwPhotoId + ",dwUserId=" + dwUserId + ",dwPrice="
				+ dwPrice + ",username=" + username + ",url=" + url + ",dwGoodNum=" + dwGoodNum + ",dwTakeTime="
				+ dwTakeTime + ",dwEndTime=" + dwEndTime + "]";
	}

}
