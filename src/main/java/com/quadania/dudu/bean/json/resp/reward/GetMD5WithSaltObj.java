/*
 * Reply carrying a salted MD5 result computed on the server: Gson copies the Output key into
 * output, and toString shows that string.
 */
package com.quadania.dudu.bean.json.resp.reward;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class GetMD5WithSaltObj extends BaseJsonRespObj
{
    private static final long serialVersionUID = 1L;
    /**
     * 加密后密文
     * <code>Output</code>
     */
    @SerializedName("Output")
    public String output;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return "GetMD5WithSaltObj [output=" + output + "]";
    }
}
