/*
 * Sends one singer ID, held as a long, under the key dwSingerID with the command pair 103, 38.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class FulinmenStateReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    /**
     * The Java name singerId differs from the wire key dwSingerID, so only the annotation decides
     * what appears in the JSON.
     */
    @SerializedName("dwSingerID")
    public long singerId;

    public FulinmenStateReqData(long singerId) {
        this.singerId = singerId;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 38 };
    }

    @Override
    public String toString() {
        return "FulinmenStateReqData [singerId=" + singerId + "]";
    }

}
