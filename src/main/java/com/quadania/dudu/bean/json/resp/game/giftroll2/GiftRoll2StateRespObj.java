/*
 * Decoded snapshot of the gift roll game state: the stage, three int timers and a long item id.
 * Gson reads each one from the key of the same name. toString prints all five fields.
 */
package com.quadania.dudu.bean.json.resp.game.giftroll2;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class GiftRoll2StateRespObj extends BaseJsonRespObj {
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

	@Override
	public String toString() {
		return "GiftRoll2StateRespObj [dwStage=" + dwStage + ",dwLastTime=" + dwLastTime + ",dwLeftTime=" + dwLeftTime +",dwCurTurnLeftTime=" + dwCurTurnLeftTime + ",dwItemID=" + dwItemID + "]";
	}
}
