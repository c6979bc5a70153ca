/*
 * Describes giving a stamp to a user: a time, a user ID, a stamp ID and a stamp type ID, each
 * under its dw-prefixed key, with the command pair 107, 52.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GiveUserStampReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    /** 送印章给用户 请求体结构 **/
    @SerializedName("dwTime")
    public int dwTime;	// 时间

    /**
     * This is the only long field; the other three are ints. With no constructor, callers fill all
     * four fields directly, and any field left unset goes out as 0.
     */
    @SerializedName("dwUserID")
    public long dwUserID;	// 用户ID

    @SerializedName("dwStampID")
    public int dwStampID;	// 印章ID

    @SerializedName("dwStampTypeID")
    public int dwStampTypeID;	// 印章类型 ID

    @Override
    protected int[] getCmds() {
        return new int[] { 107, 52 };
    }

    @Override
    public String toString() {
        return "ChannelGiftsReqData [dwUserID=" + dwUserID + ", dwStampID=" + dwStampID + ",dwTime=" + dwTime + "]";
    }

}
