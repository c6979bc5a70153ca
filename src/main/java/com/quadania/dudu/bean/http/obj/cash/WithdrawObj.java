/*
 * Envelope holding an int code, error text and a WithdrawInfo payload.
 */
package com.quadania.dudu.bean.http.obj.cash;

import com.quadania.dudu.bean.entity.cash.WithdrawInfo;

public class WithdrawObj {
    public int code;
    public String error;
    public WithdrawInfo data;
}
