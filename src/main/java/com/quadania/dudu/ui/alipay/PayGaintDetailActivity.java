/*
 * Collects a Giant one-card account and password, shows the signed-in user's passport account,
 * numeric id and coin balance, and forwards them with a fixed pay type to PayConfirmActivity.
 * onCreate inflates the layout and calls init. init reads the user data from the UserModule
 * singleton, turns the title bar's edit button into a next-step button and registers the activity
 * with FactoryUtil. The next button's listener then validates the inputs and builds the Intent.
 */
package com.quadania.dudu.ui.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.third.payment.util.FactoryUtil;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.util.DisplayUtil;
import com.quadania.dudu.widget.ClearEditText;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class PayGaintDetailActivity extends DuduActivity{
	
	@ViewInject(R.id.dudu_id_tv)
	TextView duduIdText;
	@ViewInject(R.id.balance_tv)
	TextView balanceText;
	@ViewInject(R.id.txz_tv)
	TextView txzText;
	@ViewInject(R.id.gaint_account_et)
	ClearEditText gaintAccountEdit;
	@ViewInject(R.id.gaint_pwd_et)
	ClearEditText gaintPwdEdit;
	
	UserModule userModule;
	/**
	 * May be null when the user module has no character info; init then shows a fallback text
	 * instead of a balance.
	 */
	GetMainCharInfoObj myInfo;
	TitleModule titleModule;
	String gaintPwd;
	String txzAccount;
	String gaintAccount;
	
	/**
	 * Filled only on the next click, by parsing the id text shown in duduIdText.
	 */
	int duduId;
	/**
	 * Set to 5 in init and sent under the "payType" key; the phone-card screen sends 6 under the
	 * same key.
	 */
	int payType;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_gaint_detail);
		init();
	}
	
	private void init(){
		// Must run before any @ViewInject field is used; the text views set later in init depend
		// on it.
		InjectHelper.init(this,activity);
		
		titleModule = new TitleModule(activity, "巨人一卡通");
		titleModule.setBackClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FactoryUtil.getInstance().QuitActivity(activity);
			}
		});
		
		userModule = UserModule.getInstance();
		
		txzAccount = userModule.getGiantAccount();
		myInfo = userModule.getMainCharInfoObj();
		
		// Moves the title bar's edit button to the right edge with a 15dp right margin, converted
		// to pixels for the screen density.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.setMargins(0, 0, DisplayUtil.dip2px(context, 15), 0);
		titleModule.btnEdit.setLayoutParams(lp);
		titleModule.btnEdit.setBackgroundResource(R.drawable.pay_next_step_bg);
		titleModule.btnEdit.setVisibility(View.VISIBLE);
		titleModule.btnEdit.setOnClickListener(nextClickListener);
		
		txzText.setText(txzAccount);
		duduIdText.setText(String.valueOf(userModule.getDuduId()));
		if(myInfo != null){
			// duDuCoins is divided by 100.0f, so 1250 shows as "12.5 嘟币" and 1200 as "12.0 嘟币".
			balanceText.setText(String.valueOf(myInfo.duDuCoins/100.0f) + " 嘟币");
		}else{
			balanceText.setText("抱歉，无法查询余额。");
		}
		payType = 5;
		// Registers this activity with the same FactoryUtil singleton whose QuitActivity the back
		// button calls.
		FactoryUtil.getInstance().addActivity(activity);
		
	}
	
	View.OnClickListener nextClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// finish() does not return, so return explicitly to skip the checks below.
			if(TextUtils.isEmpty(txzAccount)){
				Toast.makeText(context, "巨人通行证无效!", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			
			// isEmpty only rejects null or zero length, so input made only of spaces passes this
			// check.
			gaintAccount = gaintAccountEdit.getText().toString();
			gaintPwd = gaintPwdEdit.getText().toString();
			if(TextUtils.isEmpty(gaintAccount) || TextUtils.isEmpty(gaintPwd)){
				Toast.makeText(context, "请输入有效的一卡通账号和密码", Toast.LENGTH_LONG).show();
				return;
			}
			
			Intent it = new Intent();
			it.setClass(context, PayConfirmActivity.class);
			
			// The text was set in init from String.valueOf(userModule.getDuduId()), so parsing it
			// yields that same int.
			duduId = Integer.parseInt(duduIdText.getText().toString());
			// txzAccount, duduId and payType are sent under the same keys as on the phone-card
			// screen; the two gaint keys belong to this screen only.
			Bundle bundle = new Bundle();
			bundle.putString("txzAccount", txzAccount);
			bundle.putInt("duduId", duduId);
			bundle.putInt("payType", payType);
			bundle.putString("gaintAccount", gaintAccount);
			bundle.putString("gaintPwd", gaintPwd);
			it.putExtras(bundle);
			
			activity.startActivity(it);
			
			// This activity is not finished here, so going back from the confirm screen returns to
			// the filled form.
			UIHelper.doGotoAnim(activity);
		}
	};
	
}
