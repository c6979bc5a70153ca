package com.evvenia.gup.payment.base;

import android.app.Activity;

import com.evvenia.gup.payment.api.IPayCallback;
import com.evvenia.gup.payment.api.PayPlatformSdk;
import com.evvenia.gup.payment.bean.GiantPayReq;

import java.util.Map;

/**
 * ZTHT web payment: its own pay page; the order comes from the pay info's signed parameters.
 */
public class ZTHTPayStrategy extends DefaultPayStrategy {
    public ZTHTPayStrategy(Map<String, String> payMap, Activity activity) {
        super(payMap, activity, "https://pay-sdk.example/app/ztht");
    }

    @Override
    public void doPay(GiantPayReq giantPayReq) {
        try {
            super.doPay(reqFromPayInfo());
        } catch (Exception e) {
            PayPlatformSdk.getInstance().callback(e.getMessage(), IPayCallback.EXCEPTION);
        }
    }
}
