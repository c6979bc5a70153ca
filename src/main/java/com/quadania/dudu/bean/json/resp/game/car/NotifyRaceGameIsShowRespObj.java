/*
 * Holds one int flag read from the JSON key bShow; nothing here limits it to 0 or 1.
 */
package com.quadania.dudu.bean.json.resp.game.car;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyRaceGameIsShowRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("bShow")
	public int bShow;

	@Override
	public String toString() {
		return "NotifyRaceGameIsShowRespObj [bShow=" + bShow + "]";
	}
}
