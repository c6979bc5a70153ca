/*
 * Gson-mapped body pairing a singer id with the path of that singer's microphone picture, taken
 * from the MicPicFilePath key; toString prints both.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvSingerMicPicRespObj extends BaseJsonRespObj {

    private static final long serialVersionUID = 1L;

    @SerializedName("MicPicFilePath")
    public String micPicFilePath;

    @SerializedName("SingerId")
    public int singerId;

    @Override
    public String toString() {
        return "RecvSingerMicPicRespObj [micPicFilePath=" + micPicFilePath
                + ", singerId=" + singerId + "]";
    }

}
