/*
 * Gson-mapped result of a lookup that returned a flock: identity, owner, description, membership
 * and per-flock settings, plus two game name fields. Every field names its JSON key explicitly, so
 * renaming a Java field does not change the JSON it reads.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ImRecvFindDuDuFlockObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("FindType")
	public int findType;//0代表是在群中找不到的用户，1代表是在好友表中找到的用户，2代表是在临时用户表中找到的用户
	@SerializedName("FlockID")
	public long flockID;
	/**
	 * Same NickName key as the user and discussion find results, here holding the flock name.
	 */
	@SerializedName("NickName")
	public String flockName;
	@SerializedName("OwnerID")
	public long ownerID;
	@SerializedName("Comment")
	public String comment;
	/**
	 * Read as int, not boolean, so numeric JSON values parse; the same holds for the other Is*
	 * fields below.
	 */
	@SerializedName("IsFlockMember")
	public int isFlockMember;
	@SerializedName("FlockMsgStyle")
	public int flockMsgStyle;
	@SerializedName("IsBlockPic")
	public int isBlockPic;
	@SerializedName("FlockMyCard")
	public String flockMyCard;
	@SerializedName("IsStick")
	public int isStick;
	@SerializedName("IsFamilyFlock")
	public int isFamilyFlock;
	/**
	 * The two game fields come last, and toString also appends them last.
	 */
	@SerializedName("GameName")
	public String gameName;
	@SerializedName("GameZoneName")
	public String gameZoneName;	    

	@Override
	public String toString() {
		return "ImRecvFindDuDuFlockObj [findType=" + findType + ", flockID=" + flockID + ", flockName=" + flockName + ", ownerID=" + ownerID + ", comment=" + comment
				+ ", isFlockMember=" + isFlockMember + ", flockMsgStyle=" + flockMsgStyle + ", isBlockPic=" + isBlockPic + ", flockMyCard=" + flockMyCard
				+ ", isStick=" + isStick + ", isFamilyFlock=" + isFamilyFlock+ ", gameName=" + gameName+ ", gameZoneName=" + gameZoneName +"]";
	}
}
