/*
 * Decoded reply to a request that switches the farm on or off; it carries only the result code
 * that Gson reads from byRetCode.
 */
package com.quadania.dudu.bean.json.resp.game.garden;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 控制农场开关
 */
public class GardenOpenOrCloseRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("byRetCode")
	public int code;

	@Override
	public String toString() {
		return "GardenOpenOrCloseRespObj [code=" + code + "]";
	}
}
