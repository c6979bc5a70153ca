/*
 * Keeps one fixed version string and returns it through a static getter.
 */
package com.evtatra.voicechat.vcinterface;

public class Version {
	
	private static final String version = "1.0";
	
	public static String getVersion() {
		return version;
	}
	
}
