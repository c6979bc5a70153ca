/*
 * Request body carrying the single id to delete, serialized as DuDuId and tagged with the command
 * pair {100, 40}.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ImRequestDeleteFriendData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;
    @SerializedName("DuDuId")
    public long   duDuId;

    public ImRequestDeleteFriendData(long duDuId) {
        this.duDuId = duDuId;
    }
    /**
     * A new array is built on each call.
     */
    @Override
    protected int[] getCmds() {
        return new int[]{100, 40};
    }

}
