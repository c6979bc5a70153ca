package com.quadania.mobileappsdk.http.httpservice.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/** POST with the parameters form-encoded. */
public class ZTPostBuilder extends ZTRequestBuilder<ZTPostBuilder> {
    @Override
    protected Request buildRequest() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(url).tag(tag).post(body.build()).build();
    }
}
