/*
 * Shows a dialog that sends an SMS verification code to the user's phone and submits the code the
 * user types in. The time of the last successful send is kept in shared preferences under
 * `key_reg_phone_code_time`. Because of that, the one-minute resend cooldown also holds across new
 * instances of this dialog. `updatePhoneCode` re-posts itself once a second through `handler`,
 * showing the remaining seconds on a disabled button until the minute passes. A successful verify
 * notifies the registered callback and then dismisses the dialog.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.http.obj.cash.MobileVerifyObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.liushui.mycommons.android.annotation.ViewInject;

public class VerifyDialog extends Dialog implements OnClickListener {
	/**
	 * `MIN_ONE` is the 60000 ms resend cooldown. `SECOND_ONE` is both the countdown tick interval
	 * and the divisor that turns milliseconds into whole seconds.
	 */
	static final long MIN_ONE = 60 * 1000;
	static final long SECOND_ONE = 1000;
	

	@ViewInject(R.id.tv_cash_verify_number)
	 TextView tvPhoneNumber;
	@ViewInject(R.id.et_cash_verify_code)
	EditText etCode;
	@ViewInject(R.id.tv_cash_verify_get_code)
	 TextView tvGetCode;
	@ViewInject(R.id.tv_cash_verify_btn)
	 TextView tvVerify;
	
	Context context;
	View view;
	String codeNum;
	Handler handler;

	public VerifyDialog(Context context, String phoneNumber) {
		super(context);
		this.context = context;
		init(phoneNumber);
	}

	void init(String phoneNumber) {
		// Android requires window features to be requested before `setContentView`, so this call
		// has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = View.inflate(context, R.layout.fm_me_cash_verify, null);
		setContentView(view);

		tvPhoneNumber = (TextView) view.findViewById(R.id.tv_cash_verify_number);
		etCode = (EditText) view.findViewById(R.id.et_cash_verify_code);
		tvGetCode = (TextView) view.findViewById(R.id.tv_cash_verify_get_code);
		tvVerify = (TextView) view.findViewById(R.id.tv_cash_verify_btn);
		
		// The handler is bound to the thread that builds the dialog, and countdown ticks run
		// there.
		handler = new Handler();
		
		tvPhoneNumber.setText("验证码将发送至手机 " + phoneNumber);

		tvGetCode.setOnClickListener(this);
		tvVerify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == tvGetCode) {
			sendVerify();
			
		} else if(v == tvVerify) {
			// The entered code is saved in a field because both `isValidCode` and `doVerify` read
			// it from there.
			codeNum = etCode.getText().toString();
			if(!isValidCode()) {
				return ;
			}
			
			doVerify();
		}
	}
	
	private void doVerify() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", CurrentUserInfo.getUID() + "");
		map.put("token", CurrentUserInfo.getToken() + "");
		// `codeNum` is non-empty here, because `isValidCode` has already rejected empty input.
		map.put("code", codeNum + "");
		String url = UtilText.httpBuildQuery(Urls.PL_VERIFY, map);
		GsonRequest<CommonRespObj> request = new GsonRequest<CommonRespObj>(
				url, CommonRespObj.class, new Listener<CommonRespObj>() {

					@Override
					public void onResponse(CommonRespObj response) {
						if (response.code == 0)  {
							// The dialog is dismissed inside this branch, so it closes only when a
							// callback is registered.
							if(onVerifyCallback != null) {
								onVerifyCallback.onVerifySuccess();
								dismiss();
							}
						} else {
							DuduToast.shortShow(response.error);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}
			);
			VolleyUtil.getInstance(context.getApplicationContext()).getRequestQueue().add(request);
	}

	boolean isValidCode() {
		// Only empty input is rejected. Whitespace or a wrong length passes through to the server.
		if(TextUtils.isEmpty(codeNum)) {
			DuduToast.shortShow("验证码不能为空！");
			return false;
		}
		return true;
	}
	
	/**
	 * The countdown is wrapped in a Runnable so the handler can schedule the next tick.
	 */
	Runnable phoneCodeRunnable = new Runnable() {
		@Override
		public void run() {
			updatePhoneCode();
		}
	};
	void updatePhoneCode() {
		// A default of 0 means no code was sent before, so the elapsed time exceeds a minute and
		// the button is enabled.
		long phoneCodeTime = DuduSharePreferences.getAppSp().getLong("key_reg_phone_code_time", 0);
		
		long time = new Date().getTime();
		// At exactly 60000 ms elapsed, the else branch still runs and shows 0 seconds before the
		// next tick enables the button.
		if(time - phoneCodeTime > MIN_ONE) {//达到1分钟
			tvGetCode.setText("获取验证码");
			tvGetCode.setEnabled(true);
            tvGetCode.setTextColor(Color.parseColor("#ffffff"));
            tvGetCode.setBackgroundResource(R.drawable.button_blue_bg);
		} else {
			tvGetCode.setEnabled(false);
			// Example: sent at t=1000000 and now t=1012500 gives (60000 − 12500) / 1000 = 47,
			// since integer division truncates 47.5.
			tvGetCode.setText((MIN_ONE-time+phoneCodeTime)/SECOND_ONE + "秒");
			tvGetCode.setTextColor(Color.parseColor("#cccccc"));
			tvGetCode.setBackgroundColor(Color.parseColor("#f9f9f9"));
			
			// Each tick schedules the next one. The loop stops only when the first branch is
			// reached.
			handler.postDelayed(phoneCodeRunnable, SECOND_ONE);
		}
	}
	
	/**
	 * 获取验证码
	 */
	void sendVerify() {
		long phoneCodeTime = DuduSharePreferences.getAppSp().getLong("key_reg_phone_code_time", 0);
		// The time is captured before sending, so the stored timestamp is the request time, not
		// the reply time.
		final long time = new Date().getTime();
		//判断是否已经获取验证码
		if(time - phoneCodeTime > MIN_ONE) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", CurrentUserInfo.getUID() + "");
			map.put("token", CurrentUserInfo.getToken() + "");
			
			String url = UtilText.httpBuildQuery(Urls.PL_SEND_VERIFY, map);
			GsonRequest<MobileVerifyObj> request = new GsonRequest<MobileVerifyObj>(
				url, MobileVerifyObj.class, new Listener<MobileVerifyObj>() {

					@Override
					public void onResponse(MobileVerifyObj response) {
						if (response.code == 0)  {
							DuduToast.shortShow("验证码已发送");
							// The timestamp is saved before `updatePhoneCode`, so the countdown
							// starts at roughly 60 seconds.
							DuduSharePreferences.getAppSp().edit().putLong("key_reg_phone_code_time", time).commit();
							updatePhoneCode();
						} else {
							DuduToast.shortShow(response.error);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}
			);
			VolleyUtil.getInstance(context.getApplicationContext()).getRequestQueue().add(request);
		}else {
			updatePhoneCode();
		}
	}
	
	/**
	 * The receiver notified after the server accepts the code.
	 */
	OnVerifyCallback onVerifyCallback;
	public void setOnVerifyCallback(OnVerifyCallback onVerifyCallback) {
		this.onVerifyCallback = onVerifyCallback;
	}
	public interface OnVerifyCallback {
		void onVerifySuccess();
	}
}
