/*
 * Reply that hands back a mobile-platform payment token: Gson copies the Token key into token, and
 * toString prints the string in full.
 */
package com.quadania.dudu.bean.json.resp.pay;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

/**
 * 手机平台支付 Token返回
 */
public class RtnMobilePlatFromTokenObj extends BaseJsonRespObj
{
    private static final long serialVersionUID = 1L;
    
    /**
     * 手机平台支付密钥
     * <code>Token</code>
     */
    @SerializedName("Token")
    public String token;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return "RtnMobilePlatFromTokenObj [Token=" + token + "]";
    }
    
}
