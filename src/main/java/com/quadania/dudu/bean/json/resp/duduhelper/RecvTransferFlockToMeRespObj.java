/*
 * Holds a notice that a flock was handed to the user, with a user's two ids, display name and face
 * file, the flock id and name, and a message id.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Date;

public class RecvTransferFlockToMeRespObj extends BaseJsonRespObj {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("DuDuId")
	public int duDuId;
	
	@SerializedName("DuDuShowId")
	public int duDuShowId;
	
	@SerializedName("DisplayName")
	public String displayName;
	
	@SerializedName("FaceFile")
	public String faceFile;
	

	/**
	 * An int here, while ReturnCreateFlockObj and ReturnJoinFlockObj read the same FlockId key
	 * into a long.
	 */
	@SerializedName("FlockId")
	public int flockId;
	
	@SerializedName("FlockName")
	public String flockName;
	

	@SerializedName("MsgId")
	public long msgId;
	
	/**
	 * Local epoch milliseconds at construction; toString prints it but not msgId.
	 */
	public long time = new Date().getTime(); 

	@Override
	public String toString() {
		return "RecvTransferFlockToMeRespObj [DisplayName=" + displayName
				+ ", DuDuId=" + duDuId + ", DuDuShowId=" + duDuShowId
				+ ", FlockName=" + flockName + ", FlockId=" + flockId
				+ ", FaceFile=" + faceFile + ", time=" + time + "]";
	}
	
	
}
