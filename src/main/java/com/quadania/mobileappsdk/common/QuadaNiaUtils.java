/*
 * Deprecated static URL getters. Each one reads the framework code from IZTLibBase and compares it
 * with the given version, but returns null either way, so callers get null whatever version they
 * pass.
 */
package com.quadania.mobileappsdk.common;

/**
 * 工具类，各方法均返回 null
 */
@Deprecated
public class QuadaNiaUtils {
	public static String getCreateOrderURL(long interfaceVersion) {
		if (interfaceVersion >= IZTLibBase.getInstance().getFrameworkCode()) {
		}
		return null;
	}
	
	public static String getConvertURL(long interfaceVersion) {
		if (interfaceVersion >= IZTLibBase.getInstance().getFrameworkCode()) {
		}
		return null;
	}
	
	public static String getNotifyURL(long interfaceVersion) {
		if (interfaceVersion >= IZTLibBase.getInstance().getFrameworkCode()) {
		}
		return null;
	}
}
