/*
 * Holds an invitation to join a flock, with the inviter's ids, face file and name, the flock's id
 * and name, a message id and a local timestamp.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Date;

public class RecvInviteMeToJoinFlockRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("DuDuId")
	public int duDuId;

	@SerializedName("DuDuShowId")
	public int duDuShowId;

	@SerializedName("FaceFile")
	public String faceFile;

	// 邀请者DisplayName
	@SerializedName("DisplayName")
	public String displayName;

	@SerializedName("FlockId")
	public int flockId;

	@SerializedName("FlockName")
	public String flockName;

	/**
	 * The only field that toString leaves out.
	 */
	@SerializedName("MsgId")
	public long msgId;

	/**
	 * Filled from the local clock in milliseconds at construction, not from the server message.
	 */
	public long time = new Date().getTime();

	@Override
	public String toString() {
		return "RecvInviteMeToJoinFlockRespObj [DisplayName=" + displayName
				+ ", DuDuId=" + duDuId + ", DuDuShowId=" + duDuShowId
				+ ", FaceFile=" + faceFile + ", FlockId=" + flockId
				+ ", FlockName=" + flockName + ", time=" + time + "]";
	}

}
