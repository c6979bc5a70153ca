/*
 * Parses a successful raw response into a JsonStrHttpResponse with Gson and routes it. An invalid
 * token or any exception becomes onException with a FailHttpResponse constant's exception, and
 * everything else goes to onJsonResponse. By default onException passes the exception to
 * ReqRespUtils.showRespException.
 */
package com.quadania.dudu.core.http;

import com.google.gson.Gson;
import com.quadania.dudu.bean.http.BaseHttpRequest;
import com.quadania.dudu.bean.http.BaseHttpResponse;
import com.quadania.dudu.bean.http.obj.IJsonHttpObj;
import com.quadania.dudu.bean.http.obj.JsonObjHttpResponse;
import com.quadania.dudu.bean.http.resp.FailHttpResponse;
import com.quadania.dudu.bean.http.resp.JsonStrHttpResponse;

import org.liushui.mycommons.android.log.McLog;

public abstract class SimpleHttpReqCallback implements OnHttpReqCallback {

    @Override
    public void onSuccess(BaseHttpRequest request, BaseHttpResponse response) {
        try {
            Gson gson = new Gson();
            // Gson returns null for a null respStr, so the next line throws and the catch reports
            // JSON_EX.
            JsonStrHttpResponse jsonResp = gson.fromJson(response.respStr, JsonStrHttpResponse.class);
            // Gson fills only the JSON fields, so the id and the raw string are set from the
            // transport response.
            jsonResp.respId = response.respId;
            jsonResp.respStr = response.respStr;
            if (jsonResp.isTokenInvalide()) {//token失效
                onException(FailHttpResponse.TOKEN_EX.exception);
            } else {
                onJsonResponse(request, jsonResp);
            }
        } catch (Exception e) {//转换异常
            McLog.e("", e);
            onException(FailHttpResponse.JSON_EX.exception);
        }
    }

    @Override
    public void onException(Exception e) {
        McLog.m(this, "onException");
        ReqRespUtils.showRespException(e);
    }

    public abstract void onJsonResponse(BaseHttpRequest request, JsonStrHttpResponse response);

    /**
     * Wraps the string response as a typed object response for clazz.
     */
    protected <T extends IJsonHttpObj> JsonObjHttpResponse<T> getObjResp(Class<T> clazz, JsonStrHttpResponse response) {
        return JsonObjHttpResponse.newInstance(clazz, response);
    }
}
