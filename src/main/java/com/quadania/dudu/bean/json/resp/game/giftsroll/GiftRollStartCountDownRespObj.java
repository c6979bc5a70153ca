/*
 * Carries two countdown ints read from dwCountDown and dwthisTurnCountDown. Gson matches keys
 * case-sensitively, so the second key must keep its lower-case "this" exactly.
 */
package com.quadania.dudu.bean.json.resp.game.giftsroll;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class GiftRollStartCountDownRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("dwCountDown")
	public int satgeCountDown;
	
	@SerializedName("dwthisTurnCountDown")
	public int turnCountDown;

	@Override
	public String toString() {
		return "GiftRollStartCountDownRespObj [satgeCountDown=" + satgeCountDown + ",turnCountDown=" + turnCountDown +"]";
	}
}
