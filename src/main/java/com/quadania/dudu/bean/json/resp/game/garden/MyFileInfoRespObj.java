/*
 * Decoded reply with the player's own farm summary: level, ripening timers, flower status, upgrade
 * eligibility and cost, and flags for new messages and the top level. Gson fills each field from
 * its annotated key. toString prints every field on one line.
 */
package com.quadania.dudu.bean.json.resp.game.garden;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 农场：查询我的农场基本信息
 */
public class MyFileInfoRespObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	/**
	 * Uses the byRetCode key, the same key as every farm reply in this package that carries a
	 * result code.
	 */
	@SerializedName("byRetCode")
	public int code;// 0成功、1失败
	// 当前等级
	@SerializedName("FieldLevel")
	public int level;
	// 当前阶段成熟时剩余总时间
	@SerializedName("dwCountDown")
	public long countDown;
	// 采摘或偷取的结束倒计时
	@SerializedName("dwCurLevelRipeTime")
	public long totalTime;
	// 鲜花状态：0;等待摘果 // 1:可以收获 // 2采摘和偷取都结束
	@SerializedName("dwFlowersStatus")
	public int status;
	// 1可以申请升级、0不可以申请升级(申请升级条件： 1.当前等级未达到最高级(4级)，2.等级成熟剩余时间为0)
	@SerializedName("byCanUpgrade")
	public int canUpgrade;
	// 如果“可以申请升级”状态下点击升级，不足的木星币量（如果“需要木星币量”为0，则此值必为0。）
	@SerializedName("dwUpgradeNeedCoin")
	public long needCoins;
	// 升级需要的等级
	@SerializedName("dwUpgradeNeedLevel")
	public int needLevel;
	// 鲜花数目
	@SerializedName("nextLevelHarvestCount")
	public int flowers;
	// 剩余成熟时间
	@SerializedName("nextLevelRipeTime")
	public int restTime;
	// 农场状态,0:施肥,1:灌溉,2:除草,3:喷洒,4:成熟
	@SerializedName("dwCurState")
	public int currentState;
	// 0:有新消息   1：无新消息
	@SerializedName("isNewMsgRecord")
	public int newMsg;
	//0:不是最高级别   1：是最高级别
	@SerializedName("isMostLevel")
	public int isMaxLevel;
	
	@Override
	public String toString() {
		// Includes all thirteen fields, each as the raw number Gson read, so timers appear in
		// whatever unit the server sent.
		return "MyFileInfoRespObj [code="
				+ code
				+ ",level="
				+ level
				+ ",countDown="
				+ countDown
				+ "totalTime="
				+ totalTime
				+ ",staus="
				+ status
				+ ",canUpgrde="
				+ canUpgrade
				+ ",needCoins="
				+ needCoins
				+ "needLevel="
				+ needLevel
				+ ",,isMaxLevel="+isMaxLevel+",flowers=" + flowers + ",restTime=" + restTime + ",currentState=" + currentState+",newMsg="+newMsg+ "]";
	}
}
