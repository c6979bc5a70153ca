/*
 * Request body listing message ids for one chat, sent as Type, OtherId and MsgIdList under the
 * command pair {100, 42}.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ImSetMsgHaveRead extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;
    @SerializedName("Type")
    public int      chatType;
    @SerializedName("OtherId")
    public long     otherId;
    @SerializedName("MsgIdList")
    public long[] msgIdList;

    /**
     * The array is stored by reference, not copied, so changes the caller makes before
     * serialization show up in the request. A null list stays null.
     */
    public ImSetMsgHaveRead(int type,long otherid,long[] idlist){
        this.chatType = type;
        this.otherId = otherid;
        this.msgIdList = idlist;
    }

    @Override
    protected int[] getCmds() {
        return new int[]{100, 42};
    }

}
