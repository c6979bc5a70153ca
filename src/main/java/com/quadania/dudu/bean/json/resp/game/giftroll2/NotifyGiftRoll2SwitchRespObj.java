/*
 * Decoded notice of the gift roll switch, a single int read from bSwitch and printed by toString.
 */
package com.quadania.dudu.bean.json.resp.game.giftroll2;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyGiftRoll2SwitchRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("bSwitch")
	public int bSwitch;

	@Override
	public String toString() {
		return "NotifyGiftRoll2SwitchRespObj [bSwitch=" + bSwitch + "]";
	}
}
