/*
 * Holds one pending request, stored by reqId in CmdAccptCallbackMap, and delivers its reply to the
 * stored callback on the thread that type selects.
 */
package com.quadania.dudu.core.jni;

import com.quadania.dudu.app.AppContext;

import org.liushui.mycommons.android.log.McLog;

public class JsonReqRespWrap {
	public String reqId;
	public String reqJson;
	public String respJson;
	public OnCmdAccptCallback onCmdAccptCallback;
	/**
	 * 回调线程类型
	 */
	public CallbackType type = CallbackType.UI;
	
	/**执行回调
	 * @param cmd
	 * @return 是否真正进行回调
	 */
	public boolean doCallback(final String cmd) {
		boolean ret;
		// This is the only false case; Cpp2Java then keeps the entry and sends the reply to the
		// default dispatcher.
		if (onCmdAccptCallback == null) {
			ret = false;
			McLog.i("req " + reqJson + " 's callback is null");
		} else {
			if (type == CallbackType.UI) {
				// true is returned before the posted callback has run.
				AppContext.getInstance().post(new Runnable() {

					@Override
					public void run() {
						onCmdAccptCallback.callback(cmd);
					}
				});
			}else{
				onCmdAccptCallback.callback(cmd);
			}
			ret = true;
		}
		return ret;
	}
}
