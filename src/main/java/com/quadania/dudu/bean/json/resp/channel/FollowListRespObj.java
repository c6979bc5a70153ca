/*
 * Holds a followed-room list with its own error and code fields and does not extend
 * BaseJsonRespObj.
 */
package com.quadania.dudu.bean.json.resp.channel;

import com.quadania.dudu.bean.entity.channel.LivingRoomInfo;

import java.util.List;

public class FollowListRespObj {

	public String error;
	public int code;
	public List<LivingRoomInfo> data;
}
