/*
 * Carries a snapshot of contest progress: elimination indices, the completed stage and a ranking
 * array. The outer fields and each RankList row are mapped by @SerializedName, so the JSON keys
 * (dwSingerId, szName, dwRank and so on) differ from the Java names.
 */
package com.quadania.dudu.bean.json.resp.match;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class SingerContestInfoRespObj extends BaseJsonRespObj{

    private static final long serialVersionUID = 1L;
    
    /**
     * Arrays.toString renders each RankList row through its own toString, or prints "null" when
     * the RankList key was missing.
     */
    @Override
    public String toString() {
        return "SingerContestInfoRespObj [indexStart=" + indexStart + ", indexEnd=" + indexEnd + ",curStage=" + curStage + " randList=" + Arrays.toString(randList) + "]";
    }
    
    /**
     * One ranked singer; rank is kept and printed as received, with no getRanking helper adding 1
     * as the other rank rows do.
     */
    public static class RankList implements IJsonObj{
        private static final long serialVersionUID = 1L;
        @SerializedName("dwSingerId")
        public long singerId;
        @SerializedName("szName")
        public String name;
        @SerializedName("strFaceFileName")
        public String faceName;
        @SerializedName("dwNum")
        public long num;
        @SerializedName("dwRank")
        public int rank;
        @SerializedName("curState")
        public int curState;
        @SerializedName("curGroup")
        public int curGroup;
        @Override
        public String toString() {
            return "RankList [singerId=" + singerId + ", name=" + name + ", faceName=" + faceName + ", num=" + num + ", rank=" + rank + ", curState=" + curState + ", curGroup=" + curGroup + "]";
        }
        
    }
    /**当前淘汰到了多少 */
    @SerializedName("indexStart")
    public int indexStart;
    /**淘汰到了多少 */
    @SerializedName("indexEnd")
    public int indexEnd;
    /**当前完成阶段 */
    @SerializedName("curStage")
    public int curStage;
    
    /**排名 */
    @SerializedName("RankList")
    public RankList[] randList;
}
