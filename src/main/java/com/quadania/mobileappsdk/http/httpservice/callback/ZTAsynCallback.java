/*
 * Adapts OkHttp's Callback into SDK callbacks. It parses the body into the bean type named by the
 * subclass's generic argument, or into raw text plus headers when that type cannot be read. It
 * then reports the outcome through onNetFailure, onServerFailure or onSuccess, and each path ends
 * with onFinish. The callbacks run on the main thread through ZTHandler, or on OkHttp's callback
 * thread after setMainDo(false). Network failures also send an error statistic.
 */
package com.quadania.mobileappsdk.http.httpservice.callback;

import android.support.annotation.Keep;

import com.quadania.mobileappsdk.common.ZTGiantTools;
import com.quadania.mobileappsdk.http.httpservice.ZTHandler;
import com.quadania.mobileappsdk.http.httpservice.interceptor.ZTEventListener;
import com.quadania.mobileappsdk.http.httpservice.response.ZTHttpBaseBean;
import com.quadania.mobileappsdk.http.httpservice.response.ZTHttpBaseParser;
import com.quadania.mobileappsdk.http.httpservice.response.ZTHttpBeanParser;
import com.quadania.mobileappsdk.http.httpservice.response.ZTHttpStringParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.sdk.ZTBuriedPoint;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/** 异步回调 */
@Keep
public abstract class ZTAsynCallback<T extends ZTHttpBaseBean> implements Callback {
    /**
     * Not set in this class; subclasses fill it, for example in onStart.
     */
    protected long startTime;
    /**
     * Null when the generic argument could not be read; this selects string parsing and skips the
     * HTTP status check.
     */
    private Type mClassType;
    private ZTHttpBaseParser mZtHttpBaseParser;

    public boolean isMainDo() {
        return isMainDo;
    }

    public void setMainDo(boolean mainDo) {
        isMainDo = mainDo;
    }

    //默认true，主线程 false，子线程
    protected boolean isMainDo = true;

    public ZTAsynCallback() {
        try {
            // Reads the type argument of the direct superclass: for example, an anonymous new
            // ZTDefaultAsynCallback<LoginBean>(){} yields LoginBean. A raw superclass is not a
            // ParameterizedType, so the cast throws and the string parser is used instead.
            mClassType = (((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
            mZtHttpBaseParser = new ZTHttpBeanParser<T>(mClassType);
        } catch (Throwable throwable) {
            mClassType = null;
            mZtHttpBaseParser = new ZTHttpStringParser();
        }
    }

    /** 开始 */
    public abstract void onStart(Request request);

    /** 结束 */
    public abstract void onFinish(Request request, boolean isSuccess);

    /** 网络失败 */
    public abstract void onNetFailure(Throwable t);

    /** 服务器失败 */
    public abstract void onServerFailure(int errorCode, String msg);

    /** 成功 */
    public abstract void onSuccess(T jsonBean);

    /** 成功 */
    public abstract void onSuccess(Response response, T jsonBean);

    /** 进度 */
    public abstract void onProgress(long currentBytes, long contentLength, boolean done);

    /** 拦截响应 */
    public boolean onInterceptResponse(Call call, Response response) {
        // Returning true stops all further handling, including onFinish, so the override must deal
        // with the response itself.
        return false;
    }

    @Override
    public final void onFailure(final Call call, final IOException e) {
        // The outcome callback runs first, then onFinish(false), either posted to the main thread
        // or run directly on the calling thread.
        if (isMainDo) {
            ZTHandler.getMain().execute(new Runnable() {
                @Override
                public void run() {
                    onNetFailure(e);
                    onFinish(call.request(), false);
                }
            });
        } else {
            onNetFailure(e);
            onFinish(call.request(), false);
        }

        // 统计网络连接失败状态
        try {
            // The statistic is sent whatever isMainDo is, and without waiting for any posted
            // callbacks; if sending it fails, the failure is only logged.
            ZTBuriedPoint.clientErrorBuriedPoint2001(ZTGiantTools.getGameId(), "2001", ZTEventListener.getCallLog());
        } catch (Throwable ex) {
            GiantSDKLog.getInstance().i("GiantSDKBase", ":ZTAsynCallback exception " + e.getMessage());
        }
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        if (onInterceptResponse(call, response)) {
            return;
        }
        // A non-2xx status fails only in bean mode; in string mode the response falls through and
        // its status is kept in errorCode. Closing first frees the connection, and code and
        // message stay readable afterwards.
        if (null != mClassType && !response.isSuccessful()) {
            response.close();
            if (isMainDo) {
                ZTHandler.getMain().execute(new Runnable() {
                    @Override
                    public void run() {
                        onServerFailure(response.code(), response.message());
                        onFinish(call.request(), false);
                    }
                });
            } else {
                onServerFailure(response.code(), response.message());
                onFinish(call.request(), false);
            }
            return;
        }
        final ZTHttpBaseBean baseBean;
        if (mClassType != null) {
            // Parsing runs on the calling thread, before anything is dispatched to the main
            // thread.
            baseBean = (ZTHttpBaseBean) mZtHttpBaseParser.parse(response);
        } else {//返回是string类型
            Object raw = mZtHttpBaseParser.parse(response);
            baseBean = new ZTHttpBaseBean();
            baseBean.errorCode = response.code();
            baseBean.errorMsg = response.message();
            // The cast relies on the string parser returning a String or null.
            baseBean.rawResponse = (String) raw;
            Map<String, Object> rawHeaders = new HashMap<>();
            Headers headers = response.headers();
            if (null != headers && headers.size() > 0) {
                for (int i = 0; i < headers.size(); i++) {
                    // When a header name repeats, HashMap.put keeps only the last value.
                    rawHeaders.put(headers.name(i), headers.value(i));
                }
            }
            baseBean.rawHeaders = rawHeaders;
        }
        // This can happen only in bean mode, because string mode always builds a bean. It is
        // reported as a server failure, but onFinish still receives true.
        if (baseBean == null) {
            if (isMainDo) {
                ZTHandler.getMain().execute(new Runnable() {
                    @Override
                    public void run() {
                        onServerFailure(response.code(), response.message());
                        onFinish(call.request(), true);
                    }
                });
            } else {
                onServerFailure(response.code(), response.message());
                onFinish(call.request(), true);
            }

        } else {
            if (isMainDo) {
                ZTHandler.getMain().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Both onSuccess overloads run, the plain one first, and then
                        // onFinish(true).
                        onSuccess((T) baseBean);
                        onSuccess(response, (T) baseBean);
                        onFinish(call.request(), true);
                    }
                });
            } else {
                onSuccess((T) baseBean);
                onSuccess(response, (T) baseBean);
                onFinish(call.request(), true);
            }
        }
    }


}
