/*
 * Sends a single channel ID under the key ChannelId, tagged with the command pair 102, 10.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class DeleteChannelReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;
    
    /**
     * The caller sets this field directly because there is no constructor; if it is left unset it
     * goes out as 0.
     */
    @SerializedName("ChannelId")
    public int channelId;
    
    @Override
    protected int[] getCmds() {
        return new int[] { 102, 10 };
    }

    @Override
    public String toString() {
        return "CollectChannelReqData [ channelId=" + channelId + "]";
    }
}
