/*
 * Gson-mapped mission progress for one singer. It holds two task arrays, one of fan tasks and one
 * of singer tasks, beside the current experience, total, level, rank and fan name. IsSingerMission
 * arrives alongside the arrays, and this class does not itself choose between them. toString
 * prints both arrays with Arrays.toString, so an absent array appears as "null".
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class ReturnMissionProgressRespObj extends BaseJsonRespObj {

    /**
     * Fan-side tasks, read from missionlist_user; the Java name is camel case while the key uses
     * an underscore.
     */
    @SerializedName("missionlist_user")
    public FansTaskItem[] missionlistUser;

    @SerializedName("missionlist_singer")
    public SingerTaskItem[] missionlistSinger;

    /**
     * Held as long, whereas ReturnFansListRespObj and ReturnGetAwardRespObj hold the same key as
     * int, so assigning this value to those fields needs a narrowing cast.
     */
    @SerializedName("dwSingerID")
    public long dwSingerID;

    @SerializedName("IsSingerMission")
    public int IsSingerMission;

    @SerializedName("dwCurExp")
    public int dwCurExp;

    @SerializedName("dwCurTotal")
    public int dwCurTotal;

    @SerializedName("level")
    public int level;

    @SerializedName("rank")
    public int rank;

    @SerializedName("fansname")
    public String fansname;

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "ReturnMissionProgressRespObj [missionlist_user="
                + Arrays.toString(missionlistUser) + ",missionlist_singer="
                + Arrays.toString(missionlistSinger) + ",dwSingerID="
                + dwSingerID + ",IsSingerMission=" + IsSingerMission
                + ",dwCurExp=" + dwCurExp + ",dwCurTotal=" + dwCurTotal
                + ",level=" + level + ",rank=" + rank + ",fansname="
                + fansname + "]";
    }

    /**
     * Singer task row in which progress is progressnum out of missionNum; for example, 3 of 10
     * leaves seven more before the goal is reached.
     */
    public static class SingerTaskItem implements IJsonObj {
        private static final long serialVersionUID = 1L;

        @SerializedName("id")
        public int id;// 任务ID，服务器内部ID，从1开始

        @SerializedName("gottimes")
        public int gottimes; // 领奖次数

        @SerializedName("progressnum")
        public int progressnum;// 完成进度

        @SerializedName("missionName")
        public String missionName; // 成就描述

        @SerializedName("missionNum")
        public int missionNum; // 成就目标

        @SerializedName("onetime")
        public int onetime; // 1代表一次性，其他代表可重复领取

        @SerializedName("awarditemid")
        public int awarditemid; // 奖励道具id

        @SerializedName("awarditemnum")
        public int awarditemnum; // 奖励数量

        @Override
        public String toString() {
            return "SingerTaskItem [id=" + id + ",gottimes=" + gottimes
                    + ",progressnum=" + progressnum + ",missionName="
                    + missionName + ",missionNum=" + missionNum + ",onetime="
                    + onetime + ",awarditemid=" + awarditemid + ",awarditemnum="
                    + awarditemnum + "]";
        }

    }

    /**
     * Fan task row that shares the id, progress, goal and award fields with SingerTaskItem but
     * tracks experience (cangotexp, alreadygotexp, perExp) where the singer row tracks a claim
     * count.
     */
    public static class FansTaskItem implements IJsonObj {
        private static final long serialVersionUID = 1L;

        @SerializedName("id")
        public int id;// 任务ID，服务器内部ID，从1开始

        @SerializedName("cangotexp")
        public int cangotexp;// 将获得的经验

        @SerializedName("progressnum")
        public int progressnum;// 完成进度

        @SerializedName("alreadygotexp")
        public int alreadygotexp;// 已经获得的经验

        @SerializedName("missionName")
        public String missionName; // 成就描述

        @SerializedName("missionNum")
        public int missionNum; // 成就目标

        @SerializedName("perExp")
        public int perExp; // 单次获得经验数

        /**
         * The key is spelled daliyMax while the field is dailyMax; changing the key string to
         * match the field would stop this value from parsing and leave it at 0.
         */
        @SerializedName("daliyMax")
        public int dailyMax; // 每天最大次数

        @SerializedName("awarditemid")
        public int awarditemid; // 奖励道具id

        @SerializedName("awarditemnum")
        public int awarditemnum; // 奖励数量

        /**
         * Prints dailyMax under its Java name, not under the daliyMax key.
         */
        @Override
        public String toString() {
            return "FansTaskItem [id=" + id + ",cangotexp=" + cangotexp
                    + ",progressnum=" + progressnum + ",alreadygotexp="
                    + alreadygotexp + ",missionName=" + missionName
                    + ",missionNum=" + missionNum + ",perExp=" + perExp
                    + ",dailyMax=" + dailyMax + ",awarditemid=" + awarditemid
                    + ",awarditemnum=" + awarditemnum + "]";
        }

    }

}
