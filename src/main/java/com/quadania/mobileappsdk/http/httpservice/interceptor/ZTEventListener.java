package com.quadania.mobileappsdk.http.httpservice.interceptor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Notes the steps of the latest call (host, times, failure) for the network error report.
 */
public class ZTEventListener extends EventListener {
    public static final Factory FACTORY = new Factory() {
        @Override
        public EventListener create(Call call) {
            return new ZTEventListener();
        }
    };
    private static volatile String sCallLog = "";
    private final StringBuilder log = new StringBuilder();
    private long start;

    public static String getCallLog() {
        return sCallLog;
    }

    private void note(String step) {
        log.append(step).append('@').append(System.currentTimeMillis() - start).append("ms;");
        sCallLog = log.toString();
    }

    @Override
    public void callStart(Call call) {
        start = System.currentTimeMillis();
        log.append(call.request().url().host()).append(';');
        note("start");
    }

    @Override
    public void callEnd(Call call) {
        note("end");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        note("failed:" + ioe.getMessage());
    }
}
