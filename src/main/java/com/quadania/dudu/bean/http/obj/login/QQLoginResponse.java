/*
 * Holds a login reply as a code and error string, with nested data carrying the login result body,
 * an error text and an HTTP status.
 */
package com.quadania.dudu.bean.http.obj.login;

public class QQLoginResponse {

    public int code;
    public QQLoginBody data;
    public String error;

    public class QQLoginBody {

        public QQLoginResultRespObj body;
        public String err;
        public int http_code;
    }
}
