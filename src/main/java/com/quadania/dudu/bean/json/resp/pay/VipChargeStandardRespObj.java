/*
 * Lists VIP pricing tiers returned by the server: Gson parses the StandardList array into Standard
 * entries, each pairing a pay-method code with its point and coin cost. toString prints the outer
 * array through Arrays.toString, which calls each Standard's toString and prints "null" when the
 * list is missing.
 */
package com.quadania.dudu.bean.json.resp.pay;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class VipChargeStandardRespObj extends BaseJsonRespObj
{
    private static final long serialVersionUID = 1L;
    /**
     * 计费标准列表
     * <code>StandardList</code>
     */
    @SerializedName("StandardList")
    public Standard[] standardList;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return "VipChargeStandardRespObj [standardList=" + Arrays.toString(standardList) + "]";
    }
    
    /**
     * One pricing tier: payMode 2 to 5 selects a day, week, month or year card, and payCodes and
     * payCoins give its price in points and in coins.
     */
    public static class Standard implements IJsonObj
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * 计费方式。2 VIP天卡 3 VIP周卡 4 VIP月卡 5 VIP年卡
         */
        @SerializedName("wdPayMethod")
        public int payMode;
        /**
         * 点券数量
         */
        @SerializedName("dwConsumePoint")
        public int payCodes;
        /**
         * 消费嘟嘟币数
         * <code>dwConsumeCoin</code>
         */
        @SerializedName("dwConsumeCoin")
        public int payCoins;
        /*
         * (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString()
        {
            return "Standard [payMode=" + payMode + ",payCodes" + payCodes + ",payCoins" + payCoins + "]";
        }
    }
}
