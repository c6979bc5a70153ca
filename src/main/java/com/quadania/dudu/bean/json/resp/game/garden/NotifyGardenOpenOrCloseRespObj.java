/*
 * Decoded notice of the farm switch state, a single int read from dwSwitchState and echoed by
 * toString.
 */
package com.quadania.dudu.bean.json.resp.game.garden;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyGardenOpenOrCloseRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("dwSwitchState")
	public int state;

	@Override
	public String toString() {
		return "NotifyGardenOpenOrCloseRespObj [state=" + state + "]";
	}
}
