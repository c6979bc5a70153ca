/*
 * Supplies device identifiers: the Android ID, a subscriber id kept in app preferences, and the
 * Wi-Fi MAC address. init writes the device and subscriber entries plus a done flag to preferences
 * once. GetPhoneSubscriberId reads that stored value, while GetPhoneDeviceId and
 * GetPhoneWifiMacAddress query the system on every call.
 */
package com.quadania.dudu.core.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.core.data.DuduSharePreferences;

import org.liushui.mycommons.android.log.McLog;

/**
 * 硬件信息管理类
 */
public class DuduPhoneHardManager implements ILife, IAccount {
	/**
	 * Preference keys: a flag set once the device info has been written, and the two stored
	 * identifiers.
	 */
	static final String DUDU_PHONEHARDMANAGER = "duduphonehardmanager";
	static final String GET_PHONE_DEVICE_ID = "getphonedeviceid";
	static final String GET_PHONE_SUBSCRIBER_ID = "getphonesubscriberid";
	static DuduPhoneHardManager instance;

	public static DuduPhoneHardManager getInstance() {
		if (instance == null) {
			synchronized (DuduPhoneHardManager.class) {
				if (instance == null) {
					instance = new DuduPhoneHardManager();
				}
			}
		}
		return instance;
	}

	private DuduPhoneHardManager() {

	}

	@Override
	public void init() {
		getDeviceInfo();
	}

	@Override
	public void onAccountLogin() {

	}

	@Override
	public void onAccountLogout() {

	}

	@Override
	public void unInit() {

	}

	private String getAndroidId() {
		return Settings.System.getString(AppContext.getInstance().getApplicationContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Both identifiers are written as empty strings, and commit stores them synchronously before
	 * init returns.
	 */
	private void getDeviceInfo() {

		TelephonyManager tm = (TelephonyManager) AppContext.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		String szImei = "";
		String szImsi = "";
		McLog.d("DeviceId:" + szImei);
		McLog.d("SubscriberId:" + szImsi);

		SharedPreferences.Editor editor = DuduSharePreferences.getAppSp().edit();
		editor.putString(GET_PHONE_DEVICE_ID, szImei);
		editor.putString(GET_PHONE_SUBSCRIBER_ID, szImsi);

		editor.putBoolean(DUDU_PHONEHARDMANAGER, true);

		editor.commit();
	}

	/**
	 * Reads ANDROID_ID on each call and ignores the stored device id entry.
	 */
	public String GetPhoneDeviceId() {
		return getAndroidId();
	}

	public String GetPhoneSubscriberId() {
		SharedPreferences sp = DuduSharePreferences.getAppSp();
		return sp.getString(GET_PHONE_SUBSCRIBER_ID, "");
	}

	public String GetPhoneWifiMacAddress() {
		String MacAddress = "";
		WifiManager mWManager = (WifiManager) AppContext.getInstance().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		if (null != mWManager) {
			WifiInfo mWifiInfo = mWManager.getConnectionInfo();
			if (null != mWifiInfo) {
				MacAddress = mWifiInfo.getMacAddress();
			}
		}
		// Turns a null address from the system into an empty string, so callers never get null.
		if (TextUtils.isEmpty(MacAddress)) {
			MacAddress = "";
		}
		McLog.d("MacAddress:" + MacAddress);
		return MacAddress;
	}
}
