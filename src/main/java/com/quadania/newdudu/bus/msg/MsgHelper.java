/*
 * Sends requests over two paths and reports each reply to an EventCallback: JSON requests go to
 * the native bridge through Java2Cpp, and HTTP requests are queued through VolleyUtils with a URL
 * built from the params. A reply is judged a success by RespJson.isSuccess for native calls or by
 * code 0 for HTTP. The ignore flag, or for one native overload a list of return codes, can turn a
 * failure into a success. On success the payload is parsed into the callback's clz, or else its
 * typ, and passed to onSuccess. A failed reply goes to onFail, and an exception while handling it
 * goes to onException and then onFail with code 300. The "week" variants reach the callback only
 * through a WeakReference, so a collected callback is silently skipped; the others hold it
 * strongly, and tagged HTTP requests can be cancelled with httpCancal.
 */
package com.quadania.newdudu.bus.msg;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;
import com.quadania.dudu.util.UtilText;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.util.VolleyUtils;

import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 统一消息调用类
 *
 */

public class MsgHelper {
    /**
     * Log tag shared by every method and anonymous listener in this class.
     */
    private static final String TAG = "MsgHelper";
    /**
     * http 默认延时
     */
    private static final int DEFAULT_TIMEOUT = 3000;

    /**
     * Jni 请求,回调以弱引用持有
     */
    public static <T> void weekJniSend(@NonNull BaseJsonReqData reqData, @Nullable EventCallback<T> eventCallback) {
        Log.d(TAG, "weekJniSend: 发送JNI消息");
        // A literal false binds to the boolean overload rather than the int varargs one, because
        // Java tries overloads without varargs first; failed replies therefore reach onFail.
        weekJniSend(reqData, eventCallback, false);
    }

    /**
     * Jni 请求,回调以弱引用持有
     * @param ignoreGsonError 忽略失败,统一返回onSuccess
     */
    public static <T> void weekJniSend(@NonNull BaseJsonReqData reqData, @Nullable EventCallback<T> eventCallback, boolean ignoreGsonError) {
        // The native side keeps only the anonymous listener, and the listener reaches the caller's
        // callback only through this reference, so a callback with no other holder can be
        // collected and its reply dropped; a null callback behaves the same way.
        final WeakReference<EventCallback<T>> weakCallback = new WeakReference<>(eventCallback);
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                EventCallback<T> eventCallback = weakCallback.get();
                if (eventCallback == null) {
                    Log.d(TAG, "onRespJson: 回调可能已释放");
                    return;
                }
                try {
                    // With ignoreGsonError true, a failed reply still takes the parse branch and
                    // ends in onSuccess.
                    if (!respJson.isSuccess()&&!ignoreGsonError) {
                        // The message puts the code in front, e.g. retCode 5 gives "5 错误".
                        eventCallback.onFail(respJson.retCode, respJson.retCode+" 错误");
                    } else {
                        T resultJsonObj = null;
                        // clz wins over typ; with neither set, onSuccess receives null.
                        // EventCallback fills clz whenever typ is a Class, so typ is only used for
                        // other Type kinds such as parameterized types.
                        if (eventCallback.clz != null || eventCallback.typ != null) {
                            // The cast to T is erased, so a clz that does not match T is not
                            // caught here.
                            resultJsonObj = (T) (eventCallback.clz != null ?
                                    DuduJsonUtils.respJson2JsonObj(respJson, eventCallback
                                            .clz) : DuduJsonUtils.respJson2JsonObj(respJson,
                                    eventCallback.typ));
                        }
                        eventCallback.onSuccess(resultJsonObj);
                    }
                } catch (Exception e) {
                    // The try also wraps onSuccess, so if the caller's onSuccess throws,
                    // onException and then onFail(300) follow it.
                    eventCallback.onException(e);
                    eventCallback.onFail(300, "300:客户端处理发生异常");
                }
            }
        });
    }
    /**
     * Jni 请求,回调以弱引用持有,指定code(fail后自动onSuccess)
     * @param ignoreGsonErrorCode 忽略错误后自动onSuccess 并返回
     */
    public static <T> void weekJniSend(@NonNull BaseJsonReqData reqData, @Nullable EventCallback<T> eventCallback, int ... ignoreGsonErrorCode) {
        // Called with no codes, this behaves like the boolean overload with false.
        final WeakReference<EventCallback<T>> weakCallback = new WeakReference<>(eventCallback);
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                EventCallback<T> eventCallback = weakCallback.get();
                if (eventCallback == null) {
                    Log.d(TAG, "onRespJson: 回调可能已释放");
                    return;
                }
                boolean success = respJson.isSuccess();
                // Example: with codes {404}, a reply with retCode 404 is treated as a success,
                // parsed and sent to onSuccess; the loop keeps going after a match, which does not
                // change the result.
                for (int code : ignoreGsonErrorCode) {
                    if (respJson.retCode==code){
                        success = true;
                    }
                }
                try {
                    if (success) {
                        T resultJsonObj = null;
                        if (eventCallback.clz != null || eventCallback.typ != null) {
                            resultJsonObj = (T) (eventCallback.clz != null ?
                                    DuduJsonUtils.respJson2JsonObj(respJson, eventCallback
                                            .clz) : DuduJsonUtils.respJson2JsonObj(respJson,
                                    eventCallback.typ));
                        }
                        eventCallback.onSuccess(resultJsonObj);
                    } else {
                        eventCallback.onFail(respJson.retCode, respJson.retCode + " 错误");
                    }
                } catch (Exception e) {
                    eventCallback.onException(e);
                    eventCallback.onFail(300, "300:客户端处理发生异常");
                }
            }
        });
    }

    /**
     * Jni 请求,回调以强引用持有
     */
    public static <T> void jniSend(@NonNull BaseJsonReqData reqData, @Nullable EventCallback<T> eventCallback) {
        Log.d(TAG, "jniSend: 发送JNI消息");
        jniSend(reqData, eventCallback, false);
    }

    public static <T> void jniSend(@NonNull BaseJsonReqData reqData, @Nullable final EventCallback<T> callback, boolean ignoreGsonError) {
        // The listener captures callback directly, so the callback stays reachable for as long as
        // the native side keeps the listener.
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                // A null callback still sends the request; the reply is just ignored.
                if (callback==null) {
                    return;
                }
                try {
                    if (!respJson.isSuccess()&&!ignoreGsonError) {
                        // Unlike the weak variant, the message here has no code prefix; the code
                        // is only passed as the first argument.
                        callback.onFail(respJson.retCode, " 错误");
                    } else {
                            T resultJsonObj = null;
                        if (callback.clz != null || callback.typ != null) {
                            resultJsonObj = (T) (callback.clz != null ?
                                    DuduJsonUtils.respJson2JsonObj(respJson, callback
                                            .clz) : DuduJsonUtils.respJson2JsonObj(respJson, callback.typ));

                        }
                        callback.onSuccess(resultJsonObj);
                    }
                } catch (Exception e) {
                    callback.onException(e);
                    callback.onFail(300, "300:客户端处理发生异常");
                }
            }
        });

    }


    /**
     * http 请求,回调以弱引用持有,失败回调onFail
     */
    public static <T> void weekHttpSend(@NonNull String url, @Nullable Map params, @Nullable EventCallback<T> eventCallback) {
        weekHttpSend(url, params, eventCallback, false);
    }

    /**
     * http 请求,回调以弱引用持有,失败回调onFail
     * @param ignoreError 忽略错误,统一返回onSuccess
     */
    public static <T> void weekHttpSend(@NonNull String url, @Nullable Map params, @Nullable EventCallback<T> eventCallback, boolean ignoreError) {
        final WeakReference<EventCallback<T>> weakCallback = new WeakReference<>(eventCallback);
        Log.d(TAG, "weekHttpSend: 开始请求");
        // GsonRequest parses the HTTP body into CommonRespObj, whose code, error and data fields
        // drive the branches below.
        VolleyUtils.GsonRequest<CommonRespObj> gsonRequest = new VolleyUtils.GsonRequest<>(UtilText.httpBuildQuery(url, params), CommonRespObj.class, new Response.Listener<CommonRespObj>() {
            @Override
            public void onResponse(CommonRespObj response) {
                EventCallback<T> eventCallback = weakCallback.get();
                if (eventCallback == null) {
                    Log.d(TAG, "onResponse: 回调可能已释放");
                    return;
                }
                try {
                    // Code 0 means success; any other code passes the server's own code and error
                    // text to onFail unless ignoreError is set.
                    if (response.code != 0&&!ignoreError) {
                        eventCallback.onFail(response.code, response.error);
                    } else {
                        T resultJsonObj = null;
                        Gson gson = new Gson();
                        // response.data is logged here before the type check; a success
                        // reply with no data is logged as null and, for a typed callback,
                        // reported as a failure below.
                        Log.d(TAG, "onResponse: 准备解析 "+response.data);

                        if (eventCallback.clz != null || eventCallback.typ != null) {
                            Log.d(TAG, "onResponse: 解析data");
                            resultJsonObj = (T) (eventCallback.clz != null ?
                                    gson.fromJson(response.data, eventCallback.clz)
                                    : gson.fromJson(response.data, eventCallback.typ));
                            // A null parse result is turned into a JsonSyntaxException so it takes
                            // the same onException then onFail(300) path as malformed data.
                            if (resultJsonObj == null) {
                                throw new JsonSyntaxException("no data");
                            }
                            // The parsed object is also broadcast on the default RxBus before
                            // onSuccess runs, so bus subscribers see it first; untyped replies are
                            // never posted.
                            RxBus.getDefault().post(resultJsonObj);
                        }
                        Log.d(TAG, "onResponse: 解析完毕");
                        eventCallback.onSuccess(resultJsonObj);
                    }
                } catch (JsonSyntaxException e) {
                    Log.d(TAG, "onResponse: 发生异常");
                    eventCallback.onException(e);
                    eventCallback.onFail(300, "客户端处理发生异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, "onErrorResponse: 网络异常");
                EventCallback<T> eventCallback = weakCallback.get();
                if (eventCallback == null) {
                    return;
                }
                // Every VolleyError maps to code 500 with a fixed message; the error itself is not
                // passed on.
                eventCallback.onFail(500, "网络异常");
            }
        });
        // The tag defaults to "" in EventCallback, so an untagged callback still tags its request
        // with the empty string.
        if (eventCallback != null&&eventCallback.tag!=null) {
            gsonRequest.setTag(eventCallback.tag);
        }
        // Volley's DefaultRetryPolicy adds timeout times multiplier on each retry, so with 3000
        // ms, 2 retries and multiplier 1 the attempts get 3000, 6000 and 12000 ms, three attempts
        // at most.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 2, 1f));
        // Goes onto the queue that VolleyUtils manages; the listeners run when Volley delivers the
        // result.
        VolleyUtils.addRequest(gsonRequest);
    }

    /**
     * http 请求,回调以强引用持有,失败回调onFail
     */
    public static <T> void httpSend(@NonNull String url, @Nullable Map params, @Nullable EventCallback<T> eventCallback) {
        httpSend(url, params, eventCallback, false);
    }

    /**
     * http 请求,回调以强引用持有,失败回调onFail
     * @param ignoreError 忽略错误,统一返回onSuccess
     */
    public static <T> void httpSend(@NonNull String url, @Nullable Map params, @Nullable final EventCallback<T> callback, boolean ignoreError) {
        Log.d(TAG, "weekHttpSend: 开始请求");
        // Same flow as the weak variant, but both listeners capture callback strongly, so it stays
        // alive until the request finishes.
        VolleyUtils.GsonRequest<CommonRespObj> gsonRequest = new VolleyUtils.GsonRequest<>(UtilText.httpBuildQuery(url, params), CommonRespObj.class, new Response.Listener<CommonRespObj>() {
            @Override
            public void onResponse(CommonRespObj response) {
                // A null callback still sends the request and ignores the reply.
                if (callback==null) {
                    return;
                }
                try {
                    if (response.code != 0&&!ignoreError) {
                        callback.onFail(response.code, response.error);
                    } else {
                        T resultJsonObj = null;
                        Gson gson = new Gson();
                        Log.d(TAG, "onResponse: 开始解析 "+response.data);

                        if (callback.clz != null || callback.typ != null) {
                            Log.d(TAG, "onResponse: 解析data");
                            resultJsonObj = (T) (callback.clz != null ?
                                    gson.fromJson(response.data,
                                            callback.clz) : gson.fromJson(response.data,
                                    callback.typ));
                            if (resultJsonObj == null) {
                                throw new JsonSyntaxException("no data");
                            }
                            RxBus.getDefault().post(resultJsonObj);
                        }
                        Log.d(TAG, "onResponse: 解析完毕");
                        callback.onSuccess(resultJsonObj);
                    }
                } catch (JsonSyntaxException e) {
                    Log.d(TAG, "onResponse: 发生异常");
                    callback.onException(e);
                    callback.onFail(300, "客户端处理发生异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, "onErrorResponse: 网络异常");
                if (callback==null) {
                    return;
                }
                // Same fixed 500 mapping as the weak variant.
                callback.onFail(500, "网络异常");
            }
        });
        // Only a non-null tag is applied, as in the weak variant.
        if (callback != null&&callback.tag!=null) {
            gsonRequest.setTag(callback.tag);
        }
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 2, 1f));
        VolleyUtils.addRequest(gsonRequest);
    }
    /**
     * http 撤销请求(根据tag)
     */
    public static void httpCancal(@NonNull String tag){
        // Volley does not deliver results of cancelled requests, so neither listener runs for the
        // requests matched by tag.
        VolleyUtils.cancelAll(tag);
    }
}
