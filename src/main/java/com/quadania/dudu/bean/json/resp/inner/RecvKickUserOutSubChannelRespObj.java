/*
 * Gson-mapped message body saying which operator removed which user from a sub-channel, for how
 * many seconds, and with what reason text; toString only formats the four fields for logging.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvKickUserOutSubChannelRespObj extends BaseJsonRespObj {
    private static final long serialVersionUID = 1L;

    @SerializedName("OperatorId")
    public int operatorId;

    @SerializedName("UserId")
    public int userId;

    @SerializedName("ValidSeconds")
    public int validSeconds;

    /**
     * Left null when the JSON has no Reason key, and toString then prints "Reason=null".
     */
    @SerializedName("Reason")
    public String reason;

    @Override
    public String toString() {
        return "RecvKickUserOutSubChannelRespObj [OperatorId=" + operatorId
                + ", UserId=" + userId + ", ValidSeconds=" + validSeconds
                + ", Reason=" + reason + "]";
    }

}
