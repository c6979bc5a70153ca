/*
 * Carries one channel nickname string under the key ChannelNickName with the command pair 101, 44.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class DeleteChannelNickListReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;
    
    /**
     * With no constructor, this field stays null until the caller assigns it after creating the
     * object.
     */
    @SerializedName("ChannelNickName")
    public String channelNickName;
    
    @Override
    protected int[] getCmds() {
        return new int[] { 101, 44 };
    }

    @Override
    public String toString() {
        return "ChannelMemListReqData [ChannelNickName=" + channelNickName + "]";
    }
}
