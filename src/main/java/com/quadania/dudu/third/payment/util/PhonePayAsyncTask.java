/*
 * Submits a phone recharge card payment as a background POST using FactoryUtil's shared form map,
 * and shows the server's message in an alert whether or not it succeeds. The callback runs
 * synchronously inside doPost. It stores the reply's msg in result and sets execResult from
 * whether code equals 1. onPostExecute reads both fields after dismissing the progress dialog.
 * Confirming the failure alert quits the activity through FactoryUtil, while confirming the
 * success alert calls FactoryUtil's exit.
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

public class PhonePayAsyncTask extends AsyncTask<String, Void, String> {

	private Dialog dialog;
	protected static final String TAG = "PhonePayAsyncTask";	
	private String result;
	/**
	 * Kept apart from result because on this path a success also carries the server's msg rather
	 * than a fixed text, so the string alone cannot tell success from failure.
	 */
	private boolean execResult=false;
	private Activity activity;
	
	public PhonePayAsyncTask(Activity activity) {
		this.activity=activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showDuduProgressDialog("请 稍 后 ...");

	}

	@Override
	protected String doInBackground(String... params) {
			result=null;
			FactoryUtil pay_util = FactoryUtil.getInstance();
			McLog.d("phone map:"+pay_util.getMap());
			McLog.d("phone url: "+params[0]);
			HttpClientUtil.doPost(params[0], pay_util.getMap(), new HttpClientUtil.RequestCallBack(){
				@Override
				public void execute(String response, boolean isResponse) {
					McLog.d("fast response:"+response);
					McLog.d("fast isResponse:"+isResponse);
					// A non-200 reply sets nothing, so result stays null and the alert falls back
					// to the generic failure text.
					if (isResponse) {
						try {
							JSONObject jsonObject=new JSONObject(response);
							int code=jsonObject.getInt("code");
							String msg=jsonObject.getString("msg");
							McLog.e("code:"+code);
							McLog.e("msg:"+msg);
							if(code == 1){
								// code=1 充值成功
								result = msg;
								execResult=true;
								McLog.i("---: "+result);
							}else{
								execResult=false;
								result = msg;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						McLog.i(response);
					}
				}
				
			});
		McLog.i("result: "+result);
		return result;
	}

	@Override
	protected void onPostExecute(String jsonObject) {
		dismissDuduProgressDialog();
		
		// Treated as a failure when the message is empty, even if code was 1, or when execResult
		// stayed false; the second case includes a JSON parse error that throws before either
		// branch runs.
		if(TextUtils.isEmpty(jsonObject)||!execResult){
			BaseDialogUtil.alertDialog(activity,
					"提示信息",
					TextUtils.isEmpty( jsonObject )?"未知原因导致充值失败" : jsonObject,
					false,new BaseDialogUtil.DialogOnClickListener() {
						@Override
						public void positive(DialogInterface dialog, int which) {
							FactoryUtil.getInstance().QuitActivity(activity);
						}
						@Override
						public void negative(DialogInterface dialog, int which) {
						}});
		}else{//成功
			McLog.e("手机充值卡："+jsonObject);
			BaseDialogUtil.alertDialog(activity,
					"提示信息",
					jsonObject,
					false,new BaseDialogUtil.DialogOnClickListener() {
						@Override
						public void positive(DialogInterface dialog, int which) {
							FactoryUtil.getInstance().exit();
						}
						@Override
						public void negative(DialogInterface dialog, int which) {
						}});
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
