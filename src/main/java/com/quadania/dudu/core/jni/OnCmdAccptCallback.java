/*
 * Receives one raw JSON reply string from the native layer.
 */
package com.quadania.dudu.core.jni;

public interface OnCmdAccptCallback {
	public void callback(String cmd);
}
