/*
 * Sends one singer ID, typed long, under dwSingerID with the command pair 103, 58.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class MyGuardInfoForSingerIDReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    @SerializedName("dwSingerID")
    public long dwSingerID;

    /**
     * Because it takes a long, IDs beyond the int range fit here, unlike the int-typed singer IDs
     * in FansListReqData and GetAwardReqData.
     */
    public MyGuardInfoForSingerIDReqData(long singerID) {
        super();
        this.dwSingerID = singerID;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 58 };
    }

    @Override
    public String toString() {
        return "ChannelGiftsReqData [dwSingerID=" + dwSingerID + "]";
    }
}
