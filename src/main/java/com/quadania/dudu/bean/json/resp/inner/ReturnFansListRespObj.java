/*
 * Gson-mapped fan list for one singer: the singer id plus an array of fans, each with a user id,
 * an experience value, a level and a nickname.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class ReturnFansListRespObj extends BaseJsonRespObj {
    private static final long serialVersionUID = 1L;

    @SerializedName("dwSingerID")
    public int dwSingerID;

    /**
     * Null when FansList is absent, and toString then prints "null" for it.
     */
    @SerializedName("FansList")
    public FansListItem[] list;

    @Override
    public String toString() {
        return "ReturnFansListRespObj [dwSingerID=" + dwSingerID
                + ",FansList=" + Arrays.toString(list) + "]";
    }

    /**
     * Static nested, so Gson can create items on their own; its keys are lowercase or camel case,
     * unlike the enclosing class's dwSingerID.
     */
    public static class FansListItem implements IJsonObj {
        private static final long serialVersionUID = 1L;

        @SerializedName("userid")
        public int userid;

        @SerializedName("expvalue")
        public int expvalue;

        @SerializedName("level")
        public int level;

        @SerializedName("nickName")
        public String nickName;

        /**
         * Labels the nickName field as nickname in the log output.
         */
        @Override
        public String toString() {
            return "FansListItem [userid=" + userid + ", expvalue=" + expvalue
                    + ", level=" + level + ", nickname=" + nickName + "]";
        }

    }

}
