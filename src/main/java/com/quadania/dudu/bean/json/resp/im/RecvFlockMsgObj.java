/*
 * Gson-mapped incoming flock message; with no @SerializedName anywhere, each field reads the JSON
 * key spelled exactly like it, capitals included.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvFlockMsgObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	public String DisplayName;
	public String FaceFile;
	public long FlockId;
	public String Message;
	public String FlockName;
	public long UserId;
	public long Timestamp;
	
	
	/**
	 * isMySend, isRead and msgId stay false, false and 0 unless the JSON supplies those exact
	 * keys.
	 */
	public boolean isMySend;
	
	public boolean isRead;
	public long msgId;

	@Override
	public String toString() {
		// UserId is printed twice, the first time with no separator after DisplayName.
		return "RecvFlockMsgObj [DisplayName=" + DisplayName + "UserId" + UserId + ",FaceFile=" + FaceFile + ",FlockId=" + FlockId + ",FlockName=" + FlockName
				+ ", Message=" + Message + ",UserId=" + UserId + ", Timestamp=" + Timestamp + ",isRead=" + isRead + ",isMySend=" + isMySend
				+ "]";
	}
}
