/*
 * Request body sending OtherId, ChatType and IsStick together, tagged with the command pair {100,
 * 68}. All three values are set once in the constructor.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class ImSetLastContacterIsStickData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;
    @SerializedName("OtherId")
    public long   otherId;
    @SerializedName("ChatType")
    public int    chatType;
    @SerializedName("IsStick")
    public int    isStick;

    /**
     * Arguments map in order to otherId, chatType and isStick, and the stick value is stored as an
     * int without any range check.
     */
    public ImSetLastContacterIsStickData(long id, int ctype, int stick){
        otherId = id;
        chatType = ctype;
        isStick = stick;
    }
 
    @Override
    protected int[] getCmds() {
        return new int[]{100, 68};
    }

}
