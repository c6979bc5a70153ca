/*
 * Decoded reply describing one friend's farm, with Gson filling each field from its annotated key;
 * toString prints all five fields.
 */
package com.quadania.dudu.bean.json.resp.game.garden;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 农场：查询好友的农场信息
 */
public class FriendFieldInfoRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("byRetCode")
	public int code;// 0成功；1失败
	@SerializedName("dwFriendID")
	public long friendId;
	@SerializedName("FieldLevel")
	public int level;
	@SerializedName("dwCurState")
	public int state;
	/**
	 * With no annotation, Gson reads this from the JSON key "nick" under its default field naming.
	 */
	public String nick;

	@Override
	public String toString() {
		return "FriendFieldInfoRespObj [code=" + code + ", friendId="
				+ friendId + ", level=" + level + ", state=" + state+",nick="+nick + "]";
	}
}
