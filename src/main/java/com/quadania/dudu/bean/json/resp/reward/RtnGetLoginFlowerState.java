/*
 * Reports the login-flower state before a claim: state 1 to 4 splits VIP and non-VIP users into
 * unclaimed and claimed. flowerNum holds the flowers waiting, which is 0 when no claim is
 * possible, and retcode is bound under its own field name because it lacks a SerializedName.
 */
package com.quadania.dudu.bean.json.resp.reward;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 1、非VIP未领取。领取条件是登录时间达到领取时间
 * 2、非VIP已领取。
 * 3、VIP未领取。领取条件是登录时间达到领取时间
 * 4、VIP已领取。
 */
public class RtnGetLoginFlowerState extends BaseJsonRespObj
{
    private static final long serialVersionUID = 1L;
    /**
     * 状态 1， 2， 3， 4
     * <code>state</code>
     */
    @SerializedName("unState")
    public int state;
    /**
     * 留存鲜花数量，如果不能领取，则为0
     * <code>flowerNum</code>
     */
    @SerializedName("AwardFlowerNum")
    public int flowerNum;
    /**
     * 为0时从ServerRetCode获取错误码
     * <code>retcode</code>
     */
    public int retcode;
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "RtnGetLoginFlowerState [state=" + state + ",flowerNum=" + flowerNum + ",retcode=" + retcode + "]";
    }
    
}
