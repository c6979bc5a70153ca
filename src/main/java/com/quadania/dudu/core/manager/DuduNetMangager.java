/*
 * Tracks whether a network connection is available and whether it is Wi-Fi. The constructor
 * samples the state once; after init registers the receiver, each connectivity broadcast
 * re-samples it through doIsAvailable and then sends the app's NET_CHANGE broadcast, so listeners
 * read fresh values. unInit must follow init, since unregistering a receiver that is not
 * registered throws.
 */
package com.quadania.dudu.core.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.ILife;

import org.liushui.mycommons.android.log.McLog;

public class DuduNetMangager implements ILife {

	static DuduNetMangager instance;

	private Context context;
	/**
	 * Starts true, but the constructor overwrites it before any caller can read it.
	 */
	private boolean isAvailable = true;

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			McLog.m(this, "onReceive");
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				doIsAvailable();
				Intent i = new Intent("com.quadania.dudu.action.NET_CHANGE");
				context.sendBroadcast(i);
			}
		}
	};
	private boolean isWifi;
	private IntentFilter filter;

	public static DuduNetMangager getInstance() {
		if (instance == null) {
			instance = new DuduNetMangager();
		}
		return instance;
	}

	private DuduNetMangager() {
		context = AppContext.getInstance();
		filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		doIsAvailable();
	}

	@Override
	public void init() {
		context.registerReceiver(receiver, filter);
	}

	@Override
	public void unInit() {
		context.unregisterReceiver(receiver);
	}

	/**
	 * With no active network, isAvailable becomes false while isWifi keeps its previous value.
	 */
	void doIsAvailable() {
		McLog.m(this, "doIsAvailable");
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			isAvailable = info.isAvailable();
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				isWifi = true;
			} else {
				isWifi = false;
			}
		} else {
			isAvailable = false;
		}
		McLog.i("isAvailable = " + isAvailable);
	}

	public boolean isAvailable() {
		return isAvailable;
	}

	public boolean isWiFi() {
		return isWifi;
	}


}
