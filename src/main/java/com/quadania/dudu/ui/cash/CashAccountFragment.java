/*
 * Collects withdrawal bank-account details and submits them to the server. init injects the views,
 * wires the clicks and fills the province and city spinners. Choosing a province swaps the city
 * spinner's entries, and the bank picker dialog reports a bank index through callback. Submit runs
 * isValidate, then doSubmit posts the form with the user's uid and token while a progress dialog
 * shows. On success a confirmation appears whose button closes the host activity; a server error
 * is shown as a toast.
 */
package com.quadania.dudu.ui.cash;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.ui.cash.Widget.BankWidget;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.OneButtonDialog;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class CashAccountFragment extends DuduCommonFragment implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	TitleModule titleModule;
	@ViewInject(R.id.sp_cash_account_province)
	Spinner spProvince;
	@ViewInject(R.id.sp_cash_account_city)
	Spinner spCity;
	@ViewInject(R.id.et_cash_account_addr)
	EditText etAddr;
	@ViewInject(R.id.et_cash_account_bankid)
	EditText etBankId;
	@ViewInject(R.id.et_cash_account_identity)
	EditText etCardId;
	@ViewInject(R.id.et_cash_account_pwd)
	EditText etPwd;
	@ViewInject(R.id.et_cash_account_repwd)
	EditText etRePwd;
	@ViewInject(R.id.et_cash_account_name)
	EditText etName;
	@ViewInject(R.id.tv_cash_account_submit)
	TextView tvSubmit;
	@ViewInject(R.id.tv_cash_account_bank)
	TextView tvBank;
	@ViewInject(R.id.tv_cash_account_protocol)
	TextView tvProtocol;
	
	/**
	 * These parallel the spinner adapters: each is loaded from the same array resource as its
	 * spinner's adapter, so a spinner position indexes the matching name here.
	 */
	String[] provinceArray;
	String[] cityArray;
	/**
	 * The selected names sent as province and city; onItemSelected sets them, and initInfo gives
	 * the defaults.
	 */
	String currentProvince;
	String currentCity;

	Dialog dialog;
	
	/**
	 * Index into BankWidget.names chosen in the bank dialog and sent as bankType; it stays 0 until
	 * a bank is picked.
	 */
	int currentBank;

	@Override
	protected void init(Bundle savedInstanceState) {
		// Fills the @ViewInject fields from contentView; it runs before any line below touches
		// those fields.
		InjectHelper.init(this, contentView);
		titleModule = new TitleModule(activity, contentView, "提现账户");
		tvSubmit.setOnClickListener(this);
		tvBank.setOnClickListener(this);
		tvProtocol.setOnClickListener(this);
		initView();
		initInfo();
	}

	@Override
	public void onClick(View v) {
		if(v==tvSubmit) {
			if(isValidate()) {
				doSubmit();
			}
		}else if(v==tvBank) {
			// The bank picker is a dialog whose window is centered and widened to
			// AppContext.SCREEN_WIDTH before show; the chosen index comes back through callback.
			BankWidget bankWidget = new BankWidget(context, callback);
			Window mWindow = bankWidget.getWindow();
			mWindow.setGravity(Gravity.CENTER);
			WindowManager.LayoutParams mParams = mWindow.getAttributes();
			mParams.width = AppContext.SCREEN_WIDTH;
			mWindow.setAttributes(mParams);
			bankWidget.show();
		}else if(v==tvProtocol) {
			CashProtocolFragment.ProtocolFragmentRequestParam param1=new CashProtocolFragment.ProtocolFragmentRequestParam();
			param1.fragmentClass=CashProtocolFragment.class;
			param1.protocalName="WithdrawProtocol";
			// Opens the protocol page named WithdrawProtocol in a new host activity, with request
			// code 0.
			DuduCommonFragmentActivity.lanuch(CashAccountFragment.this, 0,param1);
		}
	}
	
	/**
	 * Checks the fields in order and stops at the first failure, so only one toast appears. Empty
	 * means zero length, so a field of spaces passes. The two passwords must match exactly, with
	 * no trimming. The identity number must be exactly 18 characters, so 17 or 19 fails.
	 */
	boolean isValidate(){
		if(TextUtils.isEmpty(etName.getText().toString())){
			DuduToast.shortShow("姓名不能为空！");
			return false;
		}
		if(TextUtils.isEmpty(etAddr.getText().toString())){
			DuduToast.shortShow("银行地址不能为空！");
			return false;
		}
		if(TextUtils.isEmpty(etBankId.getText().toString())){
			DuduToast.shortShow("银行账号不能为空！");
			return false;
		}
		if(TextUtils.isEmpty(etCardId.getText().toString())){
			DuduToast.shortShow("身份证号不能为空！");
			return false;
		}
		if(TextUtils.isEmpty(etPwd.getText().toString())){
			DuduToast.shortShow("提现密码不能为空！");
			return false;
		}
		if(TextUtils.isEmpty(etRePwd.getText().toString())){
			DuduToast.shortShow("重复密码不能为空！");
			return false;
		}
		if(!etRePwd.getText().toString().equals(etPwd.getText().toString())){
			DuduToast.shortShow("重复密码不一致！");
			return  false;
		}
		if(etCardId.length()!=18){
			DuduToast.shortShow("身份证位数不合法！");
			return false;
		}
		return true;
	}
	
	/**
	 * Receives the bank index from BankWidget; the label shows the name at that index, and the
	 * same index is later sent as bankType.
	 */
	BankWidget.OnBankCallback callback = new BankWidget.OnBankCallback() {
		
		@Override
		public void onSelect(int currentBank) {
			tvBank.setText(BankWidget.names[currentBank]);
			CashAccountFragment.this.currentBank = currentBank;
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.fm_me_cash_account;
	}
	
	/**
	 * Both spinners start on the beijing city list, and getCityResId maps the default province
	 * from initInfo to that same resource, so the defaults agree.
	 */
	void initView(){
		spProvince.setOnItemSelectedListener(this);
		spCity.setOnItemSelectedListener(this);
		
		provinceArray = getResources().getStringArray(R.array.province);
		cityArray = getResources().getStringArray(R.array.beijing);
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				context, R.array.province, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spProvince.setAdapter(adapter);
		
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
				context, R.array.beijing, android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spCity.setAdapter(adapter1);
	}
	
	/**
	 * Defaults used until the spinners report a selection; currentBank 0 is sent if no bank is
	 * picked.
	 */
	void initInfo(){
		currentProvince = "北京";
		currentCity = "北京";
		currentBank = 0;
	}
	
	/**
	 * Builds the request body from the form and the current user. uid and token are turned into
	 * text by concatenation with "", so a null value would be sent as the text null.
	 */
	void doSubmit(){
		if(isValidate()){
			// The progress dialog is created here, and both the response path and the error path
			// dismiss it.
			showProgress();
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("uid", "" + CurrentUserInfo.getUID());
			params.put("token", "" + CurrentUserInfo.getToken());
			params.put("bankType", "" + currentBank);
			params.put("name", etName.getText().toString());
			params.put("province", currentProvince);
			params.put("city", currentCity);
			params.put("idCard", etCardId.getText().toString());
			params.put("bankCard", etBankId.getText().toString());
			params.put("bankBranch", etAddr.getText().toString());
			params.put("pwd", etPwd.getText().toString());
			
			// Every field, including the password, goes in the POST body, not the URL.
			GsonRequest<CommonRespObj> request = new GsonRequest<CommonRespObj>(
					Urls.PL_BANK_INFO, params, CommonRespObj.class, new Response.Listener<CommonRespObj>() {

						@Override
						public void onResponse (CommonRespObj response) {
							hideProgress();
							// Code 0 means success; any other code shows the server's error text.
							if (response.code == 0) {
								// This local dialog shadows the progress-dialog field, which
								// hideProgress has already dismissed.
								OneButtonDialog dialog = new OneButtonDialog(context);
								dialog.setButtonText("确定");
								dialog.setMessage("提现账户信息正在审核中，我们将在7个工作日内完成审核。审核完成后即可申请提现");
								dialog.setOnPromptDialogCallback(new OneButtonDialog.OnPromptDialogCallback() {
									
									@Override
									public void onOk(OneButtonDialog dialog) {
										dialog.dismiss();
										// Finishing the host activity leaves the form once the
										// user acknowledges the message.
										getActivity().finish();
									}
								});
								dialog.setTitle("提现账户信息已经提交");
								dialog.create();
								dialog.show();
							} else {
								DuduToast.shortShow(response.error);
							}
						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// A network failure only hides the progress dialog; no message is
							// shown, and the form stays filled for another try.
							hideProgress();
						}
					});
			VolleyUtil.getInstance(context).getRequestQueue().add(request);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// currentProvince is set before getCityResId, which reads it. cityArray is replaced before
		// the new adapter is set, so later city positions index the new list. currentCity is not
		// reset here; it changes only when the city spinner reports a selection from the new list.
		if(parent==spProvince){
			currentProvince = provinceArray[position];
			cityArray = getResources().getStringArray(getCityResId());
			
			ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
					context, getCityResId(), android.R.layout.simple_spinner_item);
			adapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			spCity.setAdapter(adapter1);
		}else{
			currentCity = cityArray[position];
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	void showProgress() {
		dialog = DuduProgressDialog.makeDuduProgressDialog(context, "资料提交中，请稍后...");
		dialog.show();
	}

	void hideProgress() {
		// Does nothing when no dialog was created or it is already closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	// Maps the selected province to its city array resource, defaulting to Beijing.
	int getCityResId(){
		// For example, 广东 makes the chain pick R.array.guangdong, while a name that matches no
		// branch keeps the beijing list.
		int id = R.array.beijing;
		if(currentProvince.equals("北京")){
			id = R.array.beijing;
		}else if(currentProvince.equals("天津")){
			id = R.array.tianjin;
		}else if(currentProvince.equals("重庆")){
			id = R.array.chongqing;
		}else if(currentProvince.equals("上海")){
			id = R.array.shanghai;
		}else if(currentProvince.equals("河北")){
			id = R.array.hebei;
		}else if(currentProvince.equals("辽宁")){
			id = R.array.liaoning;
		}else if(currentProvince.equals("吉林")){
			id = R.array.jilin;
		}else if(currentProvince.equals("黑龙江")){
			id = R.array.heilongjiang;
		}else if(currentProvince.equals("江苏")){
			id = R.array.jiangsu;
		}else if(currentProvince.equals("浙江")){
			id = R.array.zhejiang;
		}else if(currentProvince.equals("福建")){
			id = R.array.fujian;
		}else if(currentProvince.equals("安徽")){
			id = R.array.anhui;
		}else if(currentProvince.equals("山西")){
			id = R.array.shanxi;
		}else if(currentProvince.equals("山东")){
			id = R.array.shandong;
		}else if(currentProvince.equals("河南")){
			id = R.array.henan;
		}else if(currentProvince.equals("湖北")){
			id = R.array.hubei;
		}else if(currentProvince.equals("湖南")){
			id = R.array.hunan;
		}else if(currentProvince.equals("广东")){
			id = R.array.guangdong;
		}else if(currentProvince.equals("海南")){
			id = R.array.hainan;
		}else if(currentProvince.equals("四川")){
			id = R.array.sichuan;
		}else if(currentProvince.equals("贵州")){
			id = R.array.guizhou;
		}else if(currentProvince.equals("云南")){
			id = R.array.yunnan;
		}else if(currentProvince.equals("陕西")){
			id = R.array.shannxi;
		}else if(currentProvince.equals("甘肃")){
			id = R.array.gansu;
		}else if(currentProvince.equals("青海")){
			id = R.array.qinghai;
		}else if(currentProvince.equals("台湾")){
			id = R.array.taiwan;
		}else if(currentProvince.equals("内蒙古")){
			id = R.array.neimenggu;
		}else if(currentProvince.equals("广西")){
			id = R.array.guangxi;
		}else if(currentProvince.equals("西藏")){
			id = R.array.xizang;
		}else if(currentProvince.equals("宁夏")){
			id = R.array.ningxia;
		}else if(currentProvince.equals("新疆")){
			id = R.array.xinjiang;
		}else if(currentProvince.equals("香港")){
			id = R.array.xianggang;
		}else if(currentProvince.equals("澳门")){
			id = R.array.aomen;
		}
		return id;
	}
}
