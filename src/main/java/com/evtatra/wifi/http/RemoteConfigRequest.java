package com.evtatra.wifi.http;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/**
 * GETs the remote check page after a network is joined; the callback gets its text. The page's
 * host can be pointed elsewhere (at this machine in runs and tests) with -Dwifi.check.host=host:port.
 */
public class RemoteConfigRequest {
    private final Context context;
    private final String url;
    private final ResponseCallback<String> callback;

    public RemoteConfigRequest(Context context, String url, ResponseCallback<String> callback) {
        this.context = context;
        String host = System.getProperty("wifi.check.host");
        this.url = host == null ? url : Uri.parse(url).buildUpon().encodedAuthority(host).build().toString();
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
