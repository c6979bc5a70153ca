/*
 * Shows the user's pending income and routes taps to the detail, withdrawal-account, withdraw and
 * protocol screens. Each onResume calls requestData, which fetches an overview through Volley and
 * stores isSpecial, verifyState and isHaveBank in fields. onClick and checkVerify decide from
 * those fields, so before the first response they hold their defaults (0, 0, false). A tap on the
 * bank row in any state other than 1 or 2 goes through needVerify, which opens the account setup
 * screen directly or only after VerifyDialog reports success.
 */
package com.quadania.dudu.ui.cash;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.http.obj.cash.GoldOverviewObj;
import com.quadania.dudu.bean.http.obj.cash.MobileVerifyObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.ui.cash.Widget.BankWidget;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.ui.publiclive.widget.VerifyDialog;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.OneButtonDialog;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * "我的账户"交互
 * 重要交互 requestData
 * 主要交互 checkVerify、setAccountState
 */
public class InComeFragment extends DuduCommonFragment implements View.OnClickListener{

	@ViewInject(R.id.ll_income_detail)LinearLayout 	llDetaile;//我的明细
	@ViewInject(R.id.ll_income_bank)LinearLayout 	llBank;//绑定银行卡
	@ViewInject(R.id.iv_income_bank_icon)ImageView 	ivBank;//银行图标

	@ViewInject(R.id.tv_income_day)	TextView 		tvDay;  //待兑换收益
	@ViewInject(R.id.tv_income_bank)TextView 		tvBank;
	@ViewInject(R.id.tv_income_progress)TextView 	tvProgress;
	@ViewInject(R.id.tv_income_withdraw)Button 		tvWithdraw;//提现
	@ViewInject(R.id.tv_income_protocol)TextView 	tvProtocol;

	TitleModule titleModule;
	
	/*
	 * 用来表示服务器返回来的资料
	 * isHaveBank 是否有银行卡
	 */
	int     isSpecial;     //是否为公司化主播 1 是 0 否
	/**
	 * States 1 and 2 send bank-row taps to the account info screen; 0, 3 and any other value go
	 * through needVerify first.
	 */
	int 	verifyState;   //0未设置, 1待审核, 2审核成功, 3审核失败
	boolean isHaveBank=false;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fm_me_income;
	}

	@Override
	protected void init(Bundle savedInstance) {
		// Must run before the listeners below, since the injected view fields are unset until
		// then.
		InjectHelper.init(this, contentView);
		titleModule=new TitleModule(activity, contentView, "我的账户");
		llDetaile.setOnClickListener(this);
		llBank.setOnClickListener(this);
		tvWithdraw.setOnClickListener(this);
		tvProtocol.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume means coming back from the account or withdraw screens
		// refreshes the fields that onClick depends on.
		requestData();  // 获取数据
	}
	
	/**
	 * 按键的处理
	 */
	@Override
	public void onClick(View v) {
		if (v ==llDetaile){
			gotoDetailFm();
		}else if (v ==llBank){  // 提现账户设置界面
			if (verifyState==1||verifyState==2){// 审核中或者审核成功
				gotoAccountInfoFm();
			}else {  
				needVerify();   // 手机号绑定       
			}
		}else if (v ==tvWithdraw){
			// checkVerify shows its own toast or dialog when it refuses, so nothing else is needed
			// here.
			if (checkVerify()){
				gotoWithdrawFm();//提现
			}
		}else if (v ==tvProtocol){
			gotoProtocolFm();//协议
		}
	}	
	
	
	/**
	 * 返回值为true可以跳转到提现界面 
	 * 1.判断是否属于公司化主播 			（是  不能提现）
	 * 2.判断verifyState  			1 待审核  2 审核成功  3 审核失败）
	 * 3.判断是否设置了提现账号    isHaveBank
	 * 4.这里没有对是否实名制进行判断
	 */
	boolean checkVerify(){
		//1.是否为公司化主播
		if (isSpecial==1){
			// Checked first, so a company anchor is refused even with a bank card set and an
			// approved review.
			DuduToast.show("您属于公司化主播，不提供自助提现功能，提现请与您所在频道联系");
			return false;
		}
		//2.判断账户设置审核状态  1 待审核  2 审核成功  3 审核失败）
		if (verifyState==1){
			OneButtonDialog dialog = new OneButtonDialog(context);
            dialog.setButtonText("确定");
            dialog.setMessage("您的提现账户信息正在审核中，暂时不提供提现功能，请耐心等待");
            dialog.setOnPromptDialogCallback(new OneButtonDialog.OnPromptDialogCallback() {
				@Override
				public void onOk(OneButtonDialog dialog) {
					dialog.dismiss();
				}
			});
            dialog.setTitle("提现账户信息已经提交");
            dialog.create();
            dialog.show();
			return false;
		}
		//3.判断是否设置提现账号
		if (!isHaveBank){
			DuduToast.show("尚未设置提现资料");
			return false;
		}
		return true;
	}
	
	/*---------------------------跳转界面-------------------------------*/
	
	void gotoDetailFm(){
		DuduCommonFragmentActivity.lanuch(this, 0, new DuduCommonRequestParam(CashDetailFragment.class));
	}
	void gotoAccountFm(){
		DuduCommonFragmentActivity.lanuch(this, 0, new DuduCommonRequestParam(CashAccountFragment.class));
	}
	void gotoAccountInfoFm(){
		DuduCommonFragmentActivity.lanuch(this, 0, new DuduCommonRequestParam(CashAccountInfoFragment.class));
	}
	
	void gotoWithdrawFm(){
		DuduCommonFragmentActivity.lanuch(this, 0, new DuduCommonRequestParam(CashWithdrawFragment.class));
	}
	
	void gotoProtocolFm(){
		CashProtocolFragment.ProtocolFragmentRequestParam param=new CashProtocolFragment.ProtocolFragmentRequestParam();
		param.fragmentClass	=CashProtocolFragment.class;
		// Tells CashProtocolFragment which protocol text to show.
		param.protocalName	="AwardProtocol";
		DuduCommonFragmentActivity.lanuch(this, 0, param);
	}


	/**
	 * 代表主页返回的数据  重要交互
	 */
	void requestData(){
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("uid"		, ""+CurrentUserInfo.getUID());
		m.put("token"	, ""+CurrentUserInfo.getToken());
		GsonRequest<GoldOverviewObj> request=new GsonRequest<GoldOverviewObj>(
				UtilText.httpBuildQuery(Urls.PL_CASH_OVERVIEW, m),
				GoldOverviewObj.class, new Response.Listener<GoldOverviewObj>() {
					@Override
					public void onResponse(GoldOverviewObj response) {
						// Code 0 is success; any other code shows response.error and leaves the
						// fields at their previous values.
						if (response.code==0){
							//设置待提现金额
							tvDay.setText(String.valueOf(response.data.waitExchangeRMB));
							//设置是否属于公司化主播
							isSpecial=response.data.isSpecial;
							//设置审核属性 1 待审核  2 审核成功   3 审核失败
							verifyState=response.data.verifyState;
							//设置提现资料：是否绑定银行卡
							if (TextUtils.isEmpty(response.data.bankCard)){
								isHaveBank=false;
								ivBank.setVisibility(View.GONE);
							}else{
								isHaveBank=true;
								tvBank.setText(""+response.data.bankCard);
								ivBank.setVisibility(View.VISIBLE);
								// bankType is used directly as an index into BankWidget.icons, so
								// it must lie in 0..12 and follow the order of BankWidget.names.
								ivBank.setBackgroundResource(BankWidget.icons[response.data.bankType]);
							}
							//根据审核状态设置显示提现资料
							setAccountState(verifyState);
							//提现进度
							if (response.data.waitExchangeRecord==0){
								tvProgress.setText("");
							}else{
								tvProgress.setText("当前有"+response.data.waitExchangeRecord+"笔提现正在流程中");
							}
						}else{
							DuduToast.shortShow(response.error);
						}
					}
				},
				new Response.ErrorListener() {
					// Network errors are ignored, so the screen and fields keep whatever the last
					// successful response set.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}
		);
		VolleyUtil.getInstance(context.getApplicationContext()).getRequestQueue().add(request);
	}
	/**
	 * 查询是否需要手机验证
	 */
	void needVerify(){
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("uid"		, ""+CurrentUserInfo.getUID());
		m.put("token"	, ""+CurrentUserInfo.getToken());
		GsonRequest<MobileVerifyObj> request=new GsonRequest<MobileVerifyObj>(
				UtilText.httpBuildQuery(Urls.PL_NEED_VERIFY, m),
				MobileVerifyObj.class, new Response.Listener<MobileVerifyObj>() {
					@Override
					public void onResponse(MobileVerifyObj response) {
						if (response.code==0){
							// 0 means no phone check is needed; any other value shows the dialog
							// for the returned phone number.
							if ( response.data.needVerify==0){
								gotoAccountFm();
							}else{
								showVerifyDialog(response.data.phoneNum);
							}
						}else{
							DuduToast.shortShow(response.error);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}
		);
		VolleyUtil.getInstance(context.getApplicationContext()).getRequestQueue().add(request);
	}


	/**
	 * 显示手机验证对话框，验证通过后跳转到提现账号设置界面
	 */
	void showVerifyDialog(String phoneNumber)
	{	
        // The response can arrive after the user has left, and showing a dialog on a finishing or
        // destroyed Activity fails, so it is skipped.
        if (context instanceof Activity && (((Activity)context).isDestroyed() || ((Activity)context).isFinishing()))
		{
        	return;
		}

        VerifyDialog dialog = new VerifyDialog(context, phoneNumber);
		dialog.setOnVerifyCallback(new VerifyDialog.OnVerifyCallback() {
			@Override
			public void onVerifySuccess() {
				gotoAccountFm();//跳转到提现账号输入界面
			}
		});
		
		final Window window = dialog.getWindow();
		final WindowManager.LayoutParams params=window.getAttributes();
		// Makes the dialog span the full screen width; the attributes are written back before show
		// so they take effect.
		params.width= AppContext.SCREEN_WIDTH;
		//设置生效
		window.setAttributes(params);
        dialog.show();
	}
	
	
    /**
     * Maps the review state to the bank-row text; state 2 and unknown values keep the card text
     * and icon set in requestData.
     */
    void setAccountState(int verifyState){
    	switch (verifyState) {
    	case 0:
    		ivBank.setVisibility(View.GONE);
    		tvBank.setText("尚未设置提现资料");
    		break;
    	case 1:
    		ivBank.setVisibility(View.GONE);
    		tvBank.setText("正在审核提现资料");
    		break;
		case 2:
			//审核成功，银行卡信息已在requestData中设置
			break;
		case 3:
    		ivBank.setVisibility(View.GONE);
    		tvBank.setText("提现资料审核失败");
    		break;
		default:
			break;
		}
    	
    }

}
