package com.evvenia.gup.payment.base;

import com.evvenia.gup.payment.bean.GiantPayReq;

public interface IPay {
    void doPay(GiantPayReq giantPayReq);
}
