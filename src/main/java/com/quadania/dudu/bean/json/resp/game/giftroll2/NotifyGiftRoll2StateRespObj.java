/*
 * Decoded state notice for the gift roll game with the same five fields, types and JSON keys as
 * GiftRoll2StateRespObj.
 */
package com.quadania.dudu.bean.json.resp.game.giftroll2;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyGiftRoll2StateRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	@SerializedName("dwStage")
	public int dwStage;
	@SerializedName("dwLastTime")
	public int dwLastTime;	
	@SerializedName("dwLeftTime")
	public int dwLeftTime;
	@SerializedName("dwCurTurnLeftTime")
	public int dwCurTurnLeftTime;
	@SerializedName("dwItemID")
	public long dwItemID;

	/**
	 * Prints the label GiftRoll2StateRespObj, so a printed line does not show which of the two
	 * classes produced it.
	 */
	@Override
	public String toString() {
		return "GiftRoll2StateRespObj [dwStage=" + dwStage + ",dwLastTime=" + dwLastTime + ",dwLeftTime=" + dwLeftTime +",dwCurTurnLeftTime=" + dwCurTurnLeftTime + ",dwItemID=" + dwItemID + "]";
	}
}
