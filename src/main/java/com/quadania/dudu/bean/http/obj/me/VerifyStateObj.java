/*
 * Wraps verify state as a code, a VerifyStateInfo payload and an error string.
 */
package com.quadania.dudu.bean.http.obj.me;

import com.quadania.dudu.bean.entity.me.VerifyStateInfo;

public class VerifyStateObj {

    public int code;
    public VerifyStateInfo data;
    public String error;

}
