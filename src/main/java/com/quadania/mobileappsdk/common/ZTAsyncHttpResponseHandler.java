/*
 * Base handler for the SDK's HTTP calls. It hides loading UI, turns errors into toasts, and hands
 * a parsed JSON body to subclasses through handleHttpResponse. The loading UI is either a
 * ProgressDialog held in a static field shared by every instance, or a WebView page whose
 * loading('close') script is run. Only a 200 response with a non-empty body reaches the subclass.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quadania.mobileappsdk.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public abstract class ZTAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
	private Activity mActivity;
	/**
	 * Static, so the constructor that takes a dialog replaces it for all instances, and any later
	 * handler of any kind will dismiss it.
	 */
	private static ProgressDialog mDialog = null;
	private WebView mWebview = null;
	
	public ZTAsyncHttpResponseHandler(Activity activity) {
		super();
		mActivity = activity;
	}
	
	public ZTAsyncHttpResponseHandler(Activity activity, ProgressDialog progressDialog) {
		super();
		mActivity = activity;
		mDialog = progressDialog;
	}
	
	public ZTAsyncHttpResponseHandler(Activity activity, WebView webview) {
		super();
		mActivity = activity;
		mWebview = webview;
	}
	
	public static ProgressDialog getProgressDialog() {
		return mDialog;
	}
	
    @Override  
    public void onSuccess(final int statusCode, final String content) {
		if (mDialog != null) {
			// Dismissal is posted to the UI thread and skipped while the activity is finishing.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (mActivity != null && !mActivity.isFinishing()) {
							if (mDialog.isShowing()) {
								mDialog.dismiss();
							}  
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		if (mWebview != null) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					mWebview.loadUrl("javascript:loading('close');");
				}
	        });
		}
        ZTGiantCommonUtils.ZTLog.d("onSuccess", "status code:" + statusCode + "\ncontent:" + content);
        // Any exception here ends in the 30005 toast, including a JSONException from parsing the
        // body or one thrown by handleHttpResponse.
        try {
        	if (TextUtils.isEmpty(content)) {
        		ZTGiantCommonUtils.ZTToast.showLong(mActivity, "网络异常，请稍后重试(30001)");
        	} else {
	        	if (statusCode == 200) {
		    		JSONObject jsonData = new JSONObject(content);
	                // 具体处理逻辑由子类处理
	                handleHttpResponse(jsonData);
	        	} else {
	        		ZTGiantCommonUtils.ZTToast.showShort(mActivity, ZTException.ServerFail(content, statusCode));
	        	}
        	}
        } catch (Exception e) {
			e.printStackTrace();
			ZTGiantCommonUtils.ZTToast.showLong(mActivity, "网络异常，请稍后重试(30005)");
        }
    }
    
	@Override  
    public void onFailure(Throwable error, String content) {
		// Unlike onSuccess, this dismisses the dialog on the calling thread instead of posting to
		// the UI thread.
		if (mDialog != null) {
			try {
				if (mActivity != null && !mActivity.isFinishing()) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					} 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (mWebview != null) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					mWebview.loadUrl("javascript:loading('close');");
				}
	        });
		}
        super.onFailure(error, content);
        try {
        	if (TextUtils.isEmpty(content)) {
        		ZTGiantCommonUtils.ZTToast.showLong(mActivity, "网络异常，请稍后重试(30003)");
        	} else {
        		// A body that starts with { or does not end with ) is parsed as JSON. For example,
        		// {"detail":"x","status":403} gives ServerFail("x", 403). Plain text such as abc
        		// fails to parse and falls to the catch with status -1.
        		if (content.startsWith("{") || !content.endsWith(")")) {
        			JSONObject json = new JSONObject(content);
        			String detail = json.toString();
        			int status = -1;
        			if (json.has("detail")) {
        				detail = json.getString("detail");
        			}
        			if (json.has("status")) {
        				status = json.getInt("status");
        			}
        			ZTGiantCommonUtils.ZTToast.showLong(mActivity, ZTException.ServerFail(detail, status));
        		} else {
        			ZTGiantCommonUtils.ZTToast.showLong(mActivity, ZTException.ServerFail(content, -1));
        		}
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        	ZTGiantCommonUtils.ZTToast.showLong(mActivity, ZTException.ServerFail(content, -1));
        }
    }
	
    /**
     * 处理HTTP请求，需要子类具体处理
     */
    public abstract void handleHttpResponse(JSONObject json) throws JSONException;
}
