/*
 * WebView with JavaScript enabled, zoom off and UTF-8 as the default text encoding, which exposes
 * a WebInterface object to page scripts under the name bindIdcard. A page reports a result by
 * calling bindIdcard.succ with a string; the string is stored, and native code reads it later
 * through getParam. The chrome and view clients hand every event they override on to the default
 * behaviour.
 */
package com.quadania.dudu.ui.login.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebView extends WebView {

	private WebInterface webInterface;
	private SetTitleListener mSetTitleListener;
	private Context mContext;

	public void setOnTitleListener(SetTitleListener listener) {
		mSetTitleListener = listener;
	}

	public MyWebView(Context context) {
		super(context);
		init(context, null);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, null);
	}

	@SuppressLint("JavascriptInterface")
	private void init(Context context, AttributeSet attrs) {

		mContext = context;
		webInterface = new WebInterface(mContext);
		WebSettings settings = this.getSettings();
		settings.setSupportZoom(false);
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		this.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

		});

		// On API 17 and later, script can call only the methods marked @JavascriptInterface, here
		// succ and close.
		this.addJavascriptInterface(webInterface, "bindIdcard");
		this.setWebViewClient(new MyWebViewClient());

	}

	public interface SetTitleListener {
		void setTitle(String title);
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				WebResourceRequest request) {
			return super.shouldOverrideUrlLoading(view, request);

		}
	}

	private class WebInterface {

		private Context context;
		/**
		 * Last string a page passed to succ: null until one arrives, and each later call replaces
		 * the previous value.
		 */
		private String strParam;

		public WebInterface(Context _context) {
			context = _context;
		}

		@JavascriptInterface
		public void succ(String param) {
			strParam = param;
		}

		@JavascriptInterface
		public void close() {
			
		}
	}

	/**
	 * Returns null if the page has not yet called succ.
	 */
	public String getParam() {
		return webInterface.strParam;
	}

}
