/*
 * Has the same shape as the game switch notice: one bOpenOrClose code held in isOpen, which takes
 * the three values listed on the field rather than true or false.
 */
package com.quadania.dudu.bean.json.resp.match;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifySingerMatchOpenOrCloseRespObj extends BaseJsonRespObj{

  
    @Override
    public String toString() {
        return "NotifySingerMatchOpenOrCloseRespObj [isOpen=" + isOpen +  "]";
    }
    private static final long serialVersionUID = 1L;
    
    /** 0:比赛正式结束  1：开始  2：结束 */
    @SerializedName("bOpenOrClose")
    public int isOpen;
}
