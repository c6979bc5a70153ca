/*
 * Gson-mapped list of the singers currently on the microphone, read from the MicList array, with
 * each item holding a display name and a singer id.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

public class ReturnCurrentMicListRespObj extends BaseJsonRespObj {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the MicList key is absent; Arrays.toString then prints "null" rather than
     * throwing.
     */
    @SerializedName("MicList")
    public MicListItem[] list;

    @Override
    public String toString() {
        return "ReturnCurrentMicListRespObj [list=" + Arrays.toString(list)
                + "]";
    }

    /**
     * Static nested, so Gson can build items without an enclosing response instance.
     */
    public static class MicListItem implements IJsonObj {
        private static final long serialVersionUID = 1L;

        @SerializedName("SingerDisplayName")
        public String singerDisplayName;

        @SerializedName("SingerId")
        public int singerId;

        @Override
        public String toString() {
            return "MicListItem [singerDisplayName=" + singerDisplayName
                    + ", singerId=" + singerId + "]";
        }

    }
}
