/*
 * Gson-mapped message body with the operator id, the affected user id and a ValidSeconds count:
 * the same fields as the sub-channel variant, without its reason text.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvKickUserOutWithTimeRespObj extends BaseJsonRespObj {
    private static final long serialVersionUID = 1L;

    @SerializedName("OperatorId")
    public int operatorId;

    @SerializedName("UserId")
    public int userId;

    /**
     * A missing ValidSeconds key leaves the Java default of 0.
     */
    @SerializedName("ValidSeconds")
    public int validSeconds;

    @Override
    public String toString() {
        return "RecvKickUserOutWithTimeRespObj [OperatorId=" + operatorId
                + ", UserId=" + userId + ", ValidSeconds=" + validSeconds + "]";
    }

}
