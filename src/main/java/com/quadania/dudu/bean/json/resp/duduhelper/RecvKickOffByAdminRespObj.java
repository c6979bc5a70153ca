/*
 * Holds a notice that an admin removed a member from a flock, with the flock's id and name, the
 * admin's ids and name, the removed member's ids, a message id and a local timestamp.
 */
package com.quadania.dudu.bean.json.resp.duduhelper;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

import java.util.Date;

public class RecvKickOffByAdminRespObj extends BaseJsonRespObj {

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

	// 被踢出成员的Id
	@SerializedName("MemberId")
	public int memberId;

	// 被踢出成员的ShowId
	@SerializedName("MemberShowId")
	public int memberShowId;

	@SerializedName("MsgId")
	public long msgId;

	/**
	 * Local time in milliseconds at construction; toString prints it but never prints msgId.
	 */
	public long time = new Date().getTime();

	@Override
	public String toString() {
		return "RecvKickOffByAdminRespObj [AdminDisplayName="
				+ adminDisplayName + ", AdminId=" + adminId + ", AdminShowId="
				+ adminShowId + ", FlockId=" + flockId + ", FlockName="
				+ flockName + ", MemberId=" + memberId + ", MemberShowId="
				+ memberShowId + ", time=" + time + "]";
	}
}
