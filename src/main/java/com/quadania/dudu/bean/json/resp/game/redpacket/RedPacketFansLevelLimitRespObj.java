/*
 * Reads the single dwLevel number from a fans-level limit response and prints it; Gson leaves it
 * at 0 when the key is missing.
 */
package com.quadania.dudu.bean.json.resp.game.redpacket;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RedPacketFansLevelLimitRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("dwLevel")
	public int dwLevel;
	
	@Override
	public String toString() {
		return "RedPacketFansLevelLimitRespObj [dwLevel=" + dwLevel + "]";
	}

	

}
