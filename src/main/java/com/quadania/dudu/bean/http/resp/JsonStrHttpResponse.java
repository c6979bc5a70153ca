package com.quadania.dudu.bean.http.resp;

import com.google.gson.JsonElement;
import com.quadania.dudu.bean.http.BaseHttpResponse;
import com.quadania.dudu.core.http.RespCode;

/**
 * The server's JSON answer {code, error, data} with data kept as JSON text for the caller.
 */
public class JsonStrHttpResponse extends BaseHttpResponse {

    private static final long serialVersionUID = 1L;

    public String code;

    public String error;

    public JsonElement data;

    public boolean isSuccess() {
        return RespCode.SUCCESS.equals(code);
    }

    public boolean isTokenInvalide() {
        return RespCode.TOKEN_INVALIDE.equals(code);
    }

    public String getJsonString() {
        return data == null ? null : data.toString();
    }

    @Override
    public String toString() {
        return "JsonStrHttpResponse [code=" + code + ", error=" + error + ", data=" + data + "]";
    }
}
