/*
 * Holds a sub-channel ID and a password string under the keys SubChannelId and Password with the
 * command pair 103, 22.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class EnterSubChannelReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    /**
     * Both fields are public and are assigned by the caller after default construction, so
     * subChannelId starts at 0 and password at null.
     */
    @SerializedName("SubChannelId")
    public int subChannelId;

    @SerializedName("Password")
    public String password;

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 22 };
    }

    @Override
    public String toString() {
        return "EnterSubChannelReqData [subChannelId=" + subChannelId + ", password=" + password + "]";
    }
}
