package com.quadania.dudu.third.payment.util;

import android.os.Build;

public class MobileUtil {

	/**
	 * 获取android版本
	 * @return android的版本
	 */
	public static int getMobileVersion(){
		// API level as an integer, suitable for numeric comparisons.
		return Build.VERSION.SDK_INT;
	}
	
	/**
	 * 获取年前终端的android 发行版 版本
	 * @return android 发行版
	 */
	public static String getMobileAndroidVersion(){
		// User-visible release string such as "4.4.2"; not numeric, so don't compare it as a
		// number.
		return Build.VERSION.RELEASE;
	}
}
