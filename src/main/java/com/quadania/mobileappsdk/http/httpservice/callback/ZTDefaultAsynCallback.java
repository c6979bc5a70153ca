/*
 * Gives ZTAsynCallback empty defaults so that subclasses override only what they need; onStart is
 * the only method here that does any work, recording the start time.
 */
package com.quadania.mobileappsdk.http.httpservice.callback;

import android.support.annotation.CallSuper;
import android.support.annotation.Keep;

import com.quadania.mobileappsdk.http.httpservice.response.ZTHttpBaseBean;
import okhttp3.Request;
import okhttp3.Response;

/** 默认回调 */
@Keep
public abstract class ZTDefaultAsynCallback<T extends ZTHttpBaseBean> extends ZTAsynCallback<T> {

    @Override
    @CallSuper
    public void onStart(Request request) {
        // Overrides should call super, or startTime stays 0, which is its default because nothing
        // else here sets it.
        startTime = System.currentTimeMillis();
    }

    @Override
    @CallSuper
    public void onNetFailure(Throwable t) {

    }

    @Override
    @CallSuper
    public void onServerFailure(int errorCode, String msg) {

    }

    @Override
    @CallSuper
    public void onFinish(Request request, boolean isSuccess) {

    }

    @Override
    public void onSuccess(T jsonBean) {

    }

    @Override
    public void onSuccess(Response response, T jsonBean) {

    }

    @Override
    public void onProgress(long currentBytes, long contentLength, boolean done) {

    }
}
