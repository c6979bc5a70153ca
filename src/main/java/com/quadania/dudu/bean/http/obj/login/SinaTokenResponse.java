/*
 * Holds a token reply as a code plus data with one authentication flag.
 */
package com.quadania.dudu.bean.http.obj.login;

public class SinaTokenResponse {

    public int code;
    public AutoResponse data;

    public class AutoResponse {

        public boolean is_authentication;
    }
}
