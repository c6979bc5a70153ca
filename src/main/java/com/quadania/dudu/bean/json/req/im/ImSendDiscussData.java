/*
 * Request body holding a discussion id and message text, tagged with the command pair {100, 8}.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ImSendDiscussData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;
    /**
     * There is no constructor, so fields are assigned directly, and the id goes out as DiscussId.
     */
    @SerializedName("DiscussId")
    public long   duDuId;
    @SerializedName("Message")
    public String message;

    @Override
    protected int[] getCmds() {
        return new int[]{100, 8};
    }

}
