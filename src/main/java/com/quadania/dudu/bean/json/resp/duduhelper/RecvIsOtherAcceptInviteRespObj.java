/*
 * Holds another user's answer to a flock invitation: the accept flag, that user's ids, face file
 * and name, the flock's id and name, a message id and a local timestamp.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Date;

public class RecvIsOtherAcceptInviteRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	/** 收到这条中能否加群的 结果！！ **/
	// 0:不接受 1:接受
	@SerializedName("IsAccept")
	public int isAccept;

	// 结果人
	@SerializedName("DuDuId")
	public int duDuId;

	/** 结果人的信息 **/
	@SerializedName("DuDuShowId")
	public int duDuShowId;

	@SerializedName("FaceFile")
	public String faceFile;

	@SerializedName("DisplayName")
	public String displayName;

	@SerializedName("FlockId")
	public int flockId;

	@SerializedName("FlockName")
	public String flockName;

	/**
	 * A long, unlike the int ids, matching the msgId of the other helper notices.
	 */
	@SerializedName("MsgId")
	public long msgId;

	/**
	 * Milliseconds since the epoch at construction; toString leaves out both this value and msgId.
	 */
	public long time = new Date().getTime();

	@Override
	public String toString() {
		return "RecvIsOtherAcceptInviteRespObj [DisplayName=" + displayName
				+ ", DuDuId=" + duDuId + ", DuDuShowId=" + duDuShowId
				+ ", FaceFile=" + faceFile + ", FlockId=" + flockId
				+ ", FlockName=" + flockName + ", IsAccept=" + isAccept + "]";
	}
}
