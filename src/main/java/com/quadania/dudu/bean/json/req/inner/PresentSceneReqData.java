/*
 * Sends a scene ID and a count under SceneId and SceneNum, tagged with the command pair 103, 8.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class PresentSceneReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    @SerializedName("SceneId")
    public int sceneId;

    @SerializedName("SceneNum")
    public int sceneNum;

    /**
     * The count parameter is named num, so sceneNum is assigned without this. ChannelGiftsReqData
     * uses the same two keys, adds ContinueNum and sends the pair 103, 32.
     */
    public PresentSceneReqData(int sceneId, int num) {
        super();
        this.sceneId = sceneId;
        sceneNum = num;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 8 };
    }

    @Override
    public String toString() {
        return "PresentSceneReqData [sceneId=" + sceneId + ", sceneNum=" + sceneNum + "]";
    }
}
