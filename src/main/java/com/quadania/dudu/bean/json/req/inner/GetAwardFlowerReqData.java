/*
 * Carries a flower count under FlowerNum with the command pair 103, 26.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GetAwardFlowerReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    /**
     * The no-arg constructor leaves this at 0, so a caller that wants another count must assign
     * the public field before the request goes out.
     */
    @SerializedName("FlowerNum")
    public int flowerNum = 0;

    public GetAwardFlowerReqData() {
        super();
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 26 };
    }

    @Override
    public String toString() {
        return "GetAwardFlowerReqData [" + "flowerNum=" + flowerNum + "]";
    }
}
