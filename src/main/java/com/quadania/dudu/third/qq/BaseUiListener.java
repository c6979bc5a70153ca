/*
 * No-op base for QQ SDK callbacks: onComplete casts the response to JSONObject and hands it to
 * doComplete, which subclasses override.
 */
package com.quadania.dudu.third.qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class BaseUiListener implements IUiListener {

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    @Override
    public void onComplete(Object response) {
        // A response that is not a JSONObject throws ClassCastException here.
        doComplete((JSONObject)response);
    }

    protected void doComplete(JSONObject values) {

    }

    @Override
    public void onError(UiError e) {
    }
    @Override
    public void onCancel() {

    }

	@Override
	public void onWarning(int code) {
		
	}

}
