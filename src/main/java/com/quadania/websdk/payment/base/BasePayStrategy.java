/*
 * Base for payment strategies; it holds the parameter map and activity given at construction for
 * the subclasses' doPay implementations.
 */
package com.quadania.websdk.payment.base;

import android.app.Activity;

import java.util.Map;

public abstract class BasePayStrategy implements IPay {
    protected Activity activity;
    protected Map<String, String> payMap;

    public BasePayStrategy(Map<String, String> payMap, Activity activity) {
        this.payMap = payMap;
        this.activity = activity;
    }

    /**
     * 支付
     */
    @Override
    public abstract void doPay();
}
