/*
 * Holds a notice that another user added this user as a friend, with their ids, face file, name
 * and message id, plus a local timestamp.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Date;

public class FriendAddedByOtherRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	@SerializedName("DuDuId")
	public int duDuId;

	@SerializedName("DuDuShowId")
	public int duDuShowId;

	@SerializedName("FaceFile")
	public String faceFile;

	@SerializedName("DisplayName")
	public String displayName;

	@SerializedName("MsgId")
	public long msgId;

	/**
	 * Milliseconds since the epoch at construction; toString leaves out both this value and msgId.
	 */
	public long time = new Date().getTime();

	@Override
	public String toString() {
		return "FriendAddedByOtherRespObj [DuDuId=" + duDuId
				+ ", DuDuShowId=" + duDuShowId + ", FaceFile=" + faceFile
				+ ", DisplayName=" + displayName + "]";
	}

}
