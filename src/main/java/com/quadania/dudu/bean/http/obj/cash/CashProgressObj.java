/*
 * Envelope holding an int code, error text and a list of CashProgressInfo payloads.
 */
package com.quadania.dudu.bean.http.obj.cash;

import com.quadania.dudu.bean.entity.cash.CashProgressInfo;

import java.util.List;

public class CashProgressObj {
    public int code;
    public String error;
    public List<CashProgressInfo> data;
}
