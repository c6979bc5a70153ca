/*
 * Decoded notice naming the friend whose flowers ripened; Gson reads the long friend id from the
 * key dwFrinedID, which must match the incoming JSON exactly.
 */
package com.quadania.dudu.bean.json.resp.game.garden;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 农场：好友成熟通知
 */
public class NotifyFriendFlowerRipedRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("dwFrinedID")
	public long friendId;

	@Override
	public String toString() {
		return "NotifyFriendFlowerRipedRespObj [friendId=" + friendId + "]";
	}
}
