/*
 * Sends one int time value under the JSON key dwSunTime with the command pair 103, 54.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ChannelSunshineReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    /**
     * The Java name sunTime differs from the wire key dwSunTime, so the field can be renamed only
     * while this annotation stays.
     */
    @SerializedName("dwSunTime")
    public int sunTime;

    public ChannelSunshineReqData(int time) {
        super();
        this.sunTime = time;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 54 };
    }

    @Override
    public String toString() {
        return "ChannelSunshineReqData [dwSunTime=" + sunTime + "]";
    }

}
