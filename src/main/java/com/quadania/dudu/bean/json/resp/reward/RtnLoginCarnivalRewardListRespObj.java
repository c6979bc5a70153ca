/*
 * Lists the rounds of a login carnival gift: a Description string, and an AwardList array that
 * Gson turns into AwardListItem entries, one per round, each with its reward type, amount, text
 * and claim status. toString walks the array through Arrays.toString, which calls each item's
 * toString.
 */
package com.quadania.dudu.bean.json.resp.reward;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

/**
 * 登录狂欢礼包返回
 */
public class RtnLoginCarnivalRewardListRespObj extends BaseJsonRespObj
{

    private static final long serialVersionUID = 1L;
    
    /**
     * 描述信息
     * <code>Description</code>
     */
    @SerializedName("Description")
    public String desc;
    /**
     * 期数列表
     * <code>list</code>
     */
    @SerializedName("AwardList")
    public AwardListItem[] list;

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return "RtnLoginCarnivalRewardListResp [desc=" + desc + ", list=" + Arrays.toString(list) + "]";
    }

    /**
     * One round's entry: round numbers it, and canGain carries the server's claim status as an int
     * rather than a boolean.
     */
    public static class AwardListItem implements IJsonObj
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * 第几期
         * <code>round</code>
         */
        @SerializedName("Round")
        public int round;
        
        /**
         * 描述
         * <code>desc</code>
         */
        @SerializedName("AwardDescription")
        public String desc;

        /**
         * 奖励类型
         * <code>awardType</code>
         */
        @SerializedName("AwardType")
        public int awardType;
        
        /**
         * 奖励数额
         * <code>awardNum</code>
         */
        @SerializedName("AwardNum")
        public int awardNum;

        /**
         * 奖励状态
         * <code>canGain</code>
         */
        @SerializedName("CanGain")
        public int canGain;

        /*
         * (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            // Leaves out desc, so an item's description text never appears in logs; the remaining
            // fields print alphabetically.
            return "AwardListItem [awardNum=" + awardNum + ", awardType=" + awardType + ", canGain=" + canGain + ", round=" + round + "]";
        }
    }
}
