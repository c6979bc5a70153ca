package com.evtatra.wifi.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/**
 * GETs the remote check page after a network is joined; the callback gets its text.
 */
public class RemoteConfigRequest {
    private final Context context;
    private final String url;
    private final ResponseCallback<String> callback;

    public RemoteConfigRequest(Context context, String url, ResponseCallback<String> callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    public void execute() {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(String.valueOf(error.getMessage()));
            }
        });
        request.setShouldCache(false);
        VolleyTool.getInstance(context.getApplicationContext()).add(request);
    }
}
