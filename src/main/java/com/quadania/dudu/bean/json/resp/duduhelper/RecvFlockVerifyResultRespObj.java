/*
 * Holds the result of a flock join verification: the accept flag, the user's ids, face file and
 * name, the flock's id and name, a message and message id, plus a local timestamp.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Date;

public class RecvFlockVerifyResultRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	/** 验证结果的 **/
	@SerializedName("IsAccept")
	public int isAccept;

	@SerializedName("DuDuId")
	public int duDuId;

	@SerializedName("DuDuShowId")
	public int duDuShowId;

	@SerializedName("FlockId")
	public int flockId;

	@SerializedName("FaceFile")
	public String faceFile;

	@SerializedName("DisplayName")
	public String displayName;

	@SerializedName("FlockName")
	public String flockName;

	@SerializedName("Message")
	public String message;

	@SerializedName("MsgId")
	public long msgId;

	/**
	 * Time of construction in milliseconds since the epoch.
	 */
	public long time = new Date().getTime();

	@Override
	public String toString() {
		return "RecvFlockVerifyResultRespObj [DisplayName=" + displayName
				+ ", DuDuId=" + duDuId + ", DuDuShowId=" + duDuShowId
				+ ", FaceFile=" + faceFile + ", FlockId=" + flockId
				+ ", FlockName=" + flockName + ", IsAccept=" + isAccept
				+ ", Message=" + message + ", time=" + time + "]";
	}

}
