/*
 * Carries the current contest stage and group number from a match response; they are read from the
 * keys curStage and GroupNum, which differ in capitalization, and toString prints both for
 * logging.
 */
package com.quadania.dudu.bean.json.resp.match;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class CurSingerGameStageRespObj extends BaseJsonRespObj{

    @Override
    public String toString() {
        return "CurSingerGameStageRespObj [curStage=" + curStage + ",groupNum=" + groupNum +  "]";
    }
    
    private static final long serialVersionUID = 1L;
    
    /**当前比赛阶段 */
    @SerializedName("curStage")
    public int curStage;
    
    /**所打组别 */
    @SerializedName("GroupNum")
    public int groupNum;
}
