/*
 * Carries a fan ranking list as FansList entries read from the JSON key FansList. Each entry's
 * fields have no annotation, so they are read from keys spelled exactly like the field names.
 */
package com.quadania.dudu.bean.json.resp.match;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class RtnFansRankListObj extends BaseJsonRespObj{

    @SerializedName("FansList")
    public FansList[] fansList;
    private static final long serialVersionUID = 1L;
    /**
     * One fan row: Ranking holds the server's zero-based position, and getRanking converts it for
     * display.
     */
    public  static class FansList implements IJsonObj{
        private static final long serialVersionUID = 1L;
        public long FansId;
        public int Ranking;
        public int TicksNum;
        public String NickName;
        /** 服务器排名从 0 开始，显示时加 1 */
        public int getRanking(){
            return Ranking + 1;
        }
        public String FaceFile;
        @Override
        public String toString() {
            return "FansList [FansId=" + FansId + ", Ranking=" + getRanking() + ", TicksNum=" + TicksNum + ", FaceFile=" + FaceFile +"NickName=" + NickName +  "]";
        }
    }
    @Override
    public String toString() {
        // Arrays.toString prints "null" when the list is absent and otherwise calls each entry's
        // toString, which shows the one-based rank.
        return "RtnFansRankListObj [FansList=" + Arrays.toString(fansList) + "]";
    }


}
