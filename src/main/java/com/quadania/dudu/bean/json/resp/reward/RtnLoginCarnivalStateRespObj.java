/*
 * Holds the login-carnival state and decides, on the client, whether the panel opens and which
 * rounds can be claimed. State 2 marks the open event. canGainMask keeps one bit per round, with
 * round n at bit n-1, and setGeted clears a bit so later canGet calls treat that round as taken.
 */
package com.quadania.dudu.bean.json.resp.reward;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 登录狂欢活动状态返回
 */
public class RtnLoginCarnivalStateRespObj extends BaseJsonRespObj
{

    private static final long serialVersionUID = 1L;
    
    /**
     * 登录狂欢活动状态 (0:未开始, 1:活动未结束,领取结束, 2活动开启, 3:活动结束
     * <code>state</code>
     */
    @SerializedName("State")
    public int state;
    /**
     * 活动可领取，status:2
     * 活动开始时间
     * <code>startTime</code>
     */
    @SerializedName("StartTime")
    public int startTime;
    /**
     * 活动可领取，status:2
     * 领取截止时间（结束时间）
     * <code>endTime</code>
     */
    @SerializedName("EndTime")
    public int endTime;
    
    /**
     * 当前期数
     * <code>currentRound</code>
     */
    @SerializedName("CurrentRound")
    public int currentRound;

    /**
     * 可领取标志
     * <code>canGainMask</code>
     */
    @SerializedName("CanGainMask")
    public long canGainMask;
    
    /**
     * 能否打开界面
     */
    public boolean canOpen()
    {
    	return state == 2;
    }

    /**
     * 能否有可领取的
     */
    public boolean canGet()
    {
    	// Only rounds 1 to currentRound feed mask. With currentRound 3, a canGainMask of 0b100
    	// gives 4 and true, while 0b1000 gives 0 and false. A currentRound of 0 skips the loop and
    	// returns false.
    	long mask = 0;
    	for(int i= 1; i<= currentRound; i++)
    		mask = (mask<<1) + (canGainMask&(1L<<(i-1)));
    	return state == 2 && mask != 0;
	}
    /**
     * 本期能否领取
     */
    public boolean canGet(int round)
    {
    	return state == 2 && (canGainMask&(1L<<(round-1)))+0L != 0;
	}
    /**
     * 设置为已领
     */
    public void setGeted(int round)
    {
    	// Changes only this object's mask; for example, 0b110 becomes 0b100 after setGeted(2).
    	canGainMask &= ~(1L<<(round-1));
    }
    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "RtnLoginCarnivalStateResp [canGainMask=" + canGainMask + ", currentRound=" + currentRound + ", endTime=" + endTime + ", startTime=" + startTime + ", state=" + state + "]";
    }
}
