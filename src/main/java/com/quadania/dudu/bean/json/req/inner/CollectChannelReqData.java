/*
 * Carries a channel ID and a collect flag under the keys ChannelId and IsCollect with the command
 * pair 103, 14.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class CollectChannelReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    /**
     * No constructor is declared, so callers set both public fields after construction; a field
     * that is not set stays 0.
     */
    @SerializedName("ChannelId")
    public int channelId;

    @SerializedName("IsCollect")
    public int isCollect;

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 14 };
    }

    @Override
    public String toString() {
        return "CollectChannelReqData [isCollect=" + isCollect + ", channelId=" + channelId + "]";
    }
}
