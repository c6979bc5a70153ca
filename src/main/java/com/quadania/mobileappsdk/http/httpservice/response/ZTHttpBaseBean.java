package com.quadania.mobileappsdk.http.httpservice.response;

import java.util.Map;

/**
 * A server answer: HTTP code and message, body text and headers.
 */
public class ZTHttpBaseBean {
    public int errorCode;
    public String errorMsg;
    public String rawResponse;
    public Map<String, Object> rawHeaders;
}
