/*
 * Gson-mapped system message with an ID, text and notice type, stamped with a local time when the
 * object is built.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Date;

public class RecvSysMsgObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	@SerializedName("MsgId")
	public int msgId;
	@SerializedName("strMsgInfo")
	public String msgInfo;
	@SerializedName("byNoticeType")
	public int noticeType;
	
	//在添加时附赠的
	public long time ;

	public RecvSysMsgObj() {
		// Stores epoch milliseconds at construction; Gson uses a no-arg constructor when one
		// exists, so a parsed object carries its parse time unless the JSON has a time key.
		time = new Date().getTime();
	}

	@Override
	public String toString() {
		// Leaves noticeType and time out of the output.
		return "RecvSysMsgObj [msgId=" + msgId + ", msgInfo=" + msgInfo + "]";
	}

}
