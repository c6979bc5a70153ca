/*
 * Carries a stage change decoded from the same three keys as GiftRollStateRespObj. The stage
 * numbers in the field comment match GiftRollConst.GiftRollStage.
 */
package com.quadania.dudu.bean.json.resp.game.giftsroll;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyGiftRollStateRespObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	@SerializedName("dwStage")
	// 0: 为休息阶段 1 : 为开启阶段 101 ： 为下注阶段 102 ： 为选择阶段 103 ： 为公展阶段
	public int state;
	@SerializedName("dwStartTime")
	public int startTime;
	@SerializedName("dwLastTime")
	public int lastTime;

	@Override
	public String toString() {
		return "NotifyGiftRollStateRespObj [state=" + state + ",startTime="
				+ startTime + ",lastTime=" + lastTime + "]";
	}
}
