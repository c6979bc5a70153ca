/*
 * Extends AsyncHttpClient with JSON request helpers and a loading hook for an embedded web page.
 * get remembers its params and handler so that reGet can repeat a request against another URL.
 * When both an activity and a WebView were given, get also asks the WebView to run its loading()
 * script. The JSON helpers share one header set: the SDK version, a JSON Accept header, and the
 * game_id entry from IZTLibBase user info. An Authorization header is added where an auth code is
 * passed.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.quadania.mobileappsdk.http.AsyncHttpClient;
import com.quadania.mobileappsdk.http.AsyncHttpResponseHandler;
import com.quadania.mobileappsdk.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

@Deprecated
public class ZTAsyncHttpClient extends AsyncHttpClient {
	private WebView mWebview = null;
	private Activity mActivity = null;
	private RequestParams mParams = null;
    private ZTAsyncHttpResponseHandler mResponseHandler = null;
    
	public ZTAsyncHttpClient(Activity activity, WebView webview) {
		super();
		mActivity = activity;
		mWebview = webview;
	}
	
	public void get(String url, RequestParams params, ZTAsyncHttpResponseHandler responseHandler) {
		mParams = params;
		mResponseHandler = responseHandler;
		// Runs loadUrl on the UI thread, where WebView calls belong. The request itself starts
		// right away and does not wait for the script.
		if (mWebview != null && mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					mWebview.loadUrl("javascript:loading();");
				}
			});
		}
		super.get(url, params, responseHandler);
	}
	
	/**
	 * Reuses the params and handler from the last get on this client, so get must have run first;
	 * otherwise both are still null.
	 */
	public void reGet(String url) {
		get(url, mParams, mResponseHandler);
	}
	
	public void postJson(Context context, String url, String params,AsyncHttpResponseHandler responseHandler){
		String ContentType = "application/json";
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("X-SDK-Version", "android/1.0"));
		headers.add(new BasicHeader("Accept", ContentType));
		headers.add(new BasicHeader("X-GAME-ID", IZTLibBase.getUserInfo().get("game_id"))); 
		try{
			// StringEntity encodes the JSON text as UTF-8. If building it throws, the trace is
			// printed, no request is sent and responseHandler is never called.
			HttpEntity entity =new StringEntity(params,"UTF-8");
			super.post(context, url,headers.toArray(new Header[headers.size()]),
					entity, ContentType, responseHandler);
		}catch (Exception e){
			e.printStackTrace();
		}
					
	}
	public void patchJson(Context context, String url, String params,AsyncHttpResponseHandler responseHandler){
		String ContentType = "application/json";
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("X-SDK-Version", "android/1.0"));
		headers.add(new BasicHeader("Accept", ContentType));
		headers.add(new BasicHeader("X-GAME-ID", IZTLibBase.getUserInfo().get("game_id")));
		try{
			HttpEntity entity =new StringEntity(params,"UTF-8");
			super.patch(context, url,headers.toArray(new Header[headers.size()]),
					entity, ContentType, responseHandler);
		}catch (Exception e){
			e.printStackTrace();
		}
					
	}
	
	/**
	 * A GET with no request params, so only the headers carry the auth code.
	 */
	public void getStauts(Context context, String url,String auth_code,
			AsyncHttpResponseHandler responseHandler){
		String ContentType = "application/json";
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("X-SDK-Version", "android/1.0"));
		headers.add(new BasicHeader("Accept", ContentType));
		headers.add(new BasicHeader("X-GAME-ID", IZTLibBase.getUserInfo().get("game_id")));
		headers.add(new BasicHeader("Authorization", auth_code));
		super.get(context, url, headers.toArray(new Header[headers.size()]), null,
				responseHandler);
	}
	
	public void postAuthCode(Context context, String url, String params,String auth_code,
			AsyncHttpResponseHandler responseHandler){
		
		String ContentType = "application/json";
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("X-SDK-Version", "android/1.0"));
		headers.add(new BasicHeader("Accept", ContentType));
		headers.add(new BasicHeader("X-GAME-ID", IZTLibBase.getUserInfo().get("game_id")));
		// Same headers as postJson plus the raw auth code as Authorization; the body handling also
		// matches postJson.
		headers.add(new BasicHeader("Authorization", auth_code));
		try{
			HttpEntity entity =new StringEntity(params,"UTF-8");
			super.post(context, url,headers.toArray(new Header[headers.size()]),entity, ContentType, responseHandler);
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}
}
