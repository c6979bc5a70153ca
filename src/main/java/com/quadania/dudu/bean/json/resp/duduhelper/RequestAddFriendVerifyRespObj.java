/*
 * Holds a request that needs friend verification: the requester's two ids, display name and face
 * file, a flock name and nickname, the attached message and a message id.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Date;

public class RequestAddFriendVerifyRespObj extends BaseJsonRespObj {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("DuDuId")
	public int duDuId;
	
	@SerializedName("DuDuShowId")
	public int duDuShowId;
	
	@SerializedName("DisplayName")
	public String displayName;
	
	@SerializedName("FaceFile")
	public String faceFile;

	@SerializedName("FlockName")
	public String flockName;
	
	@SerializedName("FlockNickName")
	public String flockNickName;
	
	@SerializedName("Message")
	public String message;
	
	@SerializedName("MsgId")
	public long msgId;
	
	/**
	 * Local clock in epoch milliseconds at construction, with no JSON key of its own; neither it
	 * nor msgId appears in toString.
	 */
	public long time = new Date().getTime(); 

	@Override
	public String toString() {
		return "RequestAddFriendVerifyRespObj [DisplayName=" + displayName
				+ ", DuDuId=" + duDuId + ", DuDuShowId=" + duDuShowId
				+ ", FaceFile=" + faceFile + ", FlockName=" + flockName
				+ ", FlockNickName=" + flockNickName + ", Message=" + message
				+ "]";
	}

	
}
