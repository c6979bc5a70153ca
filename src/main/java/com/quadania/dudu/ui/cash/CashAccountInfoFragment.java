/*
 * Shows the withdrawal account already saved on the server, read-only. init injects the views and
 * at once requests the account with the user's uid and token. A success response fills the text
 * views, using the bankCardTail and idCardTail values for the card and identity numbers. A
 * non-zero code shows the server error as a toast. The protocol link opens the same
 * WithdrawProtocol page as the editing form.
 */
package com.quadania.dudu.ui.cash;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.http.obj.cash.AccountInfoObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.ui.cash.Widget.BankWidget;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class CashAccountInfoFragment extends DuduCommonFragment implements View.OnClickListener{
	TitleModule titleModule;
	/**
	 * These use the same view ids as the editing form but are bound as TextViews; here they are
	 * only written with setText.
	 */
	@ViewInject(R.id.sp_cash_account_province)
	TextView spProvince;
	@ViewInject(R.id.sp_cash_account_city)
	TextView spCity;
	@ViewInject(R.id.et_cash_account_addr)
	TextView etAddr;
	@ViewInject(R.id.et_cash_account_bankid)
	TextView etBankId;
	@ViewInject(R.id.et_cash_account_identity)
	TextView etCardId;
	@ViewInject(R.id.et_cash_account_name)
	TextView etName;
	@ViewInject(R.id.tv_cash_account_bank)
	TextView tvBank;
	@ViewInject(R.id.tv_cash_account_protocol)
	TextView tvProtocol;

	@Override
	protected int getLayoutId() {
		return R.layout.fm_me_cash_account_info;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		InjectHelper.init(this, contentView);
		titleModule = new TitleModule(activity, contentView, "提现账户信息");
		tvProtocol.setOnClickListener(this);
		
		doRequest();
	}
	
	void doRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", "" + CurrentUserInfo.getUID());
		params.put("token", "" + CurrentUserInfo.getToken());

		// uid and token travel in the URL query string built by httpBuildQuery, unlike the submit
		// request, which sends them in the body.
		GsonRequest<AccountInfoObj> request = new GsonRequest<AccountInfoObj>(
				UtilText
						.httpBuildQuery(
								Urls.PL_GET_BANK_INFO,
								params)
						, AccountInfoObj.class, new Response.Listener<AccountInfoObj>() {

					@Override
					public void onResponse (AccountInfoObj response) {
						if (response.code == 0) {
							etName.setText(response.data.name);
							etAddr.setText(response.data.bankBranch);
							etBankId.setText(response.data.bankCardTail);
							etCardId.setText(response.data.idCardTail);
							spProvince.setText(response.data.province);
							spCity.setText(response.data.city);
							// Guards the array index from above. With 5 names, for example,
							// bankType 0 to 4 sets the label, and 5 or more leaves the label as
							// laid out.
							if (response.data.bankType <= BankWidget.names.length - 1) {
								tvBank.setText(BankWidget.names[response.data.bankType]);
							}
						} else {
							DuduToast.shortShow(response.error);
						}
					}

				}, new Response.ErrorListener() {
					// A network failure is ignored, so the views keep their laid-out text and no
					// message appears.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		VolleyUtil.getInstance(context).getRequestQueue().add(request);
	}

	@Override
	public void onClick(View v) {
		if (v == tvProtocol) {
			CashProtocolFragment.ProtocolFragmentRequestParam param1=new CashProtocolFragment.ProtocolFragmentRequestParam();
			param1.fragmentClass=CashProtocolFragment.class;
			param1.protocalName="WithdrawProtocol";
			DuduCommonFragmentActivity.lanuch(CashAccountInfoFragment.this, 0,param1);
		}

	}
}
