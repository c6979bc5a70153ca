/*
 * Sends a prepaid card recharge request as a background POST, using the form fields held in
 * FactoryUtil's shared map, and reports the outcome to the user. onPreExecute shows a progress
 * dialog, doInBackground turns the server's JSON reply into a message string, and onPostExecute
 * dismisses the dialog. On the success text it calls FactoryUtil's exit; otherwise it shows an
 * alert whose confirm button quits the activity. The success check compares the returned string
 * with the same literal that the callback sets, so the two must stay identical.
 */
package com.quadania.dudu.third.payment.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quadania.dudu.widget.dialog.DuduProgressDialog;

import org.json.JSONObject;
import org.liushui.mycommons.android.log.McLog;

/**
 *   使用巨人一卡通充值
 */
public class GaintPayAsyncTask extends AsyncTask<String, Void, String> {

	private Dialog dialog;
	protected static final String TAG = "GaintPayAsyncTask";
	/**
	 * Written inside the callback and read right after doPost returns; this works because doPost
	 * runs the callback on the calling thread before it returns.
	 */
	private String result;

	private Activity activity;

	

	public GaintPayAsyncTask(Activity activity) {
		this.activity = activity;
	}



	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showDuduProgressDialog("请 稍 后 ...");
	}

	@Override
	protected String doInBackground(String... params) {
		// Cleared first so that null is returned when doPost swallows an exception or gets a null
		// body and never calls back.
		result = null;
		FactoryUtil pay_util = FactoryUtil.getInstance();
		McLog.d("gaint map:" + pay_util.getMap());
		McLog.d("gaint url: " + params[0]);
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
								if (code == 1) {
									// code=1 充值成功
									result = "充值成功";
									McLog.i("---: " + result);
								} else {
									// Any code other than 1 passes the server's msg through
									// unchanged, and onPostExecute shows it in the failure alert.
									result = msg;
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
		McLog.i("result: " + result);
		return result;
	}

	@Override
	protected void onPostExecute(String jsonObject) {
		dismissDuduProgressDialog();

		// A null or empty value means no callback ran or the JSON could not be parsed, and the
		// alert then shows the generic failure text instead.
		if (TextUtils.isEmpty(jsonObject) || !"充值成功".equals(jsonObject)) {
			BaseDialogUtil.alertDialog(activity, "提示信息", TextUtils.isEmpty( jsonObject )?"未知原因导致充值失败" : jsonObject,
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
		}else{//成功

			McLog.e("巨人一卡通："+jsonObject);

			FactoryUtil.getInstance().exit();
			
		}
	}

	void showDuduProgressDialog(String msg) {
		if (dialog == null) {
			dialog = DuduProgressDialog.makeDuduProgressDialog(activity,
					msg);
		}
		dialog.show();
	}

	void dismissDuduProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
