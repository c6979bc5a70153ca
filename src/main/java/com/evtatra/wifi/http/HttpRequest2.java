package com.evtatra.wifi.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.Map;

/**
 * POSTs a JSON body with the given headers and hands the answer, read into the bean class, to
 * the callback (which may be null).
 */
public class HttpRequest2<T> {
    private final Context context;
    private final String url;
    private final Map<String, String> headers;
    private final String body;
    private final Class<T> beanClass;
    private final ResponseCallback<T> callback;

    public HttpRequest2(Context context, String url, Map<String, String> headers, String body, Class<T> beanClass,
                        ResponseCallback<T> callback) {
        this.context = context;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.beanClass = beanClass;
        this.callback = callback;
    }

    public void execute() {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (callback == null) {
                    return;
                }
                T bean;
                try {
                    bean = new Gson().fromJson(response, beanClass);
                } catch (RuntimeException e) {
                    callback.onFailure(e.getMessage());
                    return;
                }
                callback.onSuccess(bean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(String.valueOf(error.getMessage()));
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : super.getHeaders();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return body == null ? null : body.getBytes(java.nio.charset.Charset.forName("UTF-8"));
            }
        };
        VolleyTool.getInstance(context.getApplicationContext()).add(request);
    }
}
