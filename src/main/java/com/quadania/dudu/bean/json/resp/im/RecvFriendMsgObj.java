/*
 * Gson-mapped incoming one-to-one message: message ID, sender display data, stranger flag, text
 * and timestamp, plus read and sent flags.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvFriendMsgObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Here msgId comes from the JSON key MsgId, unlike the discussion and flock message types,
	 * where msgId has no annotation.
	 */
	@SerializedName("MsgId")
	public long msgId;
	
	public String DisplayName;
	public String FaceFile;
	/**
	 * A real boolean, so Gson expects a JSON true or false here rather than 0 or 1.
	 */
	public boolean IsStranger;
	public String Message;
	
	@SerializedName("DuDuId")
	public long UserId;
	public long Timestamp;	

	
	/**
	 * Unannotated; these stay false unless the JSON has keys spelled exactly isMySend and isRead.
	 */
	public boolean isMySend;
	public boolean isRead;

	@Override
	public String toString() {
		return "RecvFriendMsgObj [msgId=" + msgId + ",DisplayName=" + DisplayName + ", IsStranger=" + IsStranger + ", Message="
				+ Message + ", ,FaceFile=" + FaceFile + ",UserId=" + UserId + ", Timestamp=" + Timestamp + ",isRead=" + isRead + ",isMySend=" + isMySend
				+ "]";
	}
}
