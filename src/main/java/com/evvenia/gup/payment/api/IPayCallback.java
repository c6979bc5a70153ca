/*
 * Result codes passed to onPayResp along with a response object that carries the order number and
 * any exception message.
 */
package com.evvenia.gup.payment.api;

import com.evvenia.gup.payment.base.BasePayResq;

/**
 * 回调
 *
 */
public interface IPayCallback {
    int SUCCESS =  10;
    int FAILE = 20;
    int EXCEPTION =  30;
    int NETWORK =  40;
    int EXIT =  50;
    int CHECK =  60;
    int REPLACE_RECHARGE =  70;
    int WEIXIN_CALLBACK = 80;

    void onPayResp(int code, BasePayResq resultCode);
}
