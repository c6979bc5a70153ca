/*
 * Holds another user's reply to a friend request: their ids, face file, name, accept flag, message
 * id and message text, stamped with the local creation time.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Date;

public class AddFriendVerifyByOtherRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	@SerializedName("DuDuId")
	public int duDuId;

	@SerializedName("DuDuShowId")
	public int duDuShowId;

	@SerializedName("FaceFile")
	public String faceFile;

	@SerializedName("DisplayName")
	public String displayName;

	// 0:不接受 1:接受
	@SerializedName("IsAccept")
	public int isAccept;

	@SerializedName("MsgId")
	public long msgId;

	@SerializedName("Message")
	public String message;

	/**
	 * Set from the local clock in milliseconds since the epoch when the object is constructed;
	 * toString prints it, but it never prints msgId.
	 */
	public long time = new Date().getTime();
	
	@Override
	public String toString() {
		return "AddFriendVerifyByOtherRespObj [DisplayName=" + displayName
				+ ", DuDuId=" + duDuId + ", DuDuShowId=" + duDuShowId
				+ ", FaceFile=" + faceFile + ", IsAccept=" + isAccept
				+ ", Message=" + message + ", time=" + time + "]";
	}

}
