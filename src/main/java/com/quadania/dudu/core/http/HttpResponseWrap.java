/*
 * Carries one request, its response and its callback from the runner to the callback, sending
 * error responses to onException and all others to onSuccess.
 */
package com.quadania.dudu.core.http;

import com.quadania.dudu.bean.http.BaseHttpRequest;
import com.quadania.dudu.bean.http.BaseHttpResponse;
import com.quadania.dudu.bean.http.IHttpResponseError;
import com.quadania.dudu.bean.http.resp.FailHttpResponse;

public class HttpResponseWrap {

    BaseHttpRequest req;

    BaseHttpResponse resp;

    OnHttpReqCallback callback;

    void doCallback() {
        if (callback != null) {
            if (resp instanceof IHttpResponseError) {
                // Any IHttpResponseError reaching here must be a FailHttpResponse, or this cast
                // throws.
                callback.onException(((FailHttpResponse) resp).exception);
            } else {
                callback.onSuccess(req, resp);
            }
        }
    }
}
