/*
 * Bundles a scene ID, a scene count and a continue count under the keys SceneId, SceneNum and
 * ContinueNum, and getCmds supplies the command pair 103, 32.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ChannelGiftsReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    @SerializedName("SceneId")
    public int sceneId;

    @SerializedName("SceneNum")
    public int sceneNum;

    @SerializedName("ContinueNum")
    public int continueNum;

    /**
     * All three parameters are ints, so arguments must come in the order sceneId, sceneNum,
     * continueNum; swapping them still compiles.
     */
    public ChannelGiftsReqData(int sceneId, int sceneNum, int continueNum) {
        super();
        this.sceneId = sceneId;
        this.sceneNum = sceneNum;
        this.continueNum = continueNum;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 32 };
    }

    @Override
    public String toString() {
        return "ChannelGiftsReqData [sceneId=" + sceneId + ", sceneNum=" + sceneNum + ",continueNum=" + continueNum + "]";
    }

}
