/*
 * Turns raw HTTP responses into callbacks for an Android screen. sendResponseMessage() reads the
 * body as UTF-8 and routes it by status code to success, net-error, support or failure messages.
 * onSuccess() parses 200 and 201 bodies as JSON for handleHttpResponse(). onFailure() builds a
 * toast from a JSON error body. Both close the progress dialog and a web view's loading indicator.
 * A net error marks the request's host as failed in ZTDomainSwitch, so later lookups stop
 * returning a direct IP for it.
 */
package com.quadania.mobileappsdk.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quadania.mobileappsdk.common.ZTException;
import com.quadania.mobileappsdk.common.ZTGiantCommonUtils;
import com.quadania.mobileappsdk.sdk.ipswitch.ZTDomainSwitch;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 注意：
 * 获取到服务端返回数据后，需要调用dismissDialog()
 */
public abstract class ZTNewAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
	/**
	 * This field is static, so a handler built with a dialog replaces it for all instances.
	 * dismissDialog() on any instance closes that shared dialog.
	 */
	private static ProgressDialog mDialog = null;
	private WebView mWebview = null;
	private Activity mActivity;

	public ZTNewAsyncHttpResponseHandler(Activity activity) {
		mActivity = activity;
	}

	public ZTNewAsyncHttpResponseHandler(Activity activity, ProgressDialog dialog) {
		mActivity = activity;
		mDialog = dialog;
	}

	public ZTNewAsyncHttpResponseHandler(Activity activity, WebView webview) {
		mActivity = activity;
		mWebview = webview;
	}
	   /**
	    * The host stored here is the one that onNetErrorResponse() reads back through getHost().
	    */
	   public ZTNewAsyncHttpResponseHandler(Activity activity, String host) {
		   mActivity = activity;
		   setHost(host);
	   }
	public static ProgressDialog getProgressDialog() {
		return mDialog;
	}
        @Override
        public void onNetErrorResponse(Throwable e, String string) {
		// Storing "0" makes the host's ipswitch entry non-empty, so
		// ZTDomainSwitch.isOpenIpSwitch() returns false for this host from then on.
		ZTDomainSwitch.getInstance().setIpSwitch(getHost(), "0");
		super.onNetErrorResponse(e, string);
        }

	/**
	 * 接口调用成功匿名方法
	 */
	@Override
	public void onSuccess(int statusCode, String content) {
		dismissDialog();
		if (mWebview != null) {
			// webView
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mWebview.loadUrl("javascript:loading('close');");
				}
			});
		}

		ZTGiantCommonUtils.ZTLog.d("onSuccess ", "status code:" + statusCode + "\ncontent:" + content);
		try {
			// A 204 passes even with an empty body; every other status needs content.
			if (!TextUtils.isEmpty(content) || 204 == statusCode) {
				if (200 == statusCode || 201 == statusCode) {
					// A body that is not valid JSON throws here and ends in the catch below, which
					// shows code 30002.
					JSONObject jsonData = new JSONObject(content);
					handleHttpResponse(jsonData);
				} else if (204 == statusCode) {// 删除返回状态码 无返回值 删除成功
					onSuccessErrorCallback(statusCode, content);
					return;
				} else {
					// Other 2xx codes with a body land here, for example a 202.
					ZTGiantCommonUtils.ZTToast.showShort(mActivity, ZTException.ServerFail(content, statusCode));
					onSuccessErrorCallback(statusCode, content);
				}
			} else {
				// Empty content with any status other than 204 ends here.
				ZTGiantCommonUtils.ZTToast.showLong(mActivity, "网络异常，请稍后重试(30001)");
				onSuccessErrorCallback(statusCode, content);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ZTGiantCommonUtils.ZTToast.showLong(mActivity, "网络异常，请稍后重试(30002)");
			onSuccessErrorCallback(statusCode, content);
		}
	}

	/**
	 * Dismissal is posted to the UI thread. It is skipped when the activity is finishing or the
	 * dialog is already hidden, and any error during dismissal is only printed.
	 */
	public void dismissDialog() {
		if (mDialog != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (mActivity != null && !mActivity.isFinishing() && mDialog.isShowing()) {
							mDialog.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 接口调用失败方法
	 */
	@Override
	public void onFailure(Throwable error, String content) {
		ZTGiantCommonUtils.ZTLog.e("NewAsync_onFailure", content);
		dismissDialog();
		if (mWebview != null) {
			mActivity.runOnUiThread(new Runnable() {

				@Override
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
				// A body that ends in ')' but does not start with '{' is shown raw with status -1,
				// without any JSON parsing.
				if (!content.startsWith("{") && content.endsWith(")")) {
					ZTGiantCommonUtils.ZTToast.showLong(mActivity, ZTException.ServerFail(content, -1));
				} else {
					// Without a detail field, the whole JSON text is shown; without a status
					// field, -1 is used. For example, {"status":409} is shown as its own JSON text
					// with status 409.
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
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Content that fails to parse falls back to the raw text with status -1.
			ZTGiantCommonUtils.ZTToast.showLong(mActivity, ZTException.ServerFail(content, -1));
		}
	}

	/**
	 * 网络交互
	 * @param jsonObject
	 */
	public void handleHttpResponse(JSONObject jsonObject) {

	}

        @Override
        void sendResponseMessage(HttpResponse response) {
		StatusLine status = response.getStatusLine();
		String responseBody = null;
		try {
			HttpEntity temp = response.getEntity();
			if (temp != null) {
				responseBody = EntityUtils.toString(
						new BufferedHttpEntity(temp), "UTF-8");
				
			}
		} catch (IOException e) {
			// A body that cannot be read is reported as a failure with null content, and no status
			// routing happens.
			sendFailureMessage(e, (String) null);
			return;
		}

		// Any status of 500 or above is reported as a net error that carries the response body.
		if (status.getStatusCode() >= 500) {
			sendNetErrorMessage(new HttpResponseException(status.getStatusCode(),
					status.getReasonPhrase()), responseBody);
		} else if (status.getStatusCode() >= 200 && status.getStatusCode() < 300) {
			Header header = response.getFirstHeader("Content-Type");
			// A 2xx reply that is not JSON is treated as a wrong DNS target and marks the host as
			// failed. A reply without a Content-Type header is passed on as a success.
			if (header == null || header.getValue().contains("application/json")) {
				sendSuccessMessage(status.getStatusCode(), responseBody);
			} else {
				sendNetErrorMessage(new HttpResponseException(status.getStatusCode(),
							status.getReasonPhrase()), "DNS指向错误");
			}
		} else if (412 == status.getStatusCode()) {
			// Only 412 takes this path. All other statuses below 500 that are outside 2xx go to
			// sendFailureMessage below.
			sendSupportMessage(status.getStatusCode(), responseBody);
		} else {
			sendFailureMessage(new HttpResponseException(status.getStatusCode(),
					status.getReasonPhrase()), responseBody);
		}
	}

}
