/*
 * Envelope holding an int code, error text and a GoldOverviewInfo payload.
 */
package com.quadania.dudu.bean.http.obj.cash;

import com.quadania.dudu.bean.entity.cash.GoldOverviewInfo;

public class GoldOverviewObj {
    public int code;
    public String error;
    public GoldOverviewInfo data;
}
