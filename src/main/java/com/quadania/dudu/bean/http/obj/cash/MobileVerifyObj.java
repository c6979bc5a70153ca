/*
 * Envelope holding an int code, error text and a MobileVerifyInfo payload.
 */
package com.quadania.dudu.bean.http.obj.cash;

import com.quadania.dudu.bean.entity.cash.MobileVerifyInfo;

public class MobileVerifyObj {
    public int code;
    public String error;
    public MobileVerifyInfo data;
}
