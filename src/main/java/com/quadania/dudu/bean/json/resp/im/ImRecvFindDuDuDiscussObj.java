/*
 * Gson-mapped result of a lookup that returned a discussion group, with its ID, display name,
 * message setting and pin flag.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ImRecvFindDuDuDiscussObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("FindType")
	public int findType;//0代表是在群中找不到的用户，1代表是在好友表中找到的用户，2代表是在临时用户表中找到的用户
	@SerializedName("DiscussGroupID")
	public long discussGroupID;
	/**
	 * The JSON key NickName fills discussName, the same key the user and flock find results use
	 * for their names.
	 */
	@SerializedName("NickName")
	public String discussName;
	@SerializedName("DiscussGroupMsgSet")
	public int discussGroupMsgSet;
	/**
	 * Int flag rather than boolean, read from the same IsStick key as the other find and contact
	 * objects.
	 */
	@SerializedName("IsStick")
	public int isStick;

	@Override
	public String toString() {
		return "ImRecvFindDuDuDiscussObj [findType=" + findType + ", discussGroupID=" + discussGroupID + ", discussName=" + discussName + ", discussGroupMsgSet="
				+ discussGroupMsgSet + ", isStick=" + isStick + "]";
	}
}
