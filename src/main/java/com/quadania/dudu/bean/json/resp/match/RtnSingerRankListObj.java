/*
 * Carries a singer ranking list: three unannotated ints (Start, Num, IsCanPresent) read from keys
 * spelled like the fields, plus the OneSingerObj rows read from the key SingerList. Each row
 * converts its own zero-based Ranking in getRanking.
 */
package com.quadania.dudu.bean.json.resp.match;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class RtnSingerRankListObj extends BaseJsonRespObj{

    
    private static final long serialVersionUID = 1L;
    public int Start;
    public int Num;
    public int IsCanPresent;
    /**
     * One row of the list; its fields have no annotation, so the JSON keys must match the field
     * names exactly, including case.
     */
    public static  class OneSingerObj implements IJsonObj{
        private static final long serialVersionUID = 1L;
        public long SingerId;
        public int Ranking;
        public long TicksNum;
        public long TicksNumDiff;
        public int IsFollow;
        public String FaceFile;
        public long CurChannelId;
        public long CurSubChannelId;
        public String MicPath;
        public String SingerName;
        public int IsElimination;
        /** 服务器排名从 0 开始，显示时加 1 */
        public int getRanking(){
            return Ranking + 1;
        }
        @Override
        public String toString() {
            // Uses getRanking, so logged ranks here are one-based, unlike
            // RtnOneSingerRankObj.toString.
            return "SingerList [SingerId=" + SingerId + ", Ranking=" + getRanking() + ", TicksNum=" + TicksNum + ", TicksNumDiff=" + TicksNumDiff + ", CurChannelId=" + CurChannelId + ", SingerName=" + SingerName +  "MicPath" + MicPath + "IsFollow" + IsFollow + "FaceFile" + FaceFile + "CurSubChannelId" + CurSubChannelId + "IsElimination" + IsElimination + "]";
        }
        
    }
    
    @SerializedName("SingerList")    
    public OneSingerObj[] singerList;

    @Override
    public String toString() {
        // Prints "null" when SingerList was absent from the JSON.
        return "RtnSingerRankListObj [SingerList=" + Arrays.toString(singerList) + "]";
    }
    
    
}
