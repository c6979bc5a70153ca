/*
 * Asks for data tied to one singer ID, sent under dwSingerID with the command pair 103, 78.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class FansListReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;
    /** 歌手ID */
    @SerializedName("dwSingerID")
    public int dwSingerID;

    /**
     * The ID is stored as given; as an int it cannot exceed Integer.MAX_VALUE, unlike the long
     * singer IDs in FulinmenStateReqData and MyGuardInfoForSingerIDReqData.
     */
    public FansListReqData(int dwSingerID) {
        super();
        this.dwSingerID = dwSingerID;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 78 };
    }

    @Override
    public String toString() {
        return "FansListReqData [dwSingerID=" + dwSingerID + "]";
    }
}
