/*
 * Holds a notice about joining a discussion, with the discussion's id, name and face file, a
 * user's ids and display name, a message id and a local timestamp.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Date;

public class RecvJoinDiscussNotifyRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	@SerializedName("DiscussId")
	public int discussId;

	@SerializedName("DiscussName")
	public String discussName;

	@SerializedName("DiscussFaceFile")
	public String discussFaceFile;

	@SerializedName("DisplayName")
	public String displayName;

	@SerializedName("DuDuId")
	public int duDuId;

	@SerializedName("DuDuShowId")
	public int duDuShowId;

	@SerializedName("MsgId")
	public long msgId;

	/**
	 * Local time in milliseconds at construction; toString prints it but never prints msgId.
	 */
	public long time = new Date().getTime();

	@Override
	public String toString() {
		return "RecvJoinDiscussNotifyRespObj [DiscussFaceFile="
				+ discussFaceFile + ", DiscussId=" + discussId
				+ ", DiscussName=" + discussName + ", DisplayName="
				+ displayName + ", DuDuId=" + duDuId + ", DuDuShowId="
				+ duDuShowId + ", time=" + time + "]";
	}
}
