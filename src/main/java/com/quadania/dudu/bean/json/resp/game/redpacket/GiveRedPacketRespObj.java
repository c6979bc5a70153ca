/*
 * Carries one number, limitCount, that Gson reads from the give response; toString prints it for
 * logs, and it stays 0 when the key is absent.
 */
package com.quadania.dudu.bean.json.resp.game.redpacket;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class GiveRedPacketRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("limitCount")
	public int limitCount;
	
	@Override
	public String toString() {
		return "GiveRedPacketRespObj [limitCount=" + limitCount + "]";
	}

	
}
