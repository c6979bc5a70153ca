/*
 * Gson-mapped body for a flower gift to a singer. It holds the presenter's id, name, wealth level
 * and wealth star, the singer's id and name, the count just given, a running total, a stamp id and
 * a tail-light flag. Each Java field takes its value from the JSON key in its annotation, and
 * several field names differ from their keys. When matching a server message, look up the key, not
 * the field name.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvPresentSingerFlowerRespObj extends BaseJsonRespObj {

    private static final long serialVersionUID = 1L;

    @SerializedName("PresenterId")
    public int presenterId;

    @SerializedName("SingerDisplayName")
    public String singerDisplayName;

    /**
     * Filled from PresenterDisplayName, not from a key named after the field.
     */
    @SerializedName("PresenterDisplayName")
    public String presenterName;

    @SerializedName("FlowerNum")
    public int flowerNum;

    @SerializedName("SingerId")
    public int singerId;

    @SerializedName("TotalFlowerNum")
    public int totalFlowerNum;

    /**
     * The keys carry a Presenter prefix while the fields use src, so srcWealthLevel and
     * srcWealthStar describe the presenter.
     */
    @SerializedName("PresenterWealthLevel")
    public int srcWealthLevel;

    @SerializedName("PresenterWealthStar")
    public int srcWealthStar;

    @SerializedName("StampID")
    public int stampID;

    // 是否显示尾灯白 小太阳射
    @SerializedName("bTailLight_SunShoot")
    public int bTailLight_SunShoot;

    @Override
    public String toString() {
        return "RecvPresentSingerFlowerRespObj [flowerNum=" + flowerNum
                + ", presenterName=" + presenterName + ", presenterId="
                + presenterId + ", singerDisplayName=" + singerDisplayName
                + ", singerId=" + singerId + ", totalFlowerNum="
                + totalFlowerNum + ", srcWealthLevel=" + srcWealthLevel
                + ", srcWealthStar=" + srcWealthStar + ", stampID=" + stampID
                + ", bTailLight_SunShoot=" + bTailLight_SunShoot + "]";
    }

}
