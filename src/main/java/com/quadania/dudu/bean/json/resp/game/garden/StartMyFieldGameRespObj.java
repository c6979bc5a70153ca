/*
 * Decoded reply to a request to start the farm game, holding only the result code read from
 * byRetCode and printed by toString.
 */
package com.quadania.dudu.bean.json.resp.game.garden;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 农场：申请开启游戏
 */
public class StartMyFieldGameRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("byRetCode")
	public int code;

	@Override
	public String toString() {
		return "StartMyFieldGameRespObj [code=" + code + "]";
	}
}
