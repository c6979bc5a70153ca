/*
 * Holds the server's reply to a VIP charge request: Gson fills code from the byRetCode key, and
 * toString prints only that code for logging.
 */
package com.quadania.dudu.bean.json.resp.pay;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ChargeVipRespObj extends BaseJsonRespObj
{
    private static final long serialVersionUID = 1L;
    
    /**
     * 响应结束码。如是成功结果：byRetCode=0
     */
    @SerializedName("byRetCode")
    public int code;
    
    @Override
    public String toString()
    {
        return "ChargeVipRespObj [code=" + code + "]";
    }
}
