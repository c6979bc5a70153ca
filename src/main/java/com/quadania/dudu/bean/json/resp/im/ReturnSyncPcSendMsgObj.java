/*
 * Carries a message that was sent from a PC login and synced to this client: sender name, ids,
 * face file, text and timestamp.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnSyncPcSendMsgObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	/** 属性:DisplayName */
	public String DisplayName;
	
	/** 属性:DuDuId */
	public long DuDuId;
	
	/** 属性:FaceFile */
	public String FaceFile;
	
	/** 属性:Message */
	public String Message;
	
	/** 属性:Timestamp */
	public long Timestamp;
	
	/** 属性:UserShowId */
	public long UserShowId;
	
	@Override
	public String toString() {
		return "ReturnSyncPcSendMsgObj [DisplayName=" + DisplayName
				+ ", DuDuId=" + DuDuId + ", FaceFile=" + FaceFile
				+ "Message=" + Message + ", Timestamp=" + Timestamp
				+ ", UserShowId=" + UserShowId + "]";
	}

}
