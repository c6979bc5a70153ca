/*
 * Holds one process-wide Volley RequestQueue behind a synchronized lazy singleton. Either
 * getInstance builds it on first use, from the given context's application context or from
 * AppContext; later calls ignore their argument and return the same instance. The static
 * addRequest and cancelAll always use the no-argument getInstance.
 */
package com.quadania.dudu.core.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quadania.dudu.app.AppContext;

public class VolleyUtil {
    private static VolleyUtil volleyUtil = null;
    private Context mContext;
    private RequestQueue mRequestQueue;

    /**
     * This constructor is public, so a direct call gets a separate queue that the static helpers
     * never use.
     */
    public VolleyUtil(Context context) {
        mContext = context;
        mRequestQueue = getRequestQueue();
    }

    public static synchronized VolleyUtil getInstance(Context context) {
        if (volleyUtil == null) {
            volleyUtil = new VolleyUtil(context.getApplicationContext());
        }
        return volleyUtil;
    }

    public static synchronized VolleyUtil getInstance() {
        if (volleyUtil == null) {
            volleyUtil = new VolleyUtil(AppContext.getInstance());
        }
        return volleyUtil;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Uses the application context, so the queue holds no Activity even if one was passed
            // in.
            mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        return mRequestQueue;
    }


    public static Request addRequest(Request request) {
        return addRequest(request, null);
    }

    public static Request addRequest(Request request, @Nullable Object tag) {
        // A tag lets cancelAll with the same tag drop this request together with the others that
        // carry it.
        if (tag != null) request.setTag(tag);
        VolleyUtil.getInstance().getRequestQueue().add(request);
        return request;
    }

    public static void cancelAll(@NonNull Object tag) {
        // A null tag is skipped here rather than passed to Volley, despite the annotation.
        if (tag != null)
            VolleyUtil.getInstance().getRequestQueue().cancelAll(tag);
    }

}
