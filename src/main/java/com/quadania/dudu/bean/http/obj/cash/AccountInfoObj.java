/*
 * Envelope holding an int code, error text and an AccountInfo payload.
 */
package com.quadania.dudu.bean.http.obj.cash;

import com.quadania.dudu.bean.entity.cash.AccountInfo;

public class AccountInfoObj {
    public int code;
    public String error;
    public AccountInfo data;
}
