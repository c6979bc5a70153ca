/*
 * Wraps sign-in data as a code, an error string and one boolean flag named had.
 */
package com.quadania.dudu.bean.http.obj.reward;

public class SignInHttpObj {

    public int code;
    public SignInHttpData data;
    public String error;
    public class SignInHttpData {

        public boolean had;
    }
}
