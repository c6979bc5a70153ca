/*
 * Request body sending a chat type and another party's id as ChatType and OtherId, tagged with the
 * command pair {100, 44}.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ImSetLastContacterHaveRead extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;
    @SerializedName("ChatType")
    public int    chatType;
    @SerializedName("OtherId")
    public long   otherId;

    /**
     * Takes the id first and the chat type second, the reverse of ImSetMsgHaveRead, so argument
     * order must be checked at call sites.
     */
    public ImSetLastContacterHaveRead(long id,int ctype){
        this.chatType = ctype;
        this.otherId = id;
    }
    @Override
    protected int[] getCmds() {
        return new int[]{100, 44};
    }

}
