/*
 * Request body combining a group id, a user id, message text and an isFlock int, tagged with the
 * command pair {100, 18}.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ImSendGroupTempData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;
    /**
     * With no constructor, the numeric fields stay 0 and message stays null until the caller
     * assigns them.
     */
    @SerializedName("GroupId")
    public long   groupId;
    @SerializedName("DuDuId")
    public long   duDuId;
    @SerializedName("Message")
    public String message;
    @SerializedName("IsFlock")
    public int    isFlock;

    @Override
    protected int[] getCmds() {
        return new int[]{100, 18};
    }

}
