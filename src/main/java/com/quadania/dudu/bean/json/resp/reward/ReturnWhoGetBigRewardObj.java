/*
 * Names a user who won a large reward: their numeric id as a long, nickname, reward amount and
 * reward type, each filled by Gson from its capitalized key.
 */
package com.quadania.dudu.bean.json.resp.reward;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * ReturnWhoGetBigRewardObj.java
 */
public class ReturnWhoGetBigRewardObj extends BaseJsonRespObj
{
    private static final long serialVersionUID = 1L;
    
    /**
     * 嘟嘟ID
     * <code>DuDuId</code> 
     */
    @SerializedName("DuDuId")
    public long duDuId;
    
    
    /**
     * 昵称
     * <code>NickName</code>
     */
    @SerializedName("NickName")
    public String nickName;
    
    /**
     * 数量
     * <code>num</code>
     */
    @SerializedName("Num")
    public int num;

    /**
     * 奖励类型
     * <code>rewardType</code>
     */
    @SerializedName("RewardType")
    public int rewardType;
    
    
    /**
     * Labels the values with their JSON key names rather than the Java field names, except for
     * rewardType.
     */
    @Override
    public String toString()
    {
        return "ReturnWhoGetBigRewardObj [DuDuId=" + duDuId + ", NickName=" + nickName + ", Num=" + num + ", rewardType=" + rewardType + "]";
    }
}
