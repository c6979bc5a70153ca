/*
 * Request body holding a user id and message text, tagged with the command pair {100, 2}.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ImSendMsgData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;
    /**
     * There is no constructor, so the caller sets both fields; duDuId is sent under the key
     * UserId.
     */
    @SerializedName("UserId")
    public long   duDuId;
    @SerializedName("Message")
    public String message;

    @Override
    protected int[] getCmds() {
        return new int[]{100, 2};
    }

}
