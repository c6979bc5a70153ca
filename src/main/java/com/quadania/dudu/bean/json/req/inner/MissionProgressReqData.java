/*
 * Asks for task progress for a singer, sending the singer ID and an int flag under dwSingerID and
 * IsSingerMission with the command pair 103, 72.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class MissionProgressReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    /** “歌手任务进度“请求 */
    @SerializedName("dwSingerID")
    public int dwSingerID;

    @SerializedName("IsSingerMission")
    public int IsSingerMission;

    /**
     * The parameter isSingerMission and the field IsSingerMission differ only in case, so the bare
     * assignment below targets the field, not the parameter.
     */
    public MissionProgressReqData(int dwSingerID, int isSingerMission) {
        super();
        this.dwSingerID = dwSingerID;
        IsSingerMission = isSingerMission;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 72 };
    }

    @Override
    public String toString() {
        return "MissionProgressReqData [dwSingerID=" + dwSingerID + ", IsSingerMission=" + IsSingerMission + "]";
    }

}
