/*
 * Request body carrying one id under the key DuDuId, tagged with the command pair {100, 24}.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ImRequestUserVerifyData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;
    @SerializedName("DuDuId")
    public long   duDuId;

    public ImRequestUserVerifyData(long duDuId) {
        this.duDuId = duDuId;
    }

    /**
     * This pair differs from the delete-friend request only in its second value.
     */
    @Override
    protected int[] getCmds() {
        return new int[]{100, 24};
    }

}
