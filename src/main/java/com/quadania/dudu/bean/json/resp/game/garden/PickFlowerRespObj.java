/*
 * Decoded reply to picking flowers: a result code, the flowers count and the stolen count, each
 * read by Gson from its annotated key and printed by toString.
 */
package com.quadania.dudu.bean.json.resp.game.garden;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 农场：采摘鲜花
 */
public class PickFlowerRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("byRetCode")
	public int code;
	@SerializedName("dwFlowersCount")
	public int count;
	@SerializedName("dwStolenCount")
	public int stolenCount;

	@Override
	public String toString() {
		return "PickFlowerRespObj [code=" + code + ",count" + count
				+ ",stolenCount=" + stolenCount+"]";
	}
}
