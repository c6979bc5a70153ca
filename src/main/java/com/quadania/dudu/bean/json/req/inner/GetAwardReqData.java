/*
 * Names an award to collect by singer ID, award or rank ID, and award type, sent under dwSingerID,
 * id and byAwardType with the command pair 103, 76.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class GetAwardReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    /** 歌手ID */
    @SerializedName("dwSingerID")
    public int dwSingerID;

    /** 点歌排位积分奖励ID or 守护rankID */
    @SerializedName("id")
    public int id;

    /** 奖励类型:0表示守护奖励,1表示点歌奖励 */
    @SerializedName("byAwardType")
    public int byAwardType;

    /**
     * Takes three ints by position: new GetAwardReqData(7, 3, 1) gives dwSingerID 7, id 3 and
     * byAwardType 1, which is the song-reward case.
     */
    public GetAwardReqData(int dwSingerID, int id, int byAwardType) {
        super();
        this.dwSingerID = dwSingerID;
        this.id = id;
        this.byAwardType = byAwardType;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 76 };
    }

    @Override
    public String toString() {
        return "GetAwardReqData [dwSingerID=" + dwSingerID + ", id=" + id + ", byAwardType=" + byAwardType + "]";
    }
}
