/*
 * Carries a singer's current state code and a return code from a TA match query, read from the
 * JSON keys dwSingerState and retcode; the retcode values listed on the field match those on
 * TAMatchSingerInfoRespObj, so both responses can share one error check.
 */
package com.quadania.dudu.bean.json.resp.match;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class TAMatchSingerStateRespObj extends BaseJsonRespObj{

    private static final long serialVersionUID = 1L;
    @Override
    public String toString() {
        return "TAMatchSingerStateRespObj [dwSingerState=" + dwSingerState + ", retcode=" + retcode + "]";
    }
    
    /** dwSingerState  歌手状态(当前状态) */	
    @SerializedName("dwSingerState") public int dwSingerState;
    
    /** 返回码 
     * TEM_TA_MATCH_ERROR_BUSY = 1024; 参赛正忙
     * TEM_TA_MATCH_ERROR_NOT_SINGER = 129; 参赛无歌手
     * TEM_TA_MATCH_ERROR_NOT_RIGHT = 128; 参赛无权限
     * TEM_TA_MATCH_ERROR_DB_ERROR = 997; 数据库错误
     */	
    @SerializedName("retcode") public int retcode;
}
