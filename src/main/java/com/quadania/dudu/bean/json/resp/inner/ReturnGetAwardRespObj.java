/*
 * Gson-mapped body for an award result. It carries the singer id, an item id, the award type, and
 * the current experience, total, level and rank, each under a key equal to its field name.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnGetAwardRespObj extends BaseJsonRespObj {
    private static final long serialVersionUID = 1L;

    @SerializedName("dwSingerID")
    public int dwSingerID;

    @SerializedName("id")
    public int id;

    @SerializedName("byAwardType")
    public int byAwardType;

    @SerializedName("dwCurExp")
    public int dwCurExp;

    @SerializedName("dwCurTotal")
    public int dwCurTotal;

    @SerializedName("level")
    public int level;

    @SerializedName("rank")
    public int rank;

    /**
     * Uses each field's JSON key as its label, so log lines match the server message key for key.
     */
    @Override
    public String toString() {
        return "ReturnGetAwardRespObj [dwSingerID=" + dwSingerID + ", id=" + id
                + ", byAwardType=" + byAwardType + ", dwCurExp=" + dwCurExp
                + ", dwCurTotal=" + dwCurTotal + ", level=" + level + ", rank="
                + rank + "]";
    }

}
