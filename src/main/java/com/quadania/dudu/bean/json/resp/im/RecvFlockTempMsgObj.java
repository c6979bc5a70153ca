/*
 * Gson-mapped incoming temporary flock message, carrying both numeric IDs and show IDs for the
 * flock and the sender. Field names double as JSON keys, except UserId, which is bound to DuDuId.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvFlockTempMsgObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	public String DisplayName;
	public String FaceFile;
	public long FlockId;
	public String Message;
	public String FlockName;
	public long FlockShowId;
	
	
	/**
	 * The same DuDuId-to-UserId mapping as in the temporary discussion and friend message types.
	 */
	@SerializedName("DuDuId")
	public long UserId;
	public long UserShowId;
	public long Timestamp;
	
	/**
	 * These three default to false, false and 0 when absent from the JSON.
	 */
	public boolean isMySend;
	public boolean isRead;
	public long msgId;
	

	@Override
	public String toString() {
		return "RecvFlockTempMsgObj [DisplayName=" + DisplayName + ", FaceFile=" + FaceFile + ", Message=" + Message +
				", ,FlockId=" + FlockId +  ", FlockName=" + FlockName + 
				",FlockShowId=" + FlockShowId +",UserId=" + UserId + ",UserShowId=" + UserShowId  + 
				", Timestamp=" + Timestamp + ",isRead=" + isRead + ",isMySend=" + isMySend
				+ "]";
	}
}
