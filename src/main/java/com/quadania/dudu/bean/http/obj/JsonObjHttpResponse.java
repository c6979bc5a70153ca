/*
 * Wraps a JSON response as a string code, error text and a typed data object taken from the "data"
 * key. newInstance copies the code, error, id and raw text from a JsonStrHttpResponse, then has
 * Gson parse getJsonString() into the requested class.
 */
package com.quadania.dudu.bean.http.obj;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.http.BaseHttpResponse;
import com.quadania.dudu.bean.http.resp.JsonStrHttpResponse;

import org.liushui.mycommons.android.log.McLog;

public class JsonObjHttpResponse<I extends IJsonHttpObj> extends
        BaseHttpResponse {
    
    private static final long serialVersionUID = 1L;
    
    public String code;
    public String error;
    
    @SerializedName(value = "data")
    public I jsonObj;
    
    public boolean isSuccess() {
        // Only the exact string "0" counts as success, so a null code or a code such as "00" is a
        // failure.
        if ("0".equals(this.code)) {
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public String toString() {
        return "JsonObjResponse [code=" + code + ", error=" + error + ", jsonObj=" + jsonObj + "]";
    }
    
    public static <T extends IJsonHttpObj> JsonObjHttpResponse<T> newInstance(Class<T> clazz, JsonStrHttpResponse resp) {
        try {
            JsonObjHttpResponse<T> newObj = new JsonObjHttpResponse<T>();
            newObj.respStr = resp.respStr;
            newObj.code = resp.code;
            newObj.error = resp.error;
            newObj.respId = resp.respId;
            newObj.respStr = resp.respStr;
            // Any exception here, such as malformed JSON or a null resp, is logged as a warning,
            // and the method returns null instead of an object, so callers must check for null.
            newObj.jsonObj = new Gson().fromJson(resp.getJsonString(), clazz);
            return newObj;
        } catch (Exception e) {
            McLog.w(e);
            return null;
        }
    }
}
