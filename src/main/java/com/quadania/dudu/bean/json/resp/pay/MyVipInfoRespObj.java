/*
 * Carries a user's VIP status as read from the server: membership flag, level, experience, and
 * counts of days left, each bound by Gson to its prefixed JSON key. The experience values are
 * long, and the day counts stay int. lastLevelExp and nextLevelExp bound the current level, so a
 * caller can place currentExp within it; for example, 150 between 100 and 300 is a quarter of the
 * way.
 */
package com.quadania.dudu.bean.json.resp.pay;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class MyVipInfoRespObj extends BaseJsonRespObj
{
    private static final long serialVersionUID = 1L;
    
    /**
     * 会员身分 。0 否 1 是
     */
    @SerializedName("wdVipState")
    public int vipState;
    /**
     * 会员等级
     */
    @SerializedName("dwVipLevel")
    public int vipLevel;
    
    /**
     * 经验值
     */
    @SerializedName("dwCurrentExp")
    public long currentExp;
    
    /**
     * 当前等级最小经验
     */
    @SerializedName("dwLastLevelExp")
    public long lastLevelExp;
    
    /**
     * 下一等级最小经验
     */
    @SerializedName("dwNextLevelExp")
    public long nextLevelExp;
    
    /**
     * 经验不足需要多少天
     */
    @SerializedName("dwNeedDays")
    public int needDays;
    /**
     * 本月剩余天数
     */
    @SerializedName("dwTotalSurplus")
    public int remainDays;
    /**
     * 本年剩余天数
     */
    @SerializedName("dwYearSurplus")
    public int remainYearDays;
    
    /**
     * Lists every field in declaration order, so a log line shows the level bounds next to
     * currentExp.
     */
    @Override
    public String toString()
    {
        return "MyVipInfoRespObj [vipState=" + vipState + ",vipLevel=" + vipLevel + ",currentExp=" + currentExp + ",lastLevelExp=" + lastLevelExp + ",nextLevelExp=" + nextLevelExp + ",needDays=" + needDays
                + ",remainDays=" + remainDays + ",remainYearDays=" + remainYearDays + "]";
    }
    
}
