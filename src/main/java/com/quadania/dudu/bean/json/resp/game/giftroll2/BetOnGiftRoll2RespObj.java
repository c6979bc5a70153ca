/*
 * Decoded reply to placing a bet in the gift roll game, holding just the return code. Unlike the
 * farm replies, its key is dwRetCode rather than byRetCode.
 */
package com.quadania.dudu.bean.json.resp.game.giftroll2;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class BetOnGiftRoll2RespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("dwRetCode")
	public int dwRetCode;

	@Override
	public String toString() {
		return "BetOnGiftRoll2RespObj [dwRetCode=" + dwRetCode + "]";
	}
}
