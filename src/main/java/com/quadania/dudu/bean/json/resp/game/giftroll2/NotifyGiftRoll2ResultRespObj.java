/*
 * Decoded result notice for a gift roll round: the coins awarded and the coins bet, both ints read
 * from their annotated keys and printed by toString.
 */
package com.quadania.dudu.bean.json.resp.game.giftroll2;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyGiftRoll2ResultRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("dwAwardCoin")
	public int dwAwardCoin;
	@SerializedName("dwBetCoin")
	public int dwBetCoin;

	@Override
	public String toString() {
		return "NotifyGiftRoll2ResultRespObj [dwAwardCoin=" + dwAwardCoin + ",dwBetCoin=" + dwBetCoin + "]";
	}
}
