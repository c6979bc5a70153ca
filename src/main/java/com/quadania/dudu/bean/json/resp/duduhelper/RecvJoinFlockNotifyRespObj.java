/*
 * Holds a flock-join notice with the user's ids, face file and name, the flock's id and name, a
 * message, a message id and a local timestamp.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Date;

public class RecvJoinFlockNotifyRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("DuDuId")
	public int duDuId;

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

	@SerializedName("Message")
	public String message;

	@SerializedName("MsgId")
	public long msgId;

	/**
	 * Local time in milliseconds at construction; toString prints it, while msgId is left out of
	 * toString.
	 */
	public long time = new Date().getTime();

	@Override
	public String toString() {
		return "RecvJoinFlockNotifyRespObj [DisplayName=" + displayName
				+ ", DuDuId=" + duDuId + ", DuDuShowId=" + duDuShowId
				+ ", FaceFile=" + faceFile + ", FlockId=" + flockId
				+ ", FlockName=" + flockName + ", Message=" + message
				+ ", time=" + time + "]";
	}
}
