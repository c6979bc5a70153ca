package com.evvenia.gup.payment.bean;

import com.evvenia.gup.payment.base.BasePayResq;

/**
 * The pay result handed to IPayCallback.
 */
public class GiantPayResp extends BasePayResq {
}
