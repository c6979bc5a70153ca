/*
 * Carries a stage snapshot made of three ints. state reads the same dwStage key as
 * NotifyGiftRollStateRespObj, so both classes decode a stage the same way.
 */
package com.quadania.dudu.bean.json.resp.game.giftsroll;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class GiftRollStateRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("dwStage")
	public int state;
	@SerializedName("dwStartTime")
	public int startTime;
	@SerializedName("dwLastTime")
	public int lastTime;

	@Override
	public String toString() {
		return "GiftRollStateRespObj [state=" + state + ",startTime="
				+ startTime + ",lastTime=" + lastTime + "]";
	}
}
