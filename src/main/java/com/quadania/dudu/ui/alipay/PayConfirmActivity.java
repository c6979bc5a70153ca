/*
 * Shows a confirmation screen for a top-up and then starts the payment. init copies the launching
 * intent's extras into fields, and initView shows the rows that match payType. A click on the pay
 * button checks the network and asks the native layer for a token. doPay then fills the shared
 * FactoryUtil parameter map and starts the async task chosen by payType. confirmFlag is shared by
 * init, the click handler and onResume, and it keeps repeated clicks from sending more than one
 * token request.
 */
package com.quadania.dudu.ui.alipay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.SimpleJsonReqData;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.pay.RtnMobilePlatFromTokenObj;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.third.payment.util.AlipayAsyncTask;
import com.quadania.dudu.third.payment.util.AlipayWebAsyncTask;
import com.quadania.dudu.third.payment.util.FactoryUtil;
import com.quadania.dudu.third.payment.util.GaintPayAsyncTask;
import com.quadania.dudu.third.payment.util.NetUtil;
import com.quadania.dudu.third.payment.util.PhonePayAsyncTask;
import com.quadania.dudu.third.payment.util.WXpayAsyncTask;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.widget.dialog.DuduToast;

import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McViewUtil;

/**
 * 支付前确认页面
 */
public class PayConfirmActivity extends DuduActivity {
	
	@ViewInject(R.id.txz_tv)		TextView txzTv;
	@ViewInject(R.id.confirm_dudu_id_tv)TextView duduIdTv;
	@ViewInject(R.id.confirm_pay_type_tv)TextView payTypeTv;
	
	@ViewInject(R.id.dudu_layout)		RelativeLayout duduLayout;
	@ViewInject(R.id.dubi_layout)		RelativeLayout dubiLayout;
	@ViewInject(R.id.money_layout)		RelativeLayout moneyLayout;
	
	@ViewInject(R.id.confirm_dubi_tv)	TextView dubiTv;
	@ViewInject(R.id.confirm_money_tv)	TextView moneyTv;
	
	@ViewInject(R.id.gaint_account_layout)	RelativeLayout gaintAccountLayout;
	@ViewInject(R.id.phone_layout)			RelativeLayout phoneLayout;
	@ViewInject(R.id.phone_money_layout)	RelativeLayout phoneMoneyLayout;
	
	@ViewInject(R.id.confirm_gaint_account_tv)	TextView gaintAccountTv;
	@ViewInject(R.id.confirm_phone_account_tv)	TextView phoneAccountTv;
	@ViewInject(R.id.confirm_phone_money_tv)	TextView phoneMoneyTv;
	
	
	@ViewInject(R.id.btn_pay)							Button btnPay;
	
	TitleModule 	titleModule;
	
	/**
	 * Filled from the intent extras, or set to defaults when there are none.
	 */
	String txzAccount;
	int dubi ;
	int money ;
	int duduId ;
	/**
	 * Selects both the rows shown and the payment task. Only 1 to 6 and 8 have branches; any other
	 * value falls to the default branches.
	 */
	int payType;
	
	/**
	 * Card fields are used only by payType 5 (gaint card) and 6 (phone card); the other types
	 * leave them unused.
	 */
	String gaintAccount ;  //巨人一卡通卡号
	String gaintPwd ; 	//巨人一卡通密码
	String phoneAccount ;	//手机卡号码
	String phonePwd ; //手机卡密码
	int phoneMoney ; //手机卡金额
	String phoneCardNo;		//手机卡类型
	
	/** 用户个人信息*/
	GetMainCharInfoObj 	myInfo;
	
	UserModule userModule;
	FactoryUtil factoryUtil;
	
	Bundle bundle;
	
	/**
	 * True means the next pay click may proceed. The click handler clears it, and only init and
	 * onResume set it back.
	 */
	boolean confirmFlag = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_confirm);
		init();
	}
	
	private void init() {
		// Must run before titleModule is built and before any injected view is touched in
		// initView.
		InjectHelper.init(this, activity);
		titleModule = new TitleModule(activity,"充值");
		titleModule.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FactoryUtil.getInstance().QuitActivity(activity);				
			}
		});
		
		userModule = UserModule.getInstance();
		factoryUtil = FactoryUtil.getInstance();
		
		myInfo = userModule.getMainCharInfoObj();
		
		
		// Without extras, every field gets a safe default so initView below does not set null
		// text. payType 100 matches no case, so initView takes its default branch. finish() does
		// not return from init, so initView and addActivity still run.
		if( getIntent()== null || getIntent().getExtras() ==null){
			txzAccount = "";
			payType = 100;
			duduId = 0;
			dubi = 0;
			money = 0;
			gaintAccount = "";
			gaintPwd = "";
			phoneAccount = "";
			phonePwd = "";
			phoneMoney = 0 ;
			DuduToast.show("获取用户数据失败!");
			finish();
			
		}else{
			bundle = getIntent().getExtras();
			
			// getInt gives 0 and getString gives null for a key the sender did not put, so payType
			// 0 would reach the default branches.
			txzAccount = bundle.getString("txzAccount");
			duduId = bundle.getInt("duduId");
			payType = bundle.getInt("payType");
			money = bundle.getInt("money");
			dubi = bundle.getInt("dubi");
			gaintAccount = bundle.getString("gaintAccount");
			gaintPwd = bundle.getString("gaintPwd");
			phoneAccount = bundle.getString("phoneAccount");
			phonePwd = bundle.getString("phonePwd");
			phoneMoney = bundle.getInt("phoneMoney");
			phoneCardNo = bundle.getString("phoneCardNo");
			
		}
		
		initView();
		FactoryUtil.getInstance().addActivity(activity);
		confirmFlag = true;
	}
	
	private void initView(){
		
		txzTv.setText(txzAccount);
		duduIdTv.setText(String.valueOf(duduId));
		
		// The id row is shown only for a positive id; for example, duduId 0 hides it while the id
		// text is still set.
		McViewUtil.showORHiden(duduLayout, (duduId > 0));
		
		switch (payType) {
		// Cases 1 to 4 and 8 show only the coin and money rows and differ only in the label. For
		// example, dubi 50 and money 5 display "50.00 嘟币" and "5.00 元".
		case 1:
			payTypeTv.setText("支付宝快捷支付");
			McViewUtil.show(dubiLayout);
			McViewUtil.show(moneyLayout);
			McViewUtil.hiden(gaintAccountLayout);
			McViewUtil.hiden(phoneLayout);
			McViewUtil.hiden(phoneMoneyLayout);
			
			dubiTv.setText(dubi+".00 嘟币");
			moneyTv.setText(money+".00 元");
			
			break;
		case 2:
			payTypeTv.setText("支付宝网页支付");
			McViewUtil.show(dubiLayout);
			McViewUtil.show(moneyLayout);
			McViewUtil.hiden(gaintAccountLayout);
			McViewUtil.hiden(phoneLayout);
			McViewUtil.hiden(phoneMoneyLayout);
			
			dubiTv.setText(dubi+".00 嘟币");
			moneyTv.setText(money+".00 元");
			
			break;
		case 3:
			payTypeTv.setText("储蓄卡支付");
			McViewUtil.show(dubiLayout);
			McViewUtil.show(moneyLayout);
			McViewUtil.hiden(gaintAccountLayout);
			McViewUtil.hiden(phoneLayout);
			McViewUtil.hiden(phoneMoneyLayout);
			
			dubiTv.setText(dubi+".00 嘟币");
			moneyTv.setText(money+".00 元");
			break;
		case 4:
			payTypeTv.setText("信用卡支付");
			McViewUtil.show(dubiLayout);
			McViewUtil.show(moneyLayout);
			McViewUtil.hiden(gaintAccountLayout);
			McViewUtil.hiden(phoneLayout);
			McViewUtil.hiden(phoneMoneyLayout);
			
			dubiTv.setText(dubi+".00 嘟币");
			moneyTv.setText(money+".00 元");
			break;
		case 5:
			// Shows only the gaint account row; its password is never shown.
			payTypeTv.setText("巨人一卡通");
			McViewUtil.hiden(dubiLayout);
			McViewUtil.hiden(moneyLayout);
			McViewUtil.show(gaintAccountLayout);
			McViewUtil.hiden(phoneLayout);
			McViewUtil.hiden(phoneMoneyLayout);
			
			gaintAccountTv.setText(gaintAccount);
			break;
		case 6:
			// The phone card amount comes from phoneMoney, not money, and it is also the fee sent
			// in doPay.
			payTypeTv.setText("手机充值卡");
			McViewUtil.hiden(dubiLayout);
			McViewUtil.hiden(moneyLayout);
			McViewUtil.hiden(gaintAccountLayout);
			McViewUtil.show(phoneLayout);
			McViewUtil.show(phoneMoneyLayout);
			
			phoneAccountTv.setText(phoneAccount);
			phoneMoneyTv.setText(phoneMoney+".00 元");
			break;
			
		case 8:
			payTypeTv.setText("微信支付");
			
			McViewUtil.show(dubiLayout);
			McViewUtil.show(moneyLayout);
			McViewUtil.hiden(gaintAccountLayout);
			McViewUtil.hiden(phoneLayout);
			McViewUtil.hiden(phoneMoneyLayout);
			
			dubiTv.setText(dubi+".00 嘟币");
			moneyTv.setText(money+".00 元");
			break;
			
		// The row layouts keep their visibility from the layout file here, and no view is changed.
		default:
			McLog.e("支付类型出错，没找到这个支付类型，支付类型："+payType);
			DuduToast.shortShow("未知支付类型，请重新选择支付类型");
			break;
		}
	}
	

	@OnClick(R.id.btn_pay)			View.OnClickListener confirmClickListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if( v.getId() == R.id.btn_pay){
				// The first click clears the flag, and later clicks only show a toast until
				// onResume or init sets it again. The flag also stays cleared when there is no
				// network or the token request fails, so a retry needs the screen to resume, for
				// example after coming back from the wireless settings opened below.
				if(confirmFlag){
					confirmFlag = false;		//防止重复点击
				}else{
					DuduToast.shortShow("请不要重复点击支付");
					return;
				}
				if( !NetUtil.isConnectInternet(PayConfirmActivity.this) ){
					NetUtil.openWirelessSetting(PayConfirmActivity.this);
				}else{
					//拿到支付权限token
					SimpleJsonReqData 	reqData = new SimpleJsonReqData(104, 2);
					// The reply arrives through the callback. doPay runs only when the reply
					// succeeds, parses to RtnMobilePlatFromTokenObj and carries a non-empty token;
					// every other outcome shows the same failure toast.
					Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
						@Override
						public void onRespJson(RespJson respJson) {
							McLog.d("respJson:"+respJson);
							
							if(respJson.isSuccess()){
								RtnMobilePlatFromTokenObj 		rjObj = DuduJsonUtils.respJson2JsonObj(respJson, RtnMobilePlatFromTokenObj.class);
								if(rjObj !=null && !TextUtils.isEmpty(rjObj.token)){
									doPay(rjObj.token);
								}else{
									McLog.e("拿支付的token失败。。。");
									DuduToast.show("支付失败");
								}
							}else{
								McLog.e("拿支付的token失败。。。");
								DuduToast.show("支付失败");
							}
						}
						
					});
				}
			}
		}
	};
	
	/**
	 * 真正支付
	 */
	void doPay(String token){
		McLog.d("用户点击确认充值按钮");
		UmengEvents.onEvent("pay_ok");
		// Clearing first keeps keys from an earlier payment, such as cardno from a card payment,
		// out of this request. token and ordertype are put for every type.
		factoryUtil.clearMap();
		factoryUtil.put("token", token );
		factoryUtil.put("ordertype", "16");
		
		// Every case except 5 posts to the base order URL; the gaint card type uses the base URL
		// plus "/gaintcard".
		String url = getResources().getString(R.string.orderURL);		
		String gaintUrl = url+"/gaintcard";
		
		switch (payType) {
		// Each case puts its keys into the map before calling execute, and it sets the global
		// AppConsts.DuduPayType label.
		case 1: 		//支付宝快捷支付
			
			McLog.d("快捷支付: "+money+"元");
			factoryUtil.put("fee",String.valueOf(money));
			factoryUtil.put("paytype", "alipaydut");
			AppConsts.DuduPayType = "快捷支付";
			AlipayAsyncTask task1 = new AlipayAsyncTask(activity);  
			task1.execute(url);
			
			break;
			
		case 2: 		//支付宝网页支付
			
			McLog.d("网页支付: "+money+"元");
			factoryUtil.put("fee",String.valueOf(money));
			factoryUtil.put("paytype", "alipaydirect");
			AppConsts.DuduPayType = "网页支付";
			AlipayWebAsyncTask task2 = new AlipayWebAsyncTask(activity);  
			task2.execute(url);
			
			break;
			
		// Types 2, 3 and 4 use the same web task and differ only in the paytype value sent.
		case 3:  //储蓄卡
			McLog.d("储蓄卡支付: "+money+"元");
			factoryUtil.put("fee",String.valueOf(money));
			factoryUtil.put("paytype", "alipaydirectdebit");
			AppConsts.DuduPayType = "储蓄卡支付";
			AlipayWebAsyncTask task6 = new AlipayWebAsyncTask(activity);  
			task6.execute(url);
			
			break;
			
		case 4:  //信用卡
			McLog.d("信用卡支付: "+money+"元");
			factoryUtil.put("fee",String.valueOf(money));
			factoryUtil.put("paytype", "alipaydirectcredit");
			AppConsts.DuduPayType = "信用卡支付";
			AlipayWebAsyncTask task7 = new AlipayWebAsyncTask(activity);  
			task7.execute(url);
			
			break;
			
		case 5:  //巨人一卡通
			McLog.d("巨人一卡通支付: "+gaintAccount+"元");
			// This type puts no fee or paytype key; the card number and password are the only
			// parameters besides token and ordertype.
			factoryUtil.put("cardno", gaintAccount );
			factoryUtil.put("cardpwd", gaintPwd);
			
			AppConsts.DuduPayType = "巨人一卡通支付";
			GaintPayAsyncTask task4 = new GaintPayAsyncTask(activity);
			task4.execute(gaintUrl);
			
			break;
			
		case 6:  //手机充值卡 19pay支付
			McLog.d("手机充值卡支付: "+phoneMoney+"元");
			factoryUtil.put("fee",String.valueOf(phoneMoney));
			factoryUtil.put("paytype", "pay19");
			factoryUtil.put("cardno", phoneAccount);
			factoryUtil.put("cardpwd", phonePwd);
			// phoneCardNo, the card type from the extras, is sent as wayid.
			factoryUtil.put("wayid", phoneCardNo);
			
			AppConsts.DuduPayType = "手机充值卡支付";
			PhonePayAsyncTask task5 = new PhonePayAsyncTask(activity);
			task5.execute(url);
			break;
		case 8: 		//微信支付
			
			McLog.d("微信支付: "+money+"元");
			factoryUtil.put("fee",String.valueOf(money));
			factoryUtil.put("paytype", "wxpay");
			AppConsts.DuduPayType = "微信支付";
			WXpayAsyncTask task3 = new WXpayAsyncTask(activity);  
			task3.execute(url);
			
			break;

		default:
			McLog.e("支付类型出错，没找到这个支付类型，支付类型："+payType);
			DuduToast.shortShow("未知支付类型，请重新选择支付类型");
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Lets the user try again after coming back to this screen, for example after a payment
		// task opens another page and returns here.
		confirmFlag = true;
	}
}
