/*
 * Response envelope that reads its return code from the JSON key retcode.
 */
package com.quadania.dudu.bean.json;

import com.google.gson.annotations.SerializedName;

public class RespJson extends DuduJson implements IResponse {

    private static final long serialVersionUID = 1L;
    /**
     * One shared instance created when the class loads, with retCode -1.
     */
    public static final RespJson defaultInstance =new RespJson();
    // 错误码
    @SerializedName(value = "retcode")
    public int retCode = -1;

    // 是否成功
    public boolean isSuccess() {
        return retCode == 0;
    }

    @Override
    public String toString() {
        return "RespJson [retCode=" + retCode + ", majorCmd=" + majorCmd
                + ", minorCmd=" + minorCmd + ", userParam=" + userParam
                + ", data=" + data + "]";
    }

}
