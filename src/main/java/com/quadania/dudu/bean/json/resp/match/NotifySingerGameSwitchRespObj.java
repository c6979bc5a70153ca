/*
 * Wraps one contest switch notice, mapped from the JSON key bOpenOrClose into isOpen; despite its
 * name, isOpen is a three-valued code, not a boolean.
 */
package com.quadania.dudu.bean.json.resp.match;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifySingerGameSwitchRespObj extends BaseJsonRespObj{

    @Override
    public String toString() {
        return "NotifySingerGameSwitchRespObj [isOpen=" + isOpen + "]";
    }

    private static final long serialVersionUID = 1L;
    
    /** 0:比赛正式结束  1：开始  2：结束 */
    @SerializedName("bOpenOrClose")
    public int isOpen;
}
