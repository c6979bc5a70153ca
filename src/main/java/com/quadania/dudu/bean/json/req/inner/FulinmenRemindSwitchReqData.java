/*
 * Sends the on/off state of a reminder switch as one int under the key bOpenOrClose, tagged with
 * the command pair 103, 42.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

/**
 * 福临门是否提醒开关
 * 
 * @ClassName: FulinmenRemindSwitchReqData
 *
 */
public class FulinmenRemindSwitchReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    /**
     * 1:开启 0：关闭
     */
    @SerializedName("bOpenOrClose")
    public int isOpen;

    /**
     * The value is not checked, so anything other than the documented 1 and 0 reaches the request
     * body unchanged.
     */
    public FulinmenRemindSwitchReqData(int isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 42 };
    }

    @Override
    public String toString() {
        return "FulinmenRemindSwitchReqData [isOpen=" + isOpen + "]";
    }
}
