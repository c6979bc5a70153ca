/*
 * Decoded reply to a farm upgrade request, holding the result code and the resulting level. Gson
 * fills both from their annotated keys, and toString prints them.
 */
package com.quadania.dudu.bean.json.resp.game.garden;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 农场：申请升级农场
 */
public class UpgradeFieldRespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;
	@SerializedName("byRetCode")
	public int code;// 0成功、1失败
	@SerializedName("dwLevel")
	public int level;// 当前等级，大于申请升级前为成功，小于为失败。

	@Override
	public String toString() {
		return "UpgradeFieldRespObj [code=" + code + ",level=" + level + "]";
	}
}
