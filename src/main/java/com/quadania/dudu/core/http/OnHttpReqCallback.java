/*
 * Receives one request's outcome: the request and response on success, or the failure's exception.
 */
package com.quadania.dudu.core.http;

import com.quadania.dudu.bean.http.BaseHttpRequest;
import com.quadania.dudu.bean.http.BaseHttpResponse;

public interface OnHttpReqCallback {
    void onSuccess(BaseHttpRequest request, BaseHttpResponse response);

    void onException(Exception e);
}
