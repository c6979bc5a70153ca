/*
 * Gson-mapped body for one public chat line. It holds the sender's display name, numeric id, show
 * id, wealth level and wealth star, the message text, a timestamp, a stamp id and a tail-light
 * flag. toString lists every field for logging.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvPublicChatRespObj extends BaseJsonRespObj {
    private static final long serialVersionUID = 1L;

    @SerializedName("SrcDisplayName")
    public String srcDisplayName;

    @SerializedName("SrcDuDuID")
    public int srcDuDuID;

    @SerializedName("SrcDuDuShowID")
    public int srcDuDuShowID;

    @SerializedName("SrcWealthLevel")
    public int srcWealthLevel;

    @SerializedName("SrcWealthStar")
    public int srcWealthStar;

    @SerializedName("Text")
    public String text;

    /**
     * Declared long, unlike the int fields around it, so Gson accepts Timestamp values above
     * 2147483647 that an int field would reject.
     */
    @SerializedName("Timestamp")
    public long timestamp;

    @SerializedName("StampID")
    public int stampID;

    // 是否显示白灯 小太阳射
    @SerializedName("bTailLight_SunShoot")
    public int bTailLight_SunShoot;

    @Override
    public String toString() {
        return "RecvPublicChatRespObj [srcDisplayName=" + srcDisplayName
                + ", srcDuDuID=" + srcDuDuID + ", srcDuDuShowID="
                + srcDuDuShowID + ", srcWealthLevel=" + srcWealthLevel
                + ", srcWealthStar=" + srcWealthStar + ", text=" + text
                + ", timestamp=" + timestamp + ", stampID=" + stampID
                + ", bTailLight_SunShoot=" + bTailLight_SunShoot + "]";
    }

}
