/*
 * Holds a verify reply as a code and error string, with nested data carrying the verify result
 * body, an error text and an HTTP status.
 */
package com.quadania.dudu.bean.http.obj.login;

public class QQVerifyResponse {

    public int code;
    public QQVerifyBody data;
    public String error;

    public class QQVerifyBody {

        public QQVerifyResultRespObj body;
        public String err;
        public int http_code;
    }
}
