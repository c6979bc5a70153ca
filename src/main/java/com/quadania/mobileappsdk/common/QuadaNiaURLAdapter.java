/*
 * Deprecated static URL getters. All three ignore the interface version and return null, so
 * callers must handle null.
 */
package com.quadania.mobileappsdk.common;

	/**
	 * SDK与游戏通讯的URL接口，均返回 null
	 */
	@Deprecated
	public class QuadaNiaURLAdapter {
		
		public static String getLoginURL(long interfaceVersion) {
			return null;
		}
		
		public static String getPayURL(long interfaceVersion) {
			return null;
		}
		
		public static String getPayNotifyURL(long interfaceVersion) {
			return null;
		}
	} // end class QuadaNiaURLAdapter
