/*
 * Gson-mapped incoming discussion-group message carrying sender, group, text and timestamp. Three
 * more fields, isMySend, isRead and msgId, have no annotation and are filled only if the JSON uses
 * those exact names.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvDiscussMsgObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("DisplayName")
	public String displayName;
	@SerializedName("FaceFile")
	public String faceFile;
	@SerializedName("DiscussId")
	public long discussId;
	@SerializedName("Message")
	public String message;
	@SerializedName("DiscussName")
	public String discussName;
	@SerializedName("UserId")
	public long userId;
	@SerializedName("Timestamp")
    public long timestamp;
	
	/**
	 * These default to false, false and 0 unless the JSON carries keys spelled exactly like them.
	 */
	public boolean isMySend;
	
	public boolean isRead;
	public long msgId;

	@Override
	public String toString() {
		// userId appears twice in the output, the first time right after displayName with no
		// separator.
		return "RecvDiscussMsgObj [DisplayName=" + displayName + "UserId" + userId + ",FaceFile=" + faceFile + ",DiscussId=" + discussId + ",DiscussName=" + discussName
				+ ", Message=" + message + ",UserId=" + userId + ", Timestamp=" + timestamp + ",isRead=" + isRead + ",isMySend=" + isMySend
				+ "]";
	}
}
