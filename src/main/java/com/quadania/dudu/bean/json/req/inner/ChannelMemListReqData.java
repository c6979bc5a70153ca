/*
 * Asks for a page of channel members by start index and count, sent under the keys iStartIndex and
 * iNum with the command pair 103, 30.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ChannelMemListReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    @SerializedName("iStartIndex")
    public int startIndex;

    @SerializedName("iNum")
    public int num;

    /**
     * For example, new ChannelMemListReqData(20, 10) asks for ten entries starting at index 20;
     * neither value is checked.
     */
    public ChannelMemListReqData(int start, int num) {
        super();
        this.startIndex = start;
        this.num = num;

    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 30 };
    }

    @Override
    public String toString() {
        return "ChannelMemListReqData [startIndex=" + startIndex + ",num=" + num + "]";
    }
}
