/*
 * Holds a notice that an admin disbanded a flock, with the flock's id and name, the admin's ids
 * and display name, a message id and a local timestamp.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Date;

public class RecvDisbandByAdminRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("FlockId")
	public int flockId;

	@SerializedName("FlockName")
	public String flockName;

	@SerializedName("AdminId")
	public int adminId;

	@SerializedName("AdminShowId")
	public int adminShowId;

	@SerializedName("AdminDisplayName")
	public String adminDisplayName;

	@SerializedName("MsgId")
	public long msgId;
	
	/**
	 * Set from the local clock in milliseconds at construction; toString prints it, while msgId is
	 * left out.
	 */
	public long time = new Date().getTime();

	@Override
	public String toString() {
		return "RecvDisbandByAdminRespObj [FlockId=" + flockId + ", FlockName="
				+ flockName + ", AdminId=" + adminId + ", AdminShowId="
				+ adminShowId + ", AdminDisplayName=" + adminDisplayName + ", time=" + time
				+ "]";
	}
}
