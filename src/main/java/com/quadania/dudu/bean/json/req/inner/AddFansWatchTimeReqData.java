/*
 * Carries a singer ID and an amount of added watch time as two int fields under the JSON keys
 * dwSingerID and dwAddTimes, and getCmds tags the request with the command pair 103, 74.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class AddFansWatchTimeReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    /** 歌手ID */
    @SerializedName("dwSingerID")
    public int dwSingerID;
    /** 增加的点播时间参数 */
    @SerializedName("dwAddTimes")
    public int dwAddTimes;

    /**
     * Both ints are stored as given with no check, so zero or negative values pass straight
     * through.
     */
    public AddFansWatchTimeReqData(int dwSingerID, int dwAddTimes) {
        super();
        this.dwSingerID = dwSingerID;
        this.dwAddTimes = dwAddTimes;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 74 };
    }

    @Override
    public String toString() {
        return "AddFansWatchTimeReqData [dwSingerID=" + dwSingerID + ", dwAddTimes=" + dwAddTimes + "]";
    }
}
