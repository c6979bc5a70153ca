/*
 * Names one photo by ID under the key dwPhotoId, tagged with the command pair 103, 82.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class PhotoGiveUpReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    /** 放弃请求参数 */
    @SerializedName("dwPhotoId")
    public int dwPhotoId;

    /**
     * The ID is stored without a check, and dwPhotoId is the only field this class adds to the
     * request body.
     */
    public PhotoGiveUpReqData(int dwPhotoId) {
        super();
        this.dwPhotoId = dwPhotoId;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 82 };
    }

    @Override
    public String toString() {
        return "PhotoGiveUpReqData [dwPhotoId=" + dwPhotoId + "]";
    }
}
