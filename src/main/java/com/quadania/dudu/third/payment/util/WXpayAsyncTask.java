/*
 * Creates a WeChat payment order. The server is asked by POST using FactoryUtil's shared form map,
 * and on success its data object fills a PayReq that the WeChat SDK uses to open the payment
 * screen. onPreExecute shows the progress dialog, builds the empty PayReq and registers the app
 * with the SDK. doInBackground fills req and execResult through the synchronous doPost callback.
 * onPostExecute then either sends req or shows an order-creation-failed alert whose confirm button
 * quits the activity. req must be created in onPreExecute before doInBackground writes to it.
 */
package com.quadania.dudu.third.payment.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;

import org.json.JSONObject;
import org.liushui.mycommons.android.log.McLog;

public class WXpayAsyncTask extends AsyncTask<String, Void, String> {
	private Dialog dialog;
	protected static final String TAG = "WXpayAsyncTask";
	private String result;
	private boolean execResult = false;
	private PayReq req;
	private IWXAPI msgApi;

	private Activity activity;

	public WXpayAsyncTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showDuduProgressDialog("请 稍 后 ...");
		req = new PayReq();
		msgApi = WXAPIFactory.createWXAPI(activity, null);
		msgApi.registerApp("WX_APP_ID_PLACEHOLDER");

	}
	@Override
	protected String doInBackground(String... params) {
		result = null;
		FactoryUtil pay_util = FactoryUtil.getInstance();
		McLog.d("fast map:" + pay_util.getMap());
		McLog.d("fast url: " + params[0]);
		HttpClientUtil.doPost(params[0], pay_util.getMap(),
				new HttpClientUtil.RequestCallBack() {
					public void execute(String response, boolean isResponse) {
						McLog.d("fast response:" + response);
						McLog.d("fast isResponse:" + isResponse);
						if (isResponse) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								int code = jsonObject.getInt("code");
								String msg = jsonObject.getString("msg");
								// data is read even when code is not 1, so a reply without a data
								// key throws here, leaving result null, and onPostExecute treats
								// that as a failure.
								String data = jsonObject.getString("data");

								if (code == 1) {
									// Every key below must be present; a missing one throws, so
									// execResult stays false and no payment request is sent.
									JSONObject jsonData = new JSONObject(data);
									req.appId = jsonData
											.getString("appid");
									req.partnerId = jsonData
											.getString("partnerid");
									req.prepayId = jsonData
											.getString("prepayid");

									req.packageValue = jsonData
											.getString("package");
									req.nonceStr = jsonData
											.getString("noncestr");
									req.timeStamp = jsonData
											.getString("timestamp");
									req.sign = jsonData.getString("sign");
									execResult = true;
									// The joined string serves only as a non-null marker and a log
									// line; the payment itself uses the fields stored in req.
									result = req.appId + " " + req.partnerId
											+ " " + req.packageValue + " "
											+ req.prepayId + req.nonceStr + " "
											+ req.timeStamp + " " + req.sign;
								} else {
									result = msg;
									execResult = false;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							McLog.i(response);
						} else {
							result = "请求返回错误。";
						}
					}
				});
		return result;
	}

	@Override
	protected void onPostExecute(String jsonObject) {
		dismissDuduProgressDialog();
		// Both conditions are needed because the non-200 path sets a message string without
		// setting execResult, and a parse error leaves execResult false.
		if (jsonObject != null && execResult) {
			McLog.i(jsonObject);
			// The SDK call is made here on the main thread after req is complete; a false return
			// from sendReq shows a short toast asking the user to start WeChat instead of the
			// failure alert.
			if (!msgApi.sendReq(req))
				DuduToast.shortShow("请先启动微信");
		} else {
			BaseDialogUtil.alertDialog(activity,
					"提示信息",
					"创建订单失败",
					false, new BaseDialogUtil.DialogOnClickListener() {

						@Override
						public void positive(DialogInterface dialog,
								int which) {
							McLog.i("BaseDialogUtil  .....");
							FactoryUtil.getInstance().QuitActivity(activity);
						}

						@Override
						public void negative(DialogInterface dialog,
								int which) {

						}
					});
		}
	}

	void showDuduProgressDialog(String msg) {
		if (dialog == null) {
			dialog = DuduProgressDialog.makeDuduProgressDialog(activity, msg);
		}
		dialog.show();
	}

	void dismissDuduProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
