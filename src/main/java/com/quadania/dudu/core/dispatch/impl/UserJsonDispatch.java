/*
 * Lazily created shared dispatcher whose children, added through addDispatch, receive the
 * responses whose key matches their registration.
 */
package com.quadania.dudu.core.dispatch.impl;

import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.core.dispatch.ADispatch;

import org.liushui.mycommons.android.log.McLog;

public class UserJsonDispatch extends ADispatch {
    static UserJsonDispatch instance;

    public static UserJsonDispatch getInstance() {
        if (instance == null) instance = new UserJsonDispatch();
        return instance;
    }

    private UserJsonDispatch() {

    }

    @Override
    public void onNextRespJson(int majorCmd, int minorCmd, RespJson respJson) {
        // The fallback logs the method name and the full response and does nothing else.
        McLog.m(this, "onNextRespJson");
        McLog.i("respJson = " + respJson);
    }
}
