/*
 * Holds one Volley request queue shared by every caller and adds requests to it.
 */
package com.evtatra.wifi.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyTool {
	private static VolleyTool instance = null;
	private RequestQueue requestQueue;

	public VolleyTool(Context context) {
		requestQueue = Volley.newRequestQueue(context);
	}

	/**
	 * Built lazily on first call; only that call's context creates the queue, later contexts are
	 * ignored.
	 */
	public static VolleyTool getInstance(Context context) {
		if (instance == null) {
			instance = new VolleyTool(context);
		}
		return instance;
	}

	public void add(Request request) {
		requestQueue.add(request);
	}
}
