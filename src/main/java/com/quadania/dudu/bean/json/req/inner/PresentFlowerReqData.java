/*
 * Sends a flower count under FlowerNum with the command pair 103, 6.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class PresentFlowerReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    @SerializedName("FlowerNum")
    public int flowerNum;

    /**
     * GetAwardFlowerReqData uses the same FlowerNum key with a no-arg constructor, but here the
     * count must be supplied at construction.
     */
    public PresentFlowerReqData(int flowerNum) {
        super();
        this.flowerNum = flowerNum;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 6 };
    }

    @Override
    public String toString() {
        return "PresentFlowerReqData [flowerNum=" + flowerNum + "]";
    }
}
