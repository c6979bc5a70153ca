/*
 * Shows a cash-withdrawal form and submits withdrawals. On init it requests the withdrawal info,
 * which fills the bank, minimum and balance labels and sets currentMoney and minWithdrwa. The
 * "all" label copies the balance into the amount field. The withdraw button runs isValidInfo,
 * which stores the parsed amount and password, and only then doWithdraw posts them with the user's
 * uid and token. Until the info response arrives both bounds are zero, so any positive amount
 * fails the balance check.
 */
package com.quadania.dudu.ui.cash;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.http.obj.cash.WithdrawObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.ui.cash.Widget.BankWidget;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class CashWithdrawFragment extends DuduCommonFragment implements
		View.OnClickListener {

	@ViewInject(R.id.et_cash_withdraw_money)
	EditText etMoney;

	@ViewInject(R.id.et_cash_withdraw_pwd)
	EditText etPwd;
	
	@ViewInject(R.id.tv_cash_withdraw_min)
	TextView tvMinCoin;
	
	@ViewInject(R.id.tv_cash_withdraw_wait)
	TextView tvWaitCoin;
	
	@ViewInject(R.id.tv_cash_withdraw_bank_info)
	TextView tvBankInfo;
	
	@ViewInject(R.id.iv_cash_withdraw_bank_icon)
	ImageView ivBankIcon;
	
	@ViewInject(R.id.tv_cash_withdraw_btn)
	TextView tvWithdraw;
	
	@ViewInject(R.id.tv_cash_withdraw_all)
	TextView tvAll;

	TitleModule titleModule;

	private int minWithdrwa;
	private int currentMoney;
	
	private int withdrawMoney;
	private String withdrawPwd;
	@Override
	protected void init(Bundle cic) {
		// Runs before the listener calls below because the annotated view fields are only assigned
		// by this injection.
		InjectHelper.init(this, contentView);
		titleModule = new TitleModule(activity, contentView, "提现");
		
		getWithdrawInfo();
		tvWithdraw.setOnClickListener(this);
		tvAll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == tvWithdraw){
			if(isValidInfo()){
				doWithdraw();
			}
		}else if(v == tvAll){
			// The amount is re-parsed from the field on submit, so this text, not withdrawMoney,
			// is what validation uses.
			etMoney.setText(String.valueOf(currentMoney));
			withdrawMoney = currentMoney;
		}
	}

	/**
	 * Reads withdrawMoney and withdrawPwd as isValidInfo left them, so it is only called after
	 * that returns true.
	 */
	private void doWithdraw() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", "" + CurrentUserInfo.getUID());
		params.put("token", "" + CurrentUserInfo.getToken());
		params.put("pwd", withdrawPwd);
		params.put("exchangeRMB", ""+withdrawMoney);
		GsonRequest<CommonRespObj> req = new GsonRequest<CommonRespObj>(
				Urls.PL_EXCHANGE, params,
				CommonRespObj.class, new Response.Listener<CommonRespObj>() {

					@Override
					public void onResponse(CommonRespObj response) {
						// Code 0 means success; any other code shows the server's error text.
						if(response.code == 0){
							DuduToast.shortShow("提现成功");
						}else{
							DuduToast.shortShow(response.error);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				});
		VolleyUtil.getInstance(context.getApplicationContext())
				.getRequestQueue().add(req);
	}
	
	/**
	 * Checks run in order: empty amount, empty password, below minimum, above balance, and the
	 * first failure toasts and returns false. With minimum 10 and balance 150, entering 5 gives
	 * the minimum message, 200 gives the balance message, and 150 passes.
	 */
	boolean isValidInfo() {
		if(TextUtils.isEmpty(etMoney.getText().toString())){
			DuduToast.shortShow("提现金额不能为空！");
			return false;
		}
		// Parsed before the password check so the amount field is set even when the password is
		// missing.
		withdrawMoney = Integer.parseInt(etMoney.getText().toString());
		withdrawPwd = etPwd.getText().toString();
		if(TextUtils.isEmpty(withdrawPwd)){
			DuduToast.shortShow("提现密码不能为空！");
			return false;
		}
		if(withdrawMoney < minWithdrwa){
			DuduToast.shortShow("不能低于最低提现金额！");
			return false;
		}
		if(withdrawMoney > currentMoney){
			DuduToast.shortShow("余额不足！");
			return false;
		}
		return true;
	}
	
	void getWithdrawInfo(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", "" + CurrentUserInfo.getUID());
		params.put("token", "" + CurrentUserInfo.getToken());
		// Unlike doWithdraw, the parameters are encoded into the URL query instead of passed as a
		// map.
		GsonRequest<WithdrawObj> req = new GsonRequest<WithdrawObj>(
				UtilText.httpBuildQuery(
						  Urls.PL_EXCHANGE_INFO,
						  params),
				WithdrawObj.class, new Response.Listener<WithdrawObj>() {

					@Override
					public void onResponse(WithdrawObj response) {
						if(response.code==0){
							// bankType is used directly as an index into the BankWidget.icons
							// array.
							ivBankIcon.setBackgroundResource(BankWidget.icons[response.data.bankType]);
							// The int cast drops any fractional part, so 99.9 would become 99 and
							// display as such.
							currentMoney = (int) response.data.waitExchangeRMB;
							minWithdrwa = (int) response.data.minExchangeRMB;
							tvBankInfo.setText("(尾号"+response.data.bankCardTail+")");
							tvMinCoin.setText("每笔提现金额最低 "+minWithdrwa+"元");
							tvWaitCoin.setText("余额￥ "+currentMoney+"RMB");
						}else{
							DuduToast.shortShow(response.error);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				});
		VolleyUtil.getInstance(context.getApplicationContext())
				.getRequestQueue().add(req);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fm_me_cash_withdraw;
	}

}
