/*
 * Runs a bank-card payment inside a WebView. On creation it sets up the view, asks the payment
 * server for signed gateway parameters with a Volley GET, and posts them as a form to the gateway
 * URL it returns. A Handler on the main thread shows or dismisses one shared progress dialog. The
 * WebView client loads each navigated URL itself and watches for a callback URL that ends the
 * payment by clearing the page and calling FactoryUtil's exit. Server errors show a toast and call
 * exit directly, and the activity registers with FactoryUtil in onCreate and unregisters in
 * onDestroy.
 */
package com.quadania.dudu.ui.alipay;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.third.payment.util.FactoryUtil;
import com.quadania.dudu.third.payment.util.MobileUtil;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.liushui.mycommons.android.log.McLog;

/**
 * 京东网银支付
 */
public class JdPayWebActivity extends DuduActivity {
	/**
	 * Handler message codes: DEFAULT_CODE shows the loading dialog, LOAD_FINISH_CODE dismisses it,
	 * and PAY_SUCCESS clears the WebView and exits.
	 */
	private static final int DEFAULT_CODE = 50;

	protected static final int LOAD_FINISH_CODE = 40;

	protected static final int PAY_SUCCESS = 20;

	private WebView mWebView;
		
	private ProgressDialog mProgressDialog;
	
	/**
	 * Result code of the parameter request; 1 marks success.
	 */
	private int code;
	
	private String msg;
	
	/**
	 * Form body posted to the gateway, built only when the server answers with code 1.
	 */
	private String postDataStr;
	
	private String gateway;

	/**
	 * Endpoint queried in getPostDataStr; the order fields are appended to it as a query string.
	 */
	String url = "http://sdk.pay.example:81/pay";
	
	/**
	 * Created while the activity is constructed on the main thread, so its messages run there and
	 * may touch the dialog directly.
	 */
	private Handler mUihandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case PAY_SUCCESS:
			{
				//清除缓存
				clearCache();
				//一键退出
				FactoryUtil.getInstance().exit();
			}
				break;				
			case LOAD_FINISH_CODE:
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				break;
			case DEFAULT_CODE:
				// showProgressDialog acts only while the dialog field is null, so once a dialog
				// exists this message shows nothing new.
				showProgressDialog(JdPayWebActivity.this, R.string.dialog_loading);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_web);
		//添加子activity
		FactoryUtil.getInstance().addActivity(JdPayWebActivity.this);
		mWebView = (WebView) findViewById(R.id.webview);
		// 0 is fully transparent, so the layout behind the page shows through.
		mWebView.setBackgroundColor(0); // 设置背景色
		initial();
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initial() {
		WebSettings setting = mWebView.getSettings();

		setting.setJavaScriptEnabled(true);
		mWebView.setFocusable(true);
		// 设置支持缩放
		setting.setBuiltInZoomControls(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		// setLayerType exists only from API 11, hence the version check and the TargetApi
		// annotation; software rendering applies to this view alone.
		if (MobileUtil.getMobileVersion() > 11) { // vdk > 11
			mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		}
		
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				McLog.d("newProgress: " + newProgress);
				// At 100 the page is loaded, so the dialog opened by loadUrl is dismissed; the
				// dismissed object stays in the field.
				if (newProgress == 100) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				McLog.d("URL : " + url); // 输出URL
				// 拦截支付回调地址，结束支付页面
				if (url.contains("gampay://webalipay.gampay.example")) {
					//清除缓存
					clearCache();
					//一键退出
					FactoryUtil.getInstance().exit();
					return true;
				} else {
					// Every other URL is loaded here after requesting the loading dialog, and
					// returning true keeps the WebView from loading it a second time.
					loadUrl(view, url); // 加载URL
					return true;
				}
			}

			@Override
			public void onPageFinished(WebView view, String description) {
				super.onPageFinished(view, description);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				McLog.d("onPageStarted" + url); // 输出URL
			}

		});
		// Called last so both clients are in place before the gateway page loads.
		getPostDataStr();
		
	}

	private void loadUrl(WebView view, String url) {
		// The dialog appears once the handler runs the message, and onProgressChanged dismisses it
		// when progress reaches 100.
		mUihandler.sendEmptyMessage(DEFAULT_CODE);
		view.loadUrl(url);
	}

	private void clearCache() {
		mWebView.clearCache(true);
		// Replacing the page with empty HTML before finish leaves no payment page in the view.
		mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		finish();
	}

	public void getPostDataStr() {
		final FactoryUtil fu = FactoryUtil.getInstance();
		// Query fields for the parameter request; token and fee come from values held by
		// FactoryUtil.
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("ordertype", "16");
		postData.put("paytype", "jdbank");
		postData.put("token",fu.get("token"));
		postData.put("fee", fu.get("fee"));
		
		String httpUrl = UtilText.httpBuildQuery(url, postData);
		
		GsonRequest<JdPayJsonObj> req = new GsonRequest<JdPayJsonObj>(
				httpUrl,
				JdPayJsonObj.class, new Response.Listener<JdPayJsonObj>() {
					@Override
					public void onResponse(JdPayJsonObj jdPayJsonObj) {
						
						code = jdPayJsonObj.code;

						//支付请求成功
						if (code == 1) {
							gateway = jdPayJsonObj.data.gateway;
							// Stays empty if encoding fails, and then each plus is removed rather
							// than replaced.
							String codeUtf = "";
							try {
								// encode turns "+" into "%2B".
								codeUtf = URLEncoder.encode("+", "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							
							String currency = jdPayJsonObj.data.parameter.currency;
							// In a form body a bare plus decodes as a space, so a value such as
							// "ab+c=" is sent as "ab%2Bc=" to keep the sign; the same step repeats
							// for each field below.
							if(currency.contains("+")){
								currency = currency.replace("+", codeUtf);
							}
							String failCallbackUrl = jdPayJsonObj.data.parameter.failCallbackUrl;
							if(failCallbackUrl.contains("+")){
								failCallbackUrl = failCallbackUrl.replace("+", codeUtf);
							}
							String merchantSign = jdPayJsonObj.data.parameter.merchantSign;
							if(merchantSign.contains("+")){
								merchantSign = merchantSign.replace("+", codeUtf);
							}
							String merchantNum = jdPayJsonObj.data.parameter.merchantNum;
							if(merchantNum.contains("+")){
								merchantNum = merchantNum.replace("+", codeUtf);
							}
							String notifyUrl = jdPayJsonObj.data.parameter.notifyUrl;
							if(notifyUrl.contains("+")){
								notifyUrl = notifyUrl.replace("+", codeUtf);
							}
							String successCallbackUrl = jdPayJsonObj.data.parameter.successCallbackUrl;
							if(successCallbackUrl.contains("+")){
								successCallbackUrl = successCallbackUrl.replace("+", codeUtf);
							}
							String tradeAmount = jdPayJsonObj.data.parameter.tradeAmount;
							if(tradeAmount.contains("+")){
								tradeAmount = tradeAmount.replace("+", codeUtf);
							}
							String tradeName = jdPayJsonObj.data.parameter.tradeName;
							if(tradeName.contains("+")){
								tradeName = tradeName.replace("+", codeUtf);
							}
							String tradeNum = jdPayJsonObj.data.parameter.tradeNum;
							if(tradeNum.contains("+")){
								tradeNum = tradeNum.replace("+", codeUtf);
							}
							String tradeTime = jdPayJsonObj.data.parameter.tradeTime;
							if(tradeTime.contains("+")){
								tradeTime = tradeTime.replace("+", codeUtf);
							}
							String version = jdPayJsonObj.data.parameter.version;
							if(version.contains("+")){
								version = version.replace("+", codeUtf);
							}
							
							
							// Fields are joined in alphabetical key order, with values as received
							// apart from the plus replacement.
							postDataStr = "currency=" + currency +
									"&failCallbackUrl=" + failCallbackUrl +
									"&merchantNum=" + merchantNum +
									"&merchantSign=" + merchantSign +
									"&notifyUrl=" + notifyUrl +
									"&successCallbackUrl=" + successCallbackUrl +
									"&tradeAmount=" + tradeAmount +
									"&tradeName=" + tradeName +
									"&tradeNum=" + tradeNum +
									"&tradeTime=" + tradeTime +
									"&version=" + version;
							// postUrl sends the body as a form POST, so the WebView then shows the
							// gateway's own page.
							mWebView.postUrl(gateway, postDataStr.getBytes());
						}else{
							// Any other code, like a network error below, shows a toast and calls
							// exit without clearing the WebView.
							DuduToast.shortShow("请求返回失败!");
							FactoryUtil.getInstance().exit();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						DuduToast.shortShow("请求支付失败!");
						FactoryUtil.getInstance().exit();
                }
        });
        // The request joins the application-wide queue, so this method returns at once and the
        // answer arrives in the listeners above.
        VolleyUtil.getInstance(context.getApplicationContext()).getRequestQueue().add(req);
	}
	
	/**
	 * 对参数进行URL编码
	 */
	public String makeJdParams(String params) {

		String jdParams = "";
		try {
			String param = params.toString();
			jdParams = URLEncoder.encode(param, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

		}
		return jdParams;

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// canGoBack is only logged; the back key never steps through web history but goes to
		// onBackPressed and is consumed.
		McLog.d("can goback:" + mWebView.canGoBack());
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
		
	}
	
	/**
	 * Because of the null check, repeated calls do nothing while a dialog object exists, whether
	 * shown or dismissed.
	 */
	public void showProgressDialog(Context context,int resId) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage(context.getText(resId));
			mProgressDialog.show();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the addActivity registration from onCreate before the base class tears down.
		FactoryUtil.getInstance().QuitActivity(activity);
		super.onDestroy();
	}
	
}
