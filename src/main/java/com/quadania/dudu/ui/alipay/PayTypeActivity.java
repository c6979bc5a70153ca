/*
 * Shows the recharge screen's list of payment methods and opens a detail screen for the row that
 * is tapped. After the layout is set, init fills the annotated row fields, gives all eight rows
 * one shared click listener, and registers the screen with the FactoryUtil instance. The back
 * button goes through that same instance's QuitActivity instead of calling finish. Most rows pass
 * an integer "PayType" extra so the detail screen knows which method was chosen.
 */
package com.quadania.dudu.ui.alipay;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.third.payment.util.FactoryUtil;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.module.TitleModule;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class PayTypeActivity extends DuduActivity {

	@ViewInject(R.id.fast_pay)
	RelativeLayout fastPayLayout;
	@ViewInject(R.id.web_pay)
	RelativeLayout webPayLayout;
	@ViewInject(R.id.gaint_pay)
	RelativeLayout gaintPayLayout;
	@ViewInject(R.id.debit_pay)
	RelativeLayout debitPayLayout;
	@ViewInject(R.id.credit_pay)
	RelativeLayout creditPayLayout;
	@ViewInject(R.id.phone_pay)
	RelativeLayout phonePayLayout;
	@ViewInject(R.id.point_pay)
	RelativeLayout pointPayLayout;
	@ViewInject(R.id.weixin_pay)
	RelativeLayout weixinPayLayout;
	
	int type;
	
	TitleModule titleModule;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_type);
		init();
	}
	
	private void init(){
		// The @ViewInject fields are filled here, so this has to run after setContentView and
		// before the setOnClickListener calls below, which would otherwise act on null fields.
		InjectHelper.init(this, activity);
		
		titleModule = new TitleModule(activity, "充值");
		// Back goes through the shared FactoryUtil instance, the same one this activity is added
		// to at the end of init.
		titleModule.setBackClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FactoryUtil.getInstance().QuitActivity(activity);
			}
		});
		
		fastPayLayout.setOnClickListener(onClickListener);
		webPayLayout.setOnClickListener(onClickListener);
		weixinPayLayout.setOnClickListener(onClickListener);
		gaintPayLayout.setOnClickListener(onClickListener);
		debitPayLayout.setOnClickListener(onClickListener);
		creditPayLayout.setOnClickListener(onClickListener);
		phonePayLayout.setOnClickListener(onClickListener);
		pointPayLayout.setOnClickListener(onClickListener);
		
		FactoryUtil.getInstance().addActivity(activity);
	}
	
	/**
	 * One listener serves every row and picks its branch by view id. Each branch builds an
	 * explicit Intent, starts it from context and then plays UIHelper.doGotoAnim on activity.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// If the id matches no case, it stays null and nothing is started.
			Intent it = null;
			switch(v.getId()){
			case R.id.fast_pay:
				it = new Intent();
				it.setClass(context, PayDetailActivity.class);
				it.putExtra("PayType", 1);
		        context.startActivity(it);
		        UIHelper.doGotoAnim(activity);
				break;
			case R.id.web_pay:
				it = new Intent();
				it.setClass(context, PayDetailActivity.class);
				it.putExtra("PayType", 2);
		        context.startActivity(it);
		        UIHelper.doGotoAnim(activity);
				break;
			case R.id.weixin_pay:
				// WeChat pay is only offered when the WeChat app is installed
				boolean WXAPP = false;
				PackageManager packageManager = activity.getPackageManager();
				try {
					// getPackageInfo throws NameNotFoundException when the package is absent,
					// which leaves WXAPP false, so a missing app leads to the toast below instead
					// of a crash.
					PackageInfo pInfo = packageManager.getPackageInfo("com.tencent.mm",0);
					if(null != pInfo) {
						WXAPP = true;
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if(WXAPP){
					it = new Intent();
					it.setClass(context, PayDetailActivity.class);
					// WeChat uses code 8 with the same PayDetailActivity that handles codes 1 to
					// 4.
					it.putExtra("PayType", 8);
					context.startActivity(it);
					UIHelper.doGotoAnim(activity);
				}else{
				    Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.gaint_pay:
				it = new Intent();
				// This row opens its own detail activity and passes no PayType extra.
				it.setClass(context, PayGaintDetailActivity.class);
				context.startActivity(it);
				UIHelper.doGotoAnim(activity);
				break;
			case R.id.point_pay:
				it = new Intent();
				// Point pay (7) and phone pay (6) go to their own detail activities, yet still
				// pass a code. No row passes 5.
				it.setClass(context, PayPointDetailActivity.class);
				it.putExtra("PayType", 7);
				context.startActivity(it);
				UIHelper.doGotoAnim(activity);
				break;
			case R.id.debit_pay:
				it = new Intent();
				it.setClass(context, PayDetailActivity.class);
				it.putExtra("PayType", 3);
		        context.startActivity(it);
		        UIHelper.doGotoAnim(activity);
				
				break;
			case R.id.credit_pay:
				it = new Intent();
				it.setClass(context, PayDetailActivity.class);
				it.putExtra("PayType", 4);
		        context.startActivity(it);
		        UIHelper.doGotoAnim(activity);
				break;
			case R.id.phone_pay:
				it = new Intent();
				it.setClass(context, PayPhoneDetailActivity.class);
				it.putExtra("PayType", 6);
		        context.startActivity(it);
		        UIHelper.doGotoAnim(activity);
				break;
			}
			
		}
	};
}
