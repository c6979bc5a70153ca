/*
 * Snapshot of a login-award round: the card count, the round reached out of roundCount, today's
 * coin and flower totals, and whether the current round's award is already taken. Gson fills each
 * field from its capitalized JSON key.
 */
package com.quadania.dudu.bean.json.resp.reward;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * ReturnLogonAwardStateObj.java
 */
public class ReturnLogonAwardStateObj extends BaseJsonRespObj
{
    private static final long serialVersionUID = 1L;
    
    /**
     * 劵
     *  <code>HaveCardNum</code> 
     */
    @SerializedName("HaveCardNum")
    public int haveCardNum;
    
    /**
     * 当前角色领取轮次(0-19)
     * <code>CurrentRound</code>
     */
    @SerializedName("CurrentRound") 
    public int currentRound;
    /**
     * 第几轮 默认20
     * <code>RoundCount</code>
     */
    @SerializedName("RoundCount") 
    public int roundCount;
    
    /**
     * 今日所得嘟嘟币总数（至少-1一次）
     * <code>ToDayGetCoin</code>
     */
    @SerializedName("ToDayGetCoin") 
    public long todayGetCoin;
    
    /**
     * 今日所得鲜花总数（至少-1一次）
     * <code>ToDayGetFlower</code>
     */
    @SerializedName("ToDayGetFlower") 
    public long todayGetFlower;
    
    /**
     * 当前轮奖励是否领取
     * 0表示未领取，1表示已领取
     * <code>IsCanGain</code>
     */
    @SerializedName("IsCanGain") 
    public int isCanGain;
    
	/**
	 * Prints the fields alphabetically rather than in declaration order, so the log line starts
	 * with currentRound.
	 */
	@Override
	public String toString() {
		return "ReturnLogonAwardStateObj [currentRound=" + currentRound
				+ ", haveCardNum=" + haveCardNum + ", isCanGain=" + isCanGain
				+ ", roundCount=" + roundCount + ", todayGetCoin="
				+ todayGetCoin + ", todayGetFlower=" + todayGetFlower + "]";
	}
    
    
    
}
