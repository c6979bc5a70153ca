/*
 * Reply to a phone-login card check: Gson copies the IsSucess key into the int isSucess, and
 * toString prints that single flag.
 */
package com.quadania.dudu.bean.json.resp.reward;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RetGetPhoneLoginCheckCardResultObj extends BaseJsonRespObj
{
    private static final long serialVersionUID = 1L;

    /**
     * 是否成功
     * <code>IsSucess</code>
     */
    @SerializedName("IsSucess")
    public int isSucess;

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return "RetGetPhoneLoginCheckCardResultObj [isSucess=" + isSucess + "]";
    }

}
