/*
 * Gson-mapped incoming temporary discussion message. Field names double as JSON keys, except
 * UserId, which reads the key DuDuId.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvDiscussTempMsgObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	public String DisplayName;
	public String FaceFile;
	public long DiscussId;
	public String Message;
	public String DiscussName;
	
	/**
	 * The only renamed field; a JSON key named UserId would not fill it.
	 */
	@SerializedName("DuDuId")
	public long UserId;
	/**
	 * Kept separate from UserId, and toString prints both.
	 */
	public long UserShowId;
	public long Timestamp;
	
	
	/**
	 * isMySend, isRead and msgId stay false, false and 0 unless JSON keys with those exact names
	 * are present.
	 */
	public boolean isMySend;
	
	public boolean isRead;
	public long msgId;

	@Override
	public String toString() {
		return "RecvDiscussTempMsgObj [DisplayName=" + DisplayName + ", FaceFile=" + FaceFile + ", Message=" + Message + 
				", ,DiscussId=" + DiscussId +  ", DiscussName=" + DiscussName + ",UserId=" + UserId  + ",UserShowId=" + UserShowId
				+ ", Timestamp=" + Timestamp + ",isMySend=" + isMySend + ",isRead=" + isRead + "]";
	}
}
