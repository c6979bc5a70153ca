package com.quadania.dudu.util;

import com.android.volley.Response;
import com.quadania.newdudu.util.VolleyUtils;

import java.util.Map;

/**
 * GET request, or POST of a form body when given params, whose JSON answer Gson parses into the
 * given bean; the same request as VolleyUtils.GsonRequest, under the name the screens import.
 */
public class GsonRequest<T> extends VolleyUtils.GsonRequest<T> {

    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(url, clazz, listener, errorListener);
    }

    public GsonRequest(String url, Map<String, String> params, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(url, params, clazz, listener, errorListener);
    }
}
