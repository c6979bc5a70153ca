/*
 * Carries a singer's standing in the TA match: id, heat, stage, current state, a list of Hots rows
 * and a return code, each mapped from its JSON key by @SerializedName. The failure values listed
 * on retcode are the same ones listed in TAMatchSingerStateRespObj.
 */
package com.quadania.dudu.bean.json.resp.match;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class TAMatchSingerInfoRespObj extends BaseJsonRespObj{


    private static final long serialVersionUID = 1L;
    
    /** 歌手ID */
    @SerializedName("dwSingerId")
    public int dwSingerId;
    /** 歌手热度 */
    @SerializedName("dwHotNum")
    public int dwHotNum;
    /** 比赛进度 */
    @SerializedName("byCurStage")
    public int byCurStage;
    /**   0:TA主舞台 1:普通游戏中 2:卧底 3:猎人 4:已淘汰 5:弃权 */
    @SerializedName("byCurState")
    public int byCurState;
    /** 歌手信息 */
    @SerializedName("RankList")
    public Hots[] RankList;
    /** 1024:参赛正忙 
129:参赛无歌手 
128:参赛无权限 
997:数据库错误 */
    @SerializedName("retcode")
    public int retcode;

    @Override
    public String toString() {
        // Arrays.toString renders each Hots row through its own toString, or prints "null" when
        // RankList is absent.
        return "TAMatchSingerInfoRespObj [dwSingerId=" + dwSingerId + ",dwHotNum=" + dwHotNum + ",byCurStage=" + byCurStage + ",byCurState=" + byCurState + ",RankList=" + Arrays.toString(RankList) + ",retcode=" + retcode + "]";
    }
    
    /**
     * 歌手热度信息
     */
    public static class Hots implements IJsonObj{
        private static final long serialVersionUID = 1L;
        @Override
        public String toString() {
            // Hots reuses the outer key names dwSingerId and dwHotNum, so each row carries the
            // same id and heat pair as the top-level singer, plus a channel nickname.
            return "Hots [dwSingerId=" + dwSingerId + ",dwHotNum=" + dwHotNum + ",strChannelNickName=" + strChannelNickName + "]";
        }
        /** 歌手ID */
        @SerializedName("dwSingerId")
        public int dwSingerId;
        /** 歌手热度 */
        @SerializedName("dwHotNum")
        public int dwHotNum;
        /** 歌手频道昵称 */
        @SerializedName("strChannelNickName")
        public String strChannelNickName;
    }

}
