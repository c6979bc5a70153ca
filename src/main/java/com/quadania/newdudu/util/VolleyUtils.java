/*
 * Wraps Volley networking: instances keep their own lazily created request queue, while the static
 * helpers go through a shared VolleyUtil singleton whose queue receives every request added
 * through addRequest and is cleared by tag through cancelAll. GsonRequest is a Volley request that
 * decodes the response body as JSON into a given class with Gson. It can also save the raw JSON
 * text to shared preferences under a key, and it hands non-null results to a listener. The POST
 * variant carries form fields that Volley reads back through getParams.
 */
package com.quadania.newdudu.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.http.VolleyUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class VolleyUtils {
    /**
     * Filled by either getInstance overload; addRequest and cancelAll call VolleyUtil's own
     * getInstance instead, so they do not read this field.
     */
    private static VolleyUtil volleyUtil = null;
    private Context mContext;
    private RequestQueue mRequestQueue;

    public VolleyUtils(Context context) {
        mContext = context;
        // The field is still null at this point, so getRequestQueue builds a new queue from the
        // application context.
        mRequestQueue = getRequestQueue();
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; passing the application
     * context keeps the singleton from holding on to an Activity.
     */
    public static synchronized VolleyUtil getInstance(Context context) {
        if (volleyUtil == null) {
            volleyUtil = new VolleyUtil(context.getApplicationContext());
        }
        return volleyUtil;
    }

    /**
     * Same lazy singleton, but built from AppContext.getInstance() for callers without a Context;
     * whichever overload runs first decides the context used.
     */
    public static synchronized VolleyUtil getInstance() {
        if (volleyUtil == null) {
            volleyUtil = new VolleyUtil(AppContext.getInstance());
        }
        return volleyUtil;
    }


    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        return mRequestQueue;
    }


    public static Request addRequest(Request req) {
        return addRequest(req, null);
    }

    /**
     * 添加一个请求到volley中，自动启动
     *
     * @param req
     * @param tag
     * @return
     */
    public static Request addRequest(Request req, @Nullable Object tag) {
        // A null tag leaves any tag already set on the request unchanged.
        if (tag != null) {
            req.setTag(tag);
        }
        // The request passed in is returned as is, so the caller can keep it to cancel it or read
        // its tag later.
        VolleyUtil.getInstance().getRequestQueue().add(req);
        return req;
    }

    /**
     * 停止所有的网络请求
     *
     * @param tag
     */
    public static void cancelAll(@NonNull Object tag) {
        if (tag != null) {
            VolleyUtil.getInstance().getRequestQueue().cancelAll(tag);
        }
    }

    /**
     * 自定义Volley GSON请求
     */
    public static class GsonRequest<T> extends Request<T> {


        public static final String TAG = "VolleyUtils.GsonRequest";

        private Gson mGson = new Gson();

        private Class<T> mClass;
        private String mKey;//json需要保存的key
        private final Response.Listener<T> mListener;
        /** The form fields a POST sends in its body (getParams); null for a GET. */
        private Map<String, String> mParams;

        /**
         * The full constructor; a non-null key makes each parsed response also be saved to shared
         * preferences under that key.
         */
        public GsonRequest(int method, String url, Class<T> clazz,
                           Response.Listener<T> listener, Response.ErrorListener errorListener, String key) {
            super(method, url, errorListener);
            mClass = clazz;
            mListener = listener;
            mKey = key;
        }

        public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
            this(Method.GET, url, clazz, listener, errorListener, null);
        }

        public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                           Response.ErrorListener errorListener, String key) {
            this(Method.GET, url, clazz, listener, errorListener, key);
        }

        /** A POST that sends params as a form body, so they stay out of the URL. */
        public GsonRequest(String url, Map<String, String> params, Class<T> clazz, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
            this(Method.POST, url, clazz, listener, errorListener, null);
            mParams = params;
        }

        /**
         * Volley calls this when it builds a POST or PUT body; the GET constructors leave it null,
         * which means no form body is sent.
         */
        @Override
        protected Map<String, String> getParams() {
            return mParams;
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                //获取json数据
                String jsonString = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                Log.d(TAG, "parseNetworkResponse: " + jsonString);

                // The raw text is stored before Gson parses it, so it is saved even when the JSON
                // does not match mClass.
                if (mKey != null) {
                    //记录下json
                    DuduSharePreferences.saveJsonToSharedPreferences(DuduSharePreferences.getAppJsonSp(),
                            mKey, jsonString);
                }

                //将json转化成实体bean
                return Response.success(mGson.fromJson(jsonString, mClass),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                // Only a charset that cannot be decoded lands here; it is turned into a
                // ParseError, which Volley passes to the error listener.
                Log.e("responseError", e.toString());
                return Response.error(new ParseError(e));
            }
        }

        /**
         * 在UI线程回调结果
         *
         * @param response
         */
        @Override
        protected void deliverResponse(T response) {
            // A null result, such as Gson returns for an empty body or the literal null, reaches
            // neither the listener nor the error listener.
            if (response != null) {
                mListener.onResponse(response);
            }
        }
    }


}
