/*
 * Carries a notice that a member left a flock: the member's two ids, display name and face file,
 * plus the flock's id and name, each read from the JSON key named in its annotation.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Date;

public class RecvLeaveFlockNotifyRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;
	
    @SerializedName("DuDuId")
    public int duDuId;
    @SerializedName("DuDuShowId")
    public int duDuShowId;
    @SerializedName("DisplayName")
    public String displayName;
    @SerializedName("FaceFile")
    public String faceFile;
    @SerializedName("FlockId")
    public String FlockId;
    @SerializedName("FlockName")
    public String FlockName;
    
    public long MsgId;
    
    /**
     * Local clock in epoch milliseconds when the object is constructed, not a value from the
     * server.
     */
    public long time = new Date().getTime(); 

	@Override
	public String toString() {
		return "RecvLeaveFlockNotifyRespObj [DuDuId=" + duDuId
				+ ", DuDuShowId=" + duDuShowId + ", DisplayName=" + displayName
				+ ", FaceFile=" + faceFile + ", FlockId=" + FlockId
				+ ", FlockName=" + FlockName + "]";
	}
    
    
}
