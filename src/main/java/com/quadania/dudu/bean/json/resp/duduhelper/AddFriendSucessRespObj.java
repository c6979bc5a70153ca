/*
 * Holds a notice that a friend was added, with the friend's ids, display name, face file and
 * online state, plus a local timestamp.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Date;

public class AddFriendSucessRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	@SerializedName("DuDuId")
	public int duDuId;

	@SerializedName("DuDuShowId")
	public int duDuShowId;

	@SerializedName("DisplayName")
	public String displayName;

	@SerializedName("FaceFile")
	public String faceFile;

	// 0:不在线 1:在线
	@SerializedName("OnlineState")
	public int onlineState;

	/**
	 * Set to the current time in milliseconds when the object is constructed; it changes only if
	 * the JSON carries a key named time.
	 */
	public long time = new Date().getTime();

	@Override
	public String toString() {
		return "AddFriendSucessRespObj [DuDuId=" + duDuId + ", DuDuShowId="
				+ duDuShowId + ", DisplayName=" + displayName + ", FaceFile="
				+ faceFile + ", OnlineState=" + onlineState + "]";
	}
}
