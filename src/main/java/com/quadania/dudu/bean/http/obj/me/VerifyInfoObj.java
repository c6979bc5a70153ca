/*
 * Wraps verify info as a code, a VerifyInfo payload and an error string.
 */
package com.quadania.dudu.bean.http.obj.me;

import com.quadania.dudu.bean.entity.me.VerifyInfo;

public class VerifyInfoObj {

    public int code;
    public VerifyInfo data;
    public String error;
}
