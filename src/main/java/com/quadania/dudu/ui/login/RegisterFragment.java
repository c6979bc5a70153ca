/*
 * Drives a registration screen with three paths: an embedded web page, a phone form with an SMS
 * code, and an account form with an image captcha. init fills the view fields, wires the text
 * watchers and the tab switcher, then loads the web page. Page script can call getRegister, and
 * the app then logs in with the new account through the event bus. The two native forms check
 * their fields locally, post to the server and, on success, hand the account and password to the
 * hosting RegisterActivity. The SMS send time is kept in shared preferences, so updatePhoneCode
 * can rebuild the one-minute countdown in onResume, and onPause stops the ticking.
 */
package com.quadania.dudu.ui.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.bean.http.BaseHttpRequest;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.http.req.PostRequest;
import com.quadania.dudu.bean.http.resp.JsonStrHttpResponse;
import com.quadania.dudu.bean.json.req.login.LoginReqData;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.core.DuduManager;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.http.HttpControl;
import com.quadania.dudu.core.http.KeyValue;
import com.quadania.dudu.core.http.SimpleHttpReqCallback;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.core.secuity.DuduSecurityManager;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonWebFragment;
import com.quadania.dudu.ui.common.DuduCommonWebFragment.DuduCommonWebFragmentRequestParam;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilMetaData;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;

import java.util.Date;
import java.util.HashMap;

import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.helper.SystemHelper;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McViewUtil;

/**
 * The host must be a RegisterActivity, because both form success paths cast getActivity() to it.
 */
@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "AddJavascriptInterface"})
public class RegisterFragment extends DuduV4Fragment {

	// One minute in milliseconds, the least time between SMS code requests; SECOND_ONE is the
	// countdown tick.
	static final long MIN_ONE = 1000 * 60;
	static final long SECOND_ONE = 1000;
	// Request code passed with every in-app web screen launch, for both the agreement and the
	// privacy pages.
	static final int REQ_PROTOCOL = 101;
	static final String REG_PROTOCOL_URL = "http://reg.vendor.example/registe/agreement.html";
	// Loaded first, and its host is the only one the WebView may navigate to; see
	// shouldOverrideUrlLoading.
	static final String REG_PAGE_URL = "https://app.vendor.example/frontend/registration/register";

	// Its pages follow the order of the radio buttons in rgRegPhone.
	@ViewInject(R.id.vf_reg)
	ViewFlipper vfReg;

	@ViewInject(R.id.rg_reg)
	RadioGroup rgRegPhone;

	@ViewInject(R.id.iv_account_phone_del)
	ImageView ivAccountDelPhone;
	@ViewInject(R.id.edt_account_phone)
	EditText edtAccountPhone;
	// accountPhone, pwdPhone and codePhone are snapshots filled by checkPhoneNum and
	// isValidatePhone, then read by the request and its callback.
	String accountPhone;

	@ViewInject(R.id.iv_pwd_phone_del)
	ImageView ivPwdDelPhone;
	@ViewInject(R.id.edt_pwd_phone)
	EditText edtPwdPhone;
	String pwdPhone;
	@ViewInject(R.id.iv_reg_phone_pwd_hide)
	ImageView ivRegPhonePwdHide;
	// True while the phone password shows as plain text; it flips after every eye-icon tap.
	boolean isShowPwdPhone = false;

	@ViewInject(R.id.iv_code_phone_del)
	ImageView ivCodeDelPhone;
	@ViewInject(R.id.edt_code_phone)
	EditText edtCodePhone;
	String codePhone;

	@ViewInject(R.id.tv_phone_validate)
	TextView tvPhoneValidate;
	@ViewInject(R.id.btn_register_phone)
	Button btnRegisterPhone;
	@ViewInject(R.id.cb_reg_phone_check)
	CheckBox rbCheckPhone;

	@ViewInject(R.id.iv_account_normal_del)
	ImageView ivAccountNormalDel;
	@ViewInject(R.id.edt_account_normal)
	EditText edtAccountNormal;
	// accountNormal, pwdNormal and codeNormal are snapshots taken by isValidateNormal and sent by
	// doWebRegNormal.
	String accountNormal;

	@ViewInject(R.id.iv_pwd_normal_del)
	ImageView ivPwdNormalDel;
	@ViewInject(R.id.edt_pwd_normal)
	EditText edtPwdNormal;
	String pwdNormal;

	@ViewInject(R.id.iv_reg_normal_pwd_hide)
	ImageView ivRegNormalPwdHide;
	boolean isShowPwdNormal = false;

	@ViewInject(R.id.iv_code_normal_del)
	ImageView ivCodeNormalDel;
	@ViewInject(R.id.edt_code_normal)
	EditText edtCodeNormal;
	@ViewInject(R.id.iv_reg_code_normal)
	ImageView ivCodeNormal;
	String codeNormal;

	@ViewInject(R.id.btn_register_normal)
	Button btnRegisterNormal;
	@ViewInject(R.id.cb_reg_normal_check)
	CheckBox rbCheckNormal;
	@ViewInject(R.id.register_webview)
	WebView mWebView;

	String sessionNormal;

	Handler handler;
	RequestQueue mQueue;
	// Wi-Fi MAC address read in init; it is sent as clientid with both the captcha fetch and the
	// account registration, so one id links the two.
	String deviceId = "";
	// A single progress dialog shared by page loading and both submit paths; it is created lazily
	// on the first show.
	Dialog dialog;
	
	// Reused by each doLogin call, which overwrites every field it sets.
	LoginReqData loginReqData = new LoginReqData();

	@Override
	protected void init(Bundle args) {
		// Must run first, because it fills the @ViewInject fields used by everything below.
		InjectHelper.init(this, contentView);

		WifiManager wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		deviceId = wm.getConnectionInfo().getMacAddress();

		handler = new Handler();
		mQueue = Volley.newRequestQueue(context);

		rgRegPhone.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button's position picks the flipper page; for example, checking the
				// second radio child shows page 1.
				View rb = group.findViewById(checkedId);
				int num = group.indexOfChild(rb);
				vfReg.setDisplayedChild(num);
			}
		});

		edtAccountPhone.addTextChangedListener(new EditWatch(edtAccountPhone));
		edtPwdPhone.addTextChangedListener(new EditWatch(edtPwdPhone));
		edtCodePhone.addTextChangedListener(new EditWatch(edtCodePhone));
		// Setting the text runs the watcher once, so the delete icon starts hidden and the code
		// button stays disabled until 11 characters are typed.
		edtAccountPhone.setText("");

		edtAccountNormal.addTextChangedListener(new EditWatch(edtAccountNormal));
		edtPwdNormal.addTextChangedListener(new EditWatch(edtPwdNormal));
		edtCodeNormal.addTextChangedListener(new EditWatch(edtCodeNormal));

		initWebView();
		// Fetches the first captcha image now, so it is ready when the account tab is opened.
		doWebCodeNormal();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// Closed again in onPageFinished.
		showDuduProgressDialog2();
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportMultipleWindows(true);
		// Exposes RegisterBrigeForJs to page script as native, so the page can call
		// native.getRegister(...) to hand back the new credentials.
		mWebView.addJavascriptInterface(new RegisterBrigeForJs(), "native");
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				McLog.d("URL : " + url);
				// Links containing clause open in an in-app web screen at the clicked URL. Policy
				// links open the privacy URL from AppConsts instead of the clicked one. Returning
				// true keeps the WebView on its current page.
				if (url.contains("clause")) {
					DuduCommonWebFragmentRequestParam param = new DuduCommonWebFragmentRequestParam();
					param.title = "注册协议";
					param.url = url;
					param.fragmentClass = DuduCommonWebFragment.class;
					DuduCommonFragmentActivity.lanuch(activity, REQ_PROTOCOL, param);
					return true;
				} else if (url.contains("policy.html")) {
					DuduCommonWebFragmentRequestParam param = new DuduCommonWebFragmentRequestParam();
					param.title = "嘟嘟隐私政策";
					param.url = AppConsts.getPrivateUrl();
					param.fragmentClass = DuduCommonWebFragment.class;
					DuduCommonFragmentActivity.lanuch(activity, REQ_PROTOCOL, param);
					return true;
				}
				// Any other URL loads in the WebView only when its host matches the registration
				// page's host. Other hosts, and URLs without a host, are swallowed by returning
				// true, so nothing opens.
				String host = Uri.parse(url).getHost();
				if (host == null || !host.equals(Uri.parse(REG_PAGE_URL).getHost()))
					return true;
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissDuduProgressDialog();
				// Rewrites every target=_blank link to _self, so such clicks load in this WebView
				// and pass through shouldOverrideUrlLoading instead of asking for a new window.
				view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;" +
						"for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if" +
						" (target && target == '_blank') {link.setAttribute('target','_self');}}}");
			}

		});
		mWebView.loadUrl(REG_PAGE_URL);
	}

	// getRegister is called on a WebView background thread, not the main thread. Only account and
	// pwd are used, and the three middle arguments are ignored.
	public class RegisterBrigeForJs {
		@JavascriptInterface
		public void getRegister(String account, String nickName, String temp1, String temp2,String pwd) {
			doLogin(account,pwd);
		}
	}

	// Ends any current session first (logout event, leave channel, log out all) so the new account
	// starts fresh. The login request then goes out as an RxBus event, and the answer comes back
	// in the EventCallback.
	void doLogin(String szAccount, String szPassWord) {
		bus.post(new UserInfoEvent.ReqLogoutEvent(null));
		DuduManager.getInstance().exitChannel();
		DuduManager.getInstance().logoutAll();
		loginReqData.nLoginType = 9;
		loginReqData.szAccount = szAccount;
		loginReqData.szPassWord = szPassWord;
		loginReqData.forceLogin = 0;
		loginReqData.loginChannelType = UtilMetaData.getAPKChannel(context);
		
		RxBus.getDefault().post(new UserInfoEvent.ReqLoginEvent(loginReqData, new EventCallback<ReturnLoginResultRespObj>(ReturnLoginResultRespObj.class){
			@Override
			public void onSuccess(ReturnLoginResultRespObj event) {
				// A serverRetCode of 0 means success; any other code shows the server's error
				// text.
				if (event.serverRetCode == 0) {
					DuduToast.show("登录成功.");
					loginSucess();
				} else {
					DuduToast.show(event.getErrorStr());
				}
			}
			
			@Override
			public void onFail(int eventType, String errMsg) {
				super.onFail(eventType, errMsg);
				// Only the event type is shown; errMsg is passed to the base class.
				DuduToast.show(eventType + ": 登录失败");
			}
		}));
	}
	
	void loginSucess() {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setAction("com.quadania.dudu.action.MAIN_DEFAULT");
		context.startActivity(intent);
	}

	@OnClick(R.id.btn_back)
	OnClickListener backClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			getActivity().onBackPressed();
		}
	};

	@OnClick({ R.id.iv_account_phone_del, R.id.iv_pwd_phone_del, R.id.iv_code_phone_del, R.id.tv_phone_validate, R.id.btn_register_phone })
	OnClickListener phoneClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches by identity against the injected views. Each delete icon clears its edit,
			// which in turn hides the icon through EditWatch.
			if (v == ivAccountDelPhone)
				edtAccountPhone.setText("");
			else if (v == ivPwdDelPhone)
				edtPwdPhone.setText("");
			else if (v == ivCodeDelPhone)
				edtCodePhone.setText("");
			else if (v == tvPhoneValidate)
				doCodePhone();
			else if (v == btnRegisterPhone)
				doRegPhone();
		}
	};

	@OnClick({ R.id.iv_pwd_normal_del, R.id.iv_account_normal_del, R.id.iv_code_normal_del, R.id.iv_reg_code_normal, R.id.btn_register_normal })
	OnClickListener normalClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping the captcha image fetches a fresh one with the same clientid.
			if (v == ivAccountNormalDel)
				edtAccountNormal.setText("");
			else if (v == ivPwdNormalDel)
				edtPwdNormal.setText("");
			else if (v == ivCodeNormalDel)
				edtCodeNormal.setText("");
			else if (v == btnRegisterNormal)
				doWebRegNormal();
			else if (v == ivCodeNormal)
				doWebCodeNormal();
		}
	};

	@OnClick({ R.id.tv_reg_normal_protocol, R.id.tv_reg_phonel_protocol })
	OnClickListener procotolClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			DuduCommonWebFragmentRequestParam param = new DuduCommonWebFragmentRequestParam();
			param.title = "注册协议书";
			param.url = REG_PROTOCOL_URL;
			param.fragmentClass = DuduCommonWebFragment.class;
			DuduCommonFragmentActivity.lanuch(activity, REQ_PROTOCOL, param);
		}
	};

	@OnClick({ R.id.iv_reg_normal_pwd_hide, R.id.iv_reg_phone_pwd_hide })
	OnClickListener pwdShowClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each branch switches between masked and plain text, swaps the eye icon, and puts the
			// cursor back at the end of the text.
			switch (v.getId()) {
			case R.id.iv_reg_normal_pwd_hide:
				if (isShowPwdNormal) {
					edtPwdNormal.setTransformationMethod(PasswordTransformationMethod.getInstance());
					ivRegNormalPwdHide.setImageResource(R.drawable.btn_reg_pwd_show_bg1);
				} else {
					edtPwdNormal.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					ivRegNormalPwdHide.setImageResource(R.drawable.btn_reg_pwd_show_bg2);
				}
				edtPwdNormal.setSelection(edtPwdNormal.getText().length());
				isShowPwdNormal = !isShowPwdNormal;
				break;
			case R.id.iv_reg_phone_pwd_hide:
				if (isShowPwdPhone) {
					edtPwdPhone.setTransformationMethod(PasswordTransformationMethod.getInstance());
					ivRegPhonePwdHide.setImageResource(R.drawable.btn_reg_pwd_show_bg1);
				} else {
					edtPwdPhone.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					ivRegPhonePwdHide.setImageResource(R.drawable.btn_reg_pwd_show_bg2);
				}
				edtPwdPhone.setSelection(edtPwdPhone.getText().length());
				isShowPwdPhone = !isShowPwdPhone;
				break;
			}
		}
	};

	void doRegPhone() {
		SystemHelper.hideSoftInput(btnRegisterPhone);
		if (isValidatePhone()) {
			showDuduProgressDialog();
			PostRequest request = new PostRequest();
			request.url = Urls.REGISTER_BY_PHONE;
			request.addPostParam(new KeyValue("phone", accountPhone));
			// Only the password is RSA-encrypted here; the phone number and code are sent as
			// typed.
			request.addPostParam(new KeyValue("password", DuduSecurityManager.getInstance().rsaEncrypt(pwdPhone)));
			request.addPostParam(new KeyValue("code", codePhone));
			HttpControl.getInstance().doPost(request, new SimpleHttpReqCallback() {
				@Override
				public void onJsonResponse(final BaseHttpRequest baseRequest, final JsonStrHttpResponse jsonStrResponse) {
					// UI work is wrapped in a Runnable and handed to AppContext's post. On
					// success, the plain password, not the encrypted one, goes to gotoRegResult.
					AppContext.getInstance().post(new Runnable() {
						@Override
						public void run() {
							dismissDuduProgressDialog();
							if (jsonStrResponse.isSuccess()) {
								((RegisterActivity) getActivity()).gotoRegResult(accountPhone, pwdPhone);
							} else {
								DuduToast.show(jsonStrResponse.error);
							}
						}
					});
				}

				// On an exception the dialog closes with no message, and the form keeps what was
				// typed.
				@Override
				public void onException(Exception e) {
					super.onException(e);
					AppContext.getInstance().post(new Runnable() {
						public void run() {
							dismissDuduProgressDialog();
						}
					});
				}
			});
		}
	}

	// Follows the same flow as doRegPhone for the account tab, but sends a form map through the
	// Volley queue created in init.
	void doWebRegNormal() {
		SystemHelper.hideSoftInput(btnRegisterPhone);
		if (isValidateNormal()) {
			showDuduProgressDialog();
			HashMap<String, String> map = new HashMap<String, String>();
			// A form body can't carry null: with no MAC address the id goes empty, as the captcha's URL sends it.
			map.put("clientid", deviceId == null ? "" : deviceId);
			map.put("account", accountNormal);
			map.put("pwd", pwdNormal);
			map.put("captchacode", codeNormal);
			GsonRequest<CommonRespObj> request = new GsonRequest<CommonRespObj>(Urls.REG_GIANT, map, CommonRespObj.class,
					new Listener<CommonRespObj>() {
						@Override
						public void onResponse(CommonRespObj response) {
							dismissDuduProgressDialog();
							// A code of 0 means registered; otherwise the server's error shows as
							// a short toast.
							if (response.code == 0) {
								((RegisterActivity) getActivity()).gotoRegResult(accountNormal, pwdNormal);
							} else {
								DuduToast.shortShow(response.error);
							}
						}
					}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Network errors only close the dialog.
							dismissDuduProgressDialog();
						}
					});
			mQueue.add(request);
		}
	}

	// Builds the captcha URL with clientid as its query string and loads it into ivCodeNormal,
	// showing net_refresh until the image arrives. The same clientid is sent again with the
	// registration form.
	void doWebCodeNormal() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("clientid", deviceId);
		ImageCacheUtils.loadAllImage(UtilText.httpBuildQuery(Urls.REG_CAPTCHA, map), ivCodeNormal, R.drawable.net_refresh, false);
	}

	void doCodePhone() {
		// checkPhoneNum also refreshes accountPhone, which this request sends.
		if (checkPhoneNum() == false)
			return;
		long beginTime = DuduSharePreferences.getAppSp().getLong("key_reg_phone_code_time", 0);
		final long now = new Date().getTime();
		long cc = now - beginTime;
		// A request goes out only when more than a minute has passed since the last stored send. A
		// first send reads the default of 0, so it passes. Within the minute the call returns
		// without a request.
		if (cc > MIN_ONE) {
			BaseHttpRequest request = new BaseHttpRequest();
			request.url = Urls.CERTIFICATION_GETCODE;
			request.addParam(new KeyValue("phone", accountPhone));
			HttpControl.getInstance().doGet(request, new SimpleHttpReqCallback() {
				@Override
				public void onJsonResponse(BaseHttpRequest baseRequest, final JsonStrHttpResponse jsonStrResponse) {
					AppContext.getInstance().post(new Runnable() {
						@Override
						public void run() {
							if (jsonStrResponse.isSuccess()) {
								// Stores now, the time the request started rather than the reply
								// time. Only a successful send starts the countdown.
								DuduSharePreferences.getAppSp().edit().putLong("key_reg_phone_code_time", now).commit();
								updatePhoneCode();
							} else
								DuduToast.show(jsonStrResponse.error);
						}
					});
				}
			});
		}
	}

	// Works out the remaining wait from the stored time and redraws the button; while waiting, it
	// reposts itself every second through phoneCodeRunnable. Example: a send 20,500 ms ago gives
	// (60,000 − 20,500) / 1,000 = 39 by integer division, so 39 seconds is shown.
	void updatePhoneCode() {
		long beginTime = DuduSharePreferences.getAppSp().getLong("key_reg_phone_code_time", 0);
		long now = new Date().getTime();
		long cc = now - beginTime;
		if (cc > MIN_ONE) {
			// After the wait, the button is enabled only for an 11-character number.
			tvPhoneValidate.setEnabled(edtAccountPhone.getText().length() == 11 ? true : false);
			tvPhoneValidate.setText("验证");
		} else {
			tvPhoneValidate.setEnabled(false);
			tvPhoneValidate.setText((MIN_ONE - cc) / SECOND_ONE + "秒");
			handler.postDelayed(phoneCodeRunnable, SECOND_ONE);
		}
	}

	Runnable phoneCodeRunnable = new Runnable() {
		@Override
		public void run() {
			updatePhoneCode();
		}
	};

	// Reads all three fields, then checks them in order and toasts only the first problem.
	// Passwords of 6 to 16 characters pass: 5 fails and 16 passes.
	boolean isValidateNormal() {
		accountNormal = edtAccountNormal.getText().toString();
		pwdNormal = edtPwdNormal.getText().toString();
		codeNormal = edtCodeNormal.getText().toString();
		if (TextUtils.isEmpty(accountNormal))
			DuduToast.show("账号不能为空");
		else if (TextUtils.isEmpty(pwdNormal))
			DuduToast.show("密码不能为空");
		else if (pwdNormal.length() < 6 || pwdNormal.length() > 16)
			DuduToast.show("密码应该为6-16位");
		else if (TextUtils.isEmpty(codeNormal))
			DuduToast.show("验证码不能为空");
		else if (rbCheckNormal.isChecked() == false)
			DuduToast.show("没有同意注册协议");
		else
			return true;
		return false;
	}

	boolean isValidatePhone() {
		accountPhone = edtAccountPhone.getText().toString();
		pwdPhone = edtPwdPhone.getText().toString();
		codePhone = edtCodePhone.getText().toString();
		// checkPhoneNum shows its own toast, so a bad number returns false without a second
		// message.
		if (checkPhoneNum()) {
			if (TextUtils.isEmpty(pwdPhone))
				DuduToast.show("密码不能为空");
			else if (pwdPhone.length() < 6 || pwdPhone.length() > 16)
				DuduToast.show("密码应该为6-16位");
			else if (TextUtils.isEmpty(codePhone))
				DuduToast.show("验证码不能为空");
			else if (rbCheckPhone.isChecked() == false)
				DuduToast.show("没有同意注册协议");
			else
				return true;
		}
		return false;
	}

	// Only the length is checked: exactly 11 characters, of any kind.
	boolean checkPhoneNum() {
		accountPhone = edtAccountPhone.getText().toString();
		if (TextUtils.isEmpty(accountPhone))
			DuduToast.show("手机号码不能为空");
		else if (accountPhone.length() != 11)
			DuduToast.show("手机号码必须是11位");
		else
			return true;
		return false;
	}

	// There is one watcher per edit. view tells afterTextChanged which delete icon to toggle, and
	// for the phone number also whether the code button is enabled.
	class EditWatch implements TextWatcher {

		View view;

		EditWatch(View view) {
			this.view = view;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			if (view == edtAccountPhone) {
				McViewUtil.showOrInvisiable(ivAccountDelPhone, !TextUtils.isEmpty(s));
				// An 11-character number enables the code button and gives it the color state
				// list; any other length disables it and greys the text.
				if (s.length() == 11) {
					tvPhoneValidate.setTextColor(getResources().getColorStateList(R.color.color_reg_get_code));
					tvPhoneValidate.setEnabled(true);
				} else {
					tvPhoneValidate.setEnabled(false);
					tvPhoneValidate.setTextColor(Color.parseColor("#cccccc"));
				}
			} else if (view == edtPwdPhone) {
				McViewUtil.showOrInvisiable(ivPwdDelPhone, !TextUtils.isEmpty(s));
			} else if (view == edtCodePhone) {
				McViewUtil.showOrInvisiable(ivCodeDelPhone, !TextUtils.isEmpty(s));
			}

			if (view == edtAccountNormal) {
				McViewUtil.showOrInvisiable(ivAccountNormalDel, !TextUtils.isEmpty(s));
			} else if (view == edtPwdNormal) {
				McViewUtil.showOrInvisiable(ivPwdNormalDel, !TextUtils.isEmpty(s));
			} else if (view == edtCodeNormal) {
				McViewUtil.showOrInvisiable(ivCodeNormalDel, !TextUtils.isEmpty(s));
			}

		}
	}

	// Both show methods share dialog, and whichever runs first creates it with its message.
	void showDuduProgressDialog2() {
		if (dialog == null)
			dialog = DuduProgressDialog.makeDuduProgressDialog(context, "正在加载页面...");
		dialog.show();
	}

	void showDuduProgressDialog() {
		if (dialog == null)
			dialog = DuduProgressDialog.makeDuduProgressDialog(context, "正在操作，请稍后...");
		dialog.show();
	}

	// Does nothing if no dialog has been created yet.
	void dismissDuduProgressDialog() {
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the countdown or the button state from the stored send time, for example after
		// returning within the minute.
		updatePhoneCode();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the once-a-second reposting; onResume restarts it if the minute is not over.
		handler.removeCallbacks(phoneCodeRunnable);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fm_reg;
	}

}
