/*
 * Turns a raw reply into a RespJson for subclasses: parse errors and exceptions thrown by
 * onRespJson go to onException, and failed responses are passed to DuduJsonUtils.showResp after
 * onRespJson has handled them.
 */
package com.quadania.dudu.core.jni;

import com.google.gson.Gson;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.util.DuduLog;
import com.quadania.dudu.widget.dialog.DuduToast;

import org.liushui.mycommons.android.log.McLog;

public abstract class OnCmdAccptCallback2 implements OnCmdAccptCallback {

	@Override
	public void callback(final String cmd) {
		Gson gson = new Gson();
		RespJson json = null;
		try {
			json = gson.fromJson(cmd, RespJson.class);
		} catch (Exception e) {
			McLog.e("json exception " + cmd, e);
			onException(e);
		}
		if (json != null) {
			try {
				onRespJson(json);
				// onRespJson receives failed responses too; if it throws, showResp is skipped.
				if (!json.isSuccess()) {
					DuduJsonUtils.showResp(json);
				}
			} catch (Exception e) {
				onException(e);
			}
		}

	}

	public abstract void onRespJson(RespJson json);

	public void onException(Exception e) {
		McLog.m(this, "onException");
		McLog.e("", e);
		DuduLog.log2file("OnCmdAccptCallback2 is error.", e);
		if (AppConsts.ENGINEER_MODEL) {
			// Posted because callbacks may run off the UI thread; the toast appears only when
			// ENGINEER_MODEL is set, while logging happens in every case.
			AppContext.getInstance().post(new Runnable() {

				@Override
				public void run() {
					DuduToast.show("OnCmdAccptCallback2 is error.");
				}
			});
		}
	}

}
