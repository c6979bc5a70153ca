/*
 * Gson-mapped result of a lookup that returned a user: profile, login state, friendship and
 * grouping details. Most fields name their JSON key explicitly; the two VIP fields rely on their
 * own names.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ImRecvFindDuDuUserObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("FindType")
	public int findType;//0代表是在群中找不到的用户，1代表是在好友表中找到的用户，2代表是在临时用户表中找到的用户
	@SerializedName("NickName")
	public String nickName;
	@SerializedName("DuDuID")
	public long duDuId;
	/**
	 * A second numeric ID kept apart from duDuId; both are longs, and toString prints them side by
	 * side.
	 */
	@SerializedName("DuDuShowID")
	public long showId;
	@SerializedName("FaceFile")
	public String faceFile;
	@SerializedName("Level")
	public int level;// 等级
	@SerializedName("Mood")
	public String mood;//个性签名
	@SerializedName("FlowerNum")
	public int flowerNum;
	/**
	 * Declared long, unlike the int counters around it.
	 */
	@SerializedName("Medal")
	public long medal;
	@SerializedName("LoginState")
	public int loginState;
	@SerializedName("IsFriend")
	public int isFriend;
	@SerializedName("RemarkName")
	public String remarkName;	
	@SerializedName("GroupName")
	public String groupName;
	/**
	 * An int, while the user IDs above are longs.
	 */
	@SerializedName("GroupID")
	public int groupID;
	@SerializedName("IsStick")
	public int isStick;
	
	public int VIPLevel;
	public int VIPState;
	
	@Override
	public String toString() {
		// Prints every field, including both VIP values; faceFile follows showId after a space
		// instead of a comma.
		return "ImRecvFindDuDuUserObj [findType=" + findType + ", nickname=" + nickName + ", duDuId=" + duDuId+ ",showId="+showId + " faceFile=" + faceFile + ", level=" + level
				+ ", mood=" + mood + ", flowerNum=" + flowerNum + ", medal=" + medal + ", loginState=" + loginState + ", isFriend=" + isFriend + ", remarkName=" + remarkName
				+ ", groupName=" + groupName + ", groupID=" + groupID + ", isStick=" + isStick + ", VIPLevel=" + VIPLevel + ", VIPState=" + VIPState +"]";
	}
	
}
