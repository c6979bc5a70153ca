package com.quadania.dudu.down.netroid;

import android.util.Log;

public class NetroidLog {

	public static final String TAG = "Netroid";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
