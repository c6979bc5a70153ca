/*
 * Decoded total award score for the player in the gift roll game, read from dwTotalScore; a
 * missing key leaves it at 0.
 */
package com.quadania.dudu.bean.json.resp.game.giftroll2;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class MyTotalAward_GiftRoll2RespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;
	@SerializedName("dwTotalScore")
	public int dwTotalScore = 0;

	@Override
	public String toString() {
		return "MyTotalAward_GiftRoll2RespObj [dwTotalScore=" + dwTotalScore + "]";
	}
}
