/*
 * Result of one reward draw: the server return code, the remaining card count, the round, the
 * reward's type and amount, and bGain. Gson binds each of them from its JSON key.
 */
package com.quadania.dudu.bean.json.resp.reward;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * ReturnRewardLotteryResultObj.java
 */
public class ReturnRewardLotteryResultObj extends BaseJsonRespObj
{
    private static final long serialVersionUID = 1L;
    
    /**
     * ServerRetCode
     * <code>ServerRetCode</code> 
     */
    @SerializedName("ServerRetCode")
    public int serverRetCode;
    
    /**
     * Binds the HaveCardNum key, the same key that ReturnLogonAwardStateObj maps to its card
     * count.
     */
    @SerializedName("HaveCardNum")
    public int haveCardNum;
    /**
     * 第几轮 1 - 20
     * <code>currentRound</code>
     */
    @SerializedName("CurrentRound")
    public int currentRound;
    /**
     * 奖励数量
     * <code>rewardNum</code>
     */
    @SerializedName("RewardNum")
    public int rewardNum;
    /**
     * 奖励类型
     * <code>rewardType</code>
     */
    @SerializedName("RewardType")
    public int rewardType;
    /**
     * 
     * <code>bGain</code>
     */
    @SerializedName("bGain")
    public int bGain;
    
    /**
     * Prints the fields alphabetically, with serverRetCode and bGain placed last.
     */
    @Override
    public String toString()
    {
        return "ReturnRewardLotteryResultObj [currentRound=" + currentRound + ", haveCardNum=" + haveCardNum + ", rewardNum=" + rewardNum + ", rewardType=" + rewardType + ", serverRetCode="
                + serverRetCode + ", bGain=" + bGain + "]";
    }
    
    
}
