/*
 * Sends a key count under dwKeyNum with the command pair 103, 48.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class OpenLuckyPrizePoolReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    /**
     * There is no constructor, so the caller sets this field directly; if it is not set it goes
     * out as 0.
     */
    @SerializedName("dwKeyNum")
    public int dwKeyNum;

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 48 };
    }

    @Override
    public String toString() {
        return "OpenLuckyPrizePoolReqData [dwKeyNum=" + dwKeyNum + "]";
    }
}
