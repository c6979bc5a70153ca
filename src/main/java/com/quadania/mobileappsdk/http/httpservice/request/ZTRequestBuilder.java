package com.quadania.mobileappsdk.http.httpservice.request;

import com.quadania.mobileappsdk.http.httpservice.ZTHttpService;
import com.quadania.mobileappsdk.http.httpservice.callback.ZTAsynCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Common part of the request builders: address, parameters, tag; enqueue sends it.
 */
public abstract class ZTRequestBuilder<B extends ZTRequestBuilder<B>> {
    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public B url(String url) {
        this.url = url;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B tag(Object tag) {
        this.tag = tag;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B addParams(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    this.params.put(e.getKey(), e.getValue());
                }
            }
        }
        return (B) this;
    }

    protected abstract Request buildRequest();

    public void enqueue(ZTAsynCallback<?> callback) {
        Request request = buildRequest();
        callback.onStart(request);
        ZTHttpService.getHttpClient(url).newCall(request).enqueue(callback);
    }
}
