/*
 * Lazily created single dispatcher that subclasses ADispatch and adds no routing of its own;
 * children added through addDispatch handle the keys they are registered under.
 */
package com.quadania.dudu.core.dispatch.impl;

import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.core.dispatch.ADispatch;

import org.liushui.mycommons.android.log.McLog;

public class ChannelInnerJsonDispatch extends ADispatch {
    static ChannelInnerJsonDispatch instance;

    public static ChannelInnerJsonDispatch getInstance() {
        if (instance == null) instance = new ChannelInnerJsonDispatch();
        return instance;
    }

    private ChannelInnerJsonDispatch() {

    }

    @Override
    public void onNextRespJson(int majorCmd, int minorCmd, RespJson respJson) {
        // The fallback for an unmatched key only logs the method name, not the response.
        McLog.m(this, "onNextRespJson");
    }
}
