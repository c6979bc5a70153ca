/*
 * Blocking HTTP helpers built on the Apache client. Each method rebuilds the shared static client
 * with 10-second timeouts, then sends either a POST with a UTF-8 form body or a GET with query
 * parameters. The reply goes to a RequestCallBack on the calling thread before the method returns.
 * A 200 status calls back with the body and true, and any other status calls back with the
 * status-line text and false. Exceptions are printed and swallowed, so on a network failure the
 * callback is never invoked, and callers must treat an untouched result as a failure.
 */
package com.quadania.dudu.third.payment.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.liushui.mycommons.android.log.McLog;

public class HttpClientUtil {
	public static interface RequestCallBack {
		/**
		 * 请求回调函数
		 * 
		 * @param result
		 *            返回的结果
		 * @param isResponse
		 *            是否是正常的返回
		 */
		void execute(String result, boolean isResponse);
	}

	/**
	 * Replaced by init() at the start of every request, so each call runs on a freshly built
	 * client with the timeouts below.
	 */
	private static HttpClient httpClient = null;

	private static void init() {
		BasicHttpParams httpParams = new BasicHttpParams();
		// Limits the wait for a connection from the manager; the next two lines limit connecting
		// and waiting for data. All values are in milliseconds.
		ConnManagerParams.setTimeout(httpParams, 10000);
		// 设置连接超时和响应超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 10000);
		httpClient = new DefaultHttpClient(httpParams);
	}

	/**
	 * 执行Post请求
	 */
	public static void doPost(String url, Map<String, String> map, RequestCallBack requestCallBack) {
		init();
		HttpPost post = new HttpPost(url);
		try {
			post.addHeader("Accept", "application/json");
			post.addHeader("charset", "UTF-8");
			// With a null or empty map no entity is set, and the POST goes out with only the two
			// headers and no body.
			if (map != null && map.size() > 0) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				for (String key : map.keySet()) {
					nameValuePairs.add(new BasicNameValuePair(key, map.get(key)));
				}
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
				post.setEntity(entity);
			}
			HttpResponse response = httpClient.execute(post);
			String result = null;
			if (response.getStatusLine().getStatusCode() == 200) {
				byte[] bytearray = EntityUtils.toByteArray(response.getEntity());
				// If the body bytes come back null the callback is skipped, which leaves the
				// caller's result as it was.
				if (bytearray != null) {
					result = new String(bytearray, "utf-8");
					requestCallBack.execute(result, true);
				}
			} else {
				// The false flag tells the caller that the string is a status line such as the
				// protocol, code and reason, not a body to parse.
				requestCallBack.execute(response.getStatusLine().toString(), false);
			}
			McLog.d("[response:] result:" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行Get请求
	 * 
	 * @param url
	 * @param map
	 * @param requestCallBack
	 */
	public static void doGet(String url, Map<String, String> map, RequestCallBack requestCallBack) {
		init();
		try {
			StringBuilder urlBuilder = new StringBuilder(url);
			// Builds url?key=value&key=value in the map's iteration order, appending values
			// unchanged; for example {a=1, b=2} gives url?a=1&b=2 after the trailing '&' is
			// deleted.
			if (map != null && map.size() > 0) {
				urlBuilder.append("?");
				for (String key : map.keySet()) {
					urlBuilder.append(key);
					urlBuilder.append("=");
					urlBuilder.append(map.get(key));
					urlBuilder.append("&");
				}
				urlBuilder.deleteCharAt(urlBuilder.length() - 1);
			}
			HttpGet get = new HttpGet(urlBuilder.toString());

			HttpResponse response = httpClient.execute(get);
			String result = "";
			if (response.getStatusLine().getStatusCode() == 200) {
				// Decodes with the charset the response declares and falls back to the library
				// default when none is given; doUTF8Get differs only in using UTF-8 as that
				// fallback.
				result = EntityUtils.toString(response.getEntity());
				requestCallBack.execute(result, true);
			} else {
				result = "Error Response: " + response.getStatusLine().toString();
				requestCallBack.execute(result, false);
			}
			McLog.d(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行Utf-8 Get请求
	 * 
	 * @param url
	 * @param map
	 * @param requestCallBack
	 */
	public static void doUTF8Get(String url, Map<String, String> map, RequestCallBack requestCallBack) {
		init();
		try {
			StringBuilder urlBuilder = new StringBuilder(url);
			if (map != null && map.size() > 0) {
				urlBuilder.append("?");
				for (String key : map.keySet()) {
					urlBuilder.append(key);
					urlBuilder.append("=");
					urlBuilder.append(map.get(key));
					urlBuilder.append("&");
				}
				urlBuilder.deleteCharAt(urlBuilder.length() - 1);
			}
			HttpGet get = new HttpGet(urlBuilder.toString());
			HttpResponse response = httpClient.execute(get);
			String result = "";
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
				requestCallBack.execute(result, true);
			} else {
				result = "Error Response: " + response.getStatusLine().toString();
				requestCallBack.execute(result, false);
			}
			McLog.d(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
