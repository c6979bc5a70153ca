/*
 * Gson-mapped message body holding one integer client type, read from the ClientType key; the
 * toString label drops the RespObj suffix that the class name has.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvLeaveChannleByOtherClientRespObj extends BaseJsonRespObj {
    private static final long serialVersionUID = 1L;

    @SerializedName("ClientType")
    public int clientType;

    @Override
    public String toString() {
        return "RecvLeaveChannleByOtherClient [ClientType=" + clientType + "]";
    }

}
