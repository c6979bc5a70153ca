/*
 * Decodes a single total, dwStandings, into a long, so totals beyond the int range still fit.
 */
package com.quadania.dudu.bean.json.resp.game.giftsroll;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class MyTotalAwardGiftRollRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("dwStandings")
	public long totalWinCoins;

	@Override
	public String toString() {
		return "MyTotalAwardGiftRollRespObj [totalWinCoins=" + totalWinCoins
				+ "]";
	}
}
