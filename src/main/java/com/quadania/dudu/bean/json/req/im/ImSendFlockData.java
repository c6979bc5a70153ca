/*
 * Request body holding a flock id and message text, tagged with the command pair {100, 6}.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ImSendFlockData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;
    /**
     * There is no constructor, so set duDuId and message after creation; the id is written under
     * FlockId.
     */
    @SerializedName("FlockId")
    public long   duDuId;
    @SerializedName("Message")
    public String message;

    @Override
    protected int[] getCmds() {
        return new int[]{100, 6};
    }

}
