/*
 * Thin wrapper over the shared HttpControl singleton for GET requests. doGet copies a map of query
 * parameters into a BaseHttpRequest and hands it, with the caller's callback, to HttpControl. Both
 * public methods delegate to doGet unchanged.
 */
package com.quadania.dudu.core;

import android.text.TextUtils;

import com.quadania.dudu.bean.http.BaseHttpRequest;
import com.quadania.dudu.core.http.HttpControl;
import com.quadania.dudu.core.http.KeyValue;
import com.quadania.dudu.core.http.OnHttpReqCallback;

import java.util.Map;

/**
 * <Http请求接口>
 */

public class HttpApi {

    static HttpControl httpControl = HttpControl.getInstance();

    /**
     * A null map sends the request with no parameters. Entries whose key is null or empty are
     * skipped, while values are copied as is, null included. For example, {"id":"7", "":"x"} adds
     * only id=7.
     */
    static void doGet(String url, Map<String, String> params, OnHttpReqCallback callback){
        BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
        baseHttpRequest.url = url;
        if(params!=null){
            for (Map.Entry<String, String> entry: params.entrySet()) {
                if(!TextUtils.isEmpty(entry.getKey())){
                    baseHttpRequest.addParam(new KeyValue(entry.getKey(), entry.getValue()));
                }
            }
        }
        httpControl.doGet(baseHttpRequest, callback);
    }



    /**
     * Same request path as doGetGameCard; the two differ only in name.
     */
    public void doSimpleGetRequest(String url, Map<String, String> params, OnHttpReqCallback callback){
        doGet(url, params, callback);
    }

    public void doGetGameCard(String url, Map<String, String> params, OnHttpReqCallback callback){
        doGet(url, params, callback);
    }

}
