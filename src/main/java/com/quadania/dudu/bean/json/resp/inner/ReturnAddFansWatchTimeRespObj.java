/*
 * Gson-mapped body returning a singer id and a total time value, both read under JSON keys equal
 * to the field names; toString prints the pair.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnAddFansWatchTimeRespObj extends BaseJsonRespObj {
    private static final long serialVersionUID = 1L;

    @SerializedName("dwSingerID")
    public int dwSingerID;

    @SerializedName("dwTotalTime")
    public int dwTotalTime;

    @Override
    public String toString() {
        return "ReturnAddFansWatchTimeRespObj [dwSingerID=" + dwSingerID
                + ", dwTotalTime=" + dwTotalTime + "]";
    }

}
