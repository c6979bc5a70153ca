/*
 * Lets the user turn game points into in-app coins. On creation it shows the account id and coin
 * balance, then asks the native layer (request 104/4) for the point balance. Preset amount rows
 * and a free-entry field share the fields money and isOtherMoney, and the title button's listener
 * checks them against the fetched pointNum. On confirmation it sends request 104/6 with the point
 * count, reports the result and calls FactoryUtil's exit. Points cost 100 per coin, so 50 coins
 * needs 5000 points.
 */
package com.quadania.dudu.ui.alipay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.SimpleJsonReqData;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.pay.RtnDuduPointBillObj;
import com.quadania.dudu.bean.json.resp.pay.RtnPointBillRedeemCoinObj;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;
import com.quadania.dudu.third.payment.util.FactoryUtil;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.util.DisplayUtil;
import com.quadania.dudu.widget.ClearEditText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.dudu.widget.dialog.TwoButtonDialog.OnDialogCallback;

import java.util.HashMap;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class PayPointDetailActivity extends DuduActivity {
	
	/**
	 * Choice codes for chooseMoney; each preset code equals its coin amount, and -1 marks the
	 * free-entry row.
	 */
	private static final int MONEY_CHOOSE_1 = 1;
	private static final int MONEY_CHOOSE_10 = 10;
	private static final int MONEY_CHOOSE_50 = 50;
	private static final int MONEY_CHOOSE_100 = 100;
	private static final int MONEY_CHOOSE_500 = 500;
	private static final int MONEY_CHOOSE_OTHER = -1;
	
	/**
	 * Select which background shape a row gets: top, middle or bottom of the list.
	 */
	private static final int LAYOUT_UP_BG = 100;
	private static final int LAYOUT_MIDDLE_BG = 101;
	private static final int LAYOUT_DOWN_BG = 102;
	
	private static final int WHITE_COLOR = Color.parseColor("#ffffff");
	private static final int DUBI_COLOR = Color.parseColor("#2bb7fc");
	private static final int MONEY_COLOR = Color.parseColor("#ffaa42");
	
	@ViewInject(R.id.dudu_id_tv) TextView duduIdText;
	@ViewInject(R.id.balance_tv) TextView balanceText;
	@ViewInject(R.id.point_tv) TextView pointText;
	
	@ViewInject(R.id.dubi_1) TextView dubi1Text;
	@ViewInject(R.id.dubi_10) TextView dubi10Text;
	@ViewInject(R.id.dubi_50) TextView dubi50Text;
	@ViewInject(R.id.dubi_100) TextView dubi100Text;
	@ViewInject(R.id.dubi_500) TextView dubi500Text;
	
	@ViewInject(R.id.pay_money_1) RelativeLayout money1Layout;
	@ViewInject(R.id.pay_money_10) RelativeLayout money10Layout;
	@ViewInject(R.id.pay_money_50) RelativeLayout money50Layout;
	@ViewInject(R.id.pay_money_100) RelativeLayout money100Layout;
	@ViewInject(R.id.pay_money_500) RelativeLayout money500Layout;
	@ViewInject(R.id.pay_other) RelativeLayout otherLayout;
	@ViewInject(R.id.pay_money_edit) RelativeLayout moneyEditLayout;
	
	@ViewInject(R.id.money_1) TextView money1Text;
	@ViewInject(R.id.money_10) TextView money10Text;
	@ViewInject(R.id.money_50) TextView money50Text;
	@ViewInject(R.id.money_100) TextView money100Text;
	@ViewInject(R.id.money_500) TextView money500Text;
	@ViewInject(R.id.other_money) TextView otherMoneyText;
	@ViewInject(R.id.other_arrow) TextView otherArrowText;
	
	@ViewInject(R.id.txz_edit) TextView txzEdit;	
	@ViewInject(R.id.money_edit) ClearEditText moneyEdit;
	
	@ViewInject(R.id.show_dubi) TextView showDubiText;
	@ViewInject(R.id.show_bili) TextView showBiliText;
	
	
	String txzAccount;
	/**
	 * Coin amount currently chosen; it is 0 or -1 while the free-entry row is selected and no
	 * valid number is typed, and the confirm check rejects both.
	 */
	int money;
	int dubi;
	/**
	 * Points the redemption will cost, set to dubi * 100 only when the confirm button is pressed.
	 */
	long point;	
	GetMainCharInfoObj myInfo;
	int duduId;
	/**
	 * Point balance from the 104/4 reply; it stays 0 until that reply arrives, so until then any
	 * confirmation fails the balance check.
	 */
	long pointNum;
	/**
	 * True while the free-entry row is selected; the confirm check then also requires the field's
	 * text to match money.
	 */
	boolean isOtherMoney;
	
	InputMethodManager im;
	TitleModule titleModule;
	int payType;
	String duihuanStr;
	
	UserModule userModule;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_point_detail);
		
		// Called after setContentView because InjectHelper binds the annotated fields to views in
		// that layout.
		init();
	}

	private void init() {
		InjectHelper.init(this, activity);
		titleModule = new TitleModule(activity, "充值");
		// Keeps the soft keyboard closed when the screen opens; only choosing the free-entry row
		// shows it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		userModule = UserModule.getInstance();
		txzAccount = userModule.getGiantAccount();
		myInfo = userModule.getMainCharInfoObj();
		
		// Moves the title bar's extra button to the right edge with a 15 dp right margin and makes
		// it the confirm button.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.setMargins(0, 0, DisplayUtil.dip2px(context, 15), 0);
		titleModule.btnEdit.setLayoutParams(lp);
		titleModule.btnEdit.setBackgroundResource(R.drawable.pay_confirm_bg);
		titleModule.btnEdit.setVisibility(View.VISIBLE);
		titleModule.btnEdit.setOnClickListener(nextClickListener);
		
		duduIdText.setText(String.valueOf(userModule.getDuduId()));
		// duDuCoins is kept in hundredths of a coin, so a value of 1250 shows as 12.5. Without
		// character info the screen closes.
		if(myInfo != null){
			balanceText.setText(new StringBuilder(String.valueOf(myInfo.duDuCoins / 100f)).append(" 嘟币").toString());
		}else{
			DuduToast.shortShow("抱歉，无法查询余额，请稍后重试。");
			finish();
			UIHelper.doBackAnim(activity);
		}
		
		titleModule.setTitle("巨人点数");		
		// Asynchronous point-balance request; the callback fills pointNum and its label, or closes
		// the screen on failure.
		SimpleJsonReqData reqData = new SimpleJsonReqData(104, 4);
		Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
			@Override
			public void onRespJson(RespJson respJson) {
				if(respJson.isSuccess()){
					RtnDuduPointBillObj obj = DuduJsonUtils.respJson2JsonObj(respJson, RtnDuduPointBillObj.class); 
					McLog.e("obj.dwPointNum:" + obj.dwPointNum);
					pointNum = obj.dwPointNum;
					pointText.setText(new StringBuilder(String.valueOf(pointNum)).append("点").toString());
				}else{
					DuduToast.shortShow("获取点数失败，请重试");
					finish();
					UIHelper.doBackAnim(activity);
				}
			}
		});
		
		moneyEditLayout.setVisibility(View.GONE);		
		money1Layout.setOnClickListener(onClickListener);
		money10Layout.setOnClickListener(onClickListener);
		money50Layout.setOnClickListener(onClickListener);
		money100Layout.setOnClickListener(onClickListener);
		money500Layout.setOnClickListener(onClickListener);
		otherLayout.setOnClickListener(onClickListener);
		
		txzEdit.setText(txzAccount);		
		// Starts with the 10-coin row selected; money is set separately because chooseMoney only
		// changes the views.
		chooseMoney(MONEY_CHOOSE_10);
		money = 10;
		
		// Keeps money and dubi in step with the free-entry field and shows the points needed
		// (typed amount × 100).
		moneyEdit.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s)) {
					try {
						// Integer.valueOf throws on text that is not an int, such as digits past
						// the int range, which sends control to the catch below.
						money = Integer.valueOf(s.toString());
						// Caps one redemption at 99999 coins; setText runs this watcher again with
						// "99999", which passes, so at most 9999900 points are shown.
						if(money >= 100000){
							Toast.makeText(context, "单笔充值不能超过10万嘟币", Toast.LENGTH_LONG).show();
							moneyEdit.setText("99999");
							money = 99999;
						}
						dubi = money;
						showBiliText.setVisibility(View.INVISIBLE);
						showDubiText.setVisibility(View.VISIBLE);
						showDubiText.setText("需消耗点数： "+dubi*100);
					} catch (Exception e) {
						e.printStackTrace();
						moneyEdit.setText("");
						money = 0;
						showBiliText.setVisibility(View.INVISIBLE);
						showDubiText.setVisibility(View.INVISIBLE);
						Toast.makeText(context, "单笔充值不能超过10万嘟币", Toast.LENGTH_LONG).show();
					}
				} else {
					money = 0;
					dubi = 0;
					showBiliText.setVisibility(View.INVISIBLE);
					showDubiText.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		// Registers this activity with FactoryUtil's shared instance, whose exit is called after
		// the redemption reply.
		FactoryUtil.getInstance().addActivity(activity);
	}
	
	
	/**
	 * Marks exactly one row as pressed and every other row as normal, then shows or hides the
	 * amount field and keyboard. The free-entry row is always the bottom row and passes isOther,
	 * so its arrow view gets a background drawable rather than a text colour. A code matching no
	 * case changes nothing.
	 */
	private void chooseMoney(int choice){
		switch(choice){
		case MONEY_CHOOSE_1:
			setPressState(money1Layout, dubi1Text, money1Text, false, LAYOUT_UP_BG);
			setNormalState(money10Layout, dubi10Text, money10Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money50Layout, dubi50Text, money50Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money100Layout, dubi100Text, money100Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money500Layout, dubi500Text, money500Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(otherLayout, otherMoneyText, otherArrowText, true, LAYOUT_DOWN_BG);
			moneyEditLayout.setVisibility(View.GONE);
			moneyEdit.clearFocus();
			im.hideSoftInputFromWindow(moneyEdit.getWindowToken(), 0);
			break;
		case MONEY_CHOOSE_10:
			setNormalState(money1Layout, dubi1Text, money1Text, false, LAYOUT_UP_BG);
			setPressState(money10Layout, dubi10Text, money10Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money50Layout, dubi50Text, money50Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money100Layout, dubi100Text, money100Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money500Layout, dubi500Text, money500Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(otherLayout, otherMoneyText, otherArrowText, true, LAYOUT_DOWN_BG);
			moneyEditLayout.setVisibility(View.GONE);
			moneyEdit.clearFocus();
			im.hideSoftInputFromWindow(moneyEdit.getWindowToken(), 0);
			break;
		case MONEY_CHOOSE_50:
			setNormalState(money1Layout, dubi1Text, money1Text, false, LAYOUT_UP_BG);
			setNormalState(money10Layout, dubi10Text, money10Text, false, LAYOUT_MIDDLE_BG);
			setPressState(money50Layout, dubi50Text, money50Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money100Layout, dubi100Text, money100Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money500Layout, dubi500Text, money500Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(otherLayout, otherMoneyText, otherArrowText, true, LAYOUT_DOWN_BG);
			moneyEditLayout.setVisibility(View.GONE);
			moneyEdit.clearFocus();
			im.hideSoftInputFromWindow(moneyEdit.getWindowToken(), 0);
			break;
		case MONEY_CHOOSE_100:
			setNormalState(money1Layout, dubi1Text, money1Text, false, LAYOUT_UP_BG);
			setNormalState(money10Layout, dubi10Text, money10Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money50Layout, dubi50Text, money50Text, false, LAYOUT_MIDDLE_BG);
			setPressState(money100Layout, dubi100Text, money100Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money500Layout, dubi500Text, money500Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(otherLayout, otherMoneyText, otherArrowText, true, LAYOUT_DOWN_BG);
			moneyEditLayout.setVisibility(View.GONE);
			moneyEdit.clearFocus();
			im.hideSoftInputFromWindow(moneyEdit.getWindowToken(), 0);
			break;
		case MONEY_CHOOSE_500:
			setNormalState(money1Layout, dubi1Text, money1Text, false, LAYOUT_UP_BG);
			setNormalState(money10Layout, dubi10Text, money10Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money50Layout, dubi50Text, money50Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money100Layout, dubi100Text, money100Text, false, LAYOUT_MIDDLE_BG);
			setPressState(money500Layout, dubi500Text, money500Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(otherLayout, otherMoneyText, otherArrowText, true, LAYOUT_DOWN_BG);
			moneyEditLayout.setVisibility(View.GONE);
			moneyEdit.clearFocus();
			im.hideSoftInputFromWindow(moneyEdit.getWindowToken(), 0);
			break;
		case MONEY_CHOOSE_OTHER:
			setNormalState(money1Layout, dubi1Text, money1Text, false, LAYOUT_UP_BG);
			setNormalState(money10Layout, dubi10Text, money10Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money50Layout, dubi50Text, money50Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money100Layout, dubi100Text, money100Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money500Layout, dubi500Text, money500Text, false, LAYOUT_MIDDLE_BG);
			setPressState(otherLayout, otherMoneyText, otherArrowText, true, LAYOUT_DOWN_BG);
			// clearFocus before requestFocus makes the field take focus again even if it already
			// had it, so showSoftInput has a focused view to open the keyboard for.
			moneyEditLayout.setVisibility(View.VISIBLE);
			moneyEdit.setFocusable(true);
			moneyEdit.setFocusableInTouchMode(true);
			moneyEdit.clearFocus();
			moneyEdit.requestFocus();
			im.showSoftInput(moneyEdit, 0);
			break;
		}
	}
	
	/**
	 * Gives a row its pressed look: the background drawable matching layoutPos and white text on
	 * the first label. A layoutPos other than the three constants leaves the background unchanged.
	 */
	private void setPressState(RelativeLayout relativeLayout, TextView tv1, TextView tv2, boolean isOther, int layoutPos){
		if(layoutPos == LAYOUT_UP_BG){
			relativeLayout.setBackgroundResource(R.drawable.pay_item_up_press);
		}else if(layoutPos == LAYOUT_MIDDLE_BG){
			relativeLayout.setBackgroundResource(R.drawable.pay_item_middle_press);
		}else if(layoutPos == LAYOUT_DOWN_BG){
			relativeLayout.setBackgroundResource(R.drawable.pay_item_down_press);
		}
		tv1.setTextColor(WHITE_COLOR);
		// For the free-entry row tv2 is the arrow, so it swaps its background drawable instead of
		// its text colour.
		if(isOther){
			tv2.setBackgroundResource(R.drawable.contact_item_down);
		}else{
			tv2.setTextColor(WHITE_COLOR);
		}
	}
	
	/**
	 * Mirror of setPressState that restores a row's normal background and colours; chooseMoney
	 * calls it for every row except the chosen one.
	 */
	private void setNormalState(RelativeLayout relativeLayout, TextView tv1, TextView tv2, boolean isOther, int layoutPos){
		if(layoutPos == LAYOUT_UP_BG){
			relativeLayout.setBackgroundResource(R.drawable.pay_item_up);
		}else if(layoutPos == LAYOUT_MIDDLE_BG){
			relativeLayout.setBackgroundResource(R.drawable.pay_item_middle);
		}else if(layoutPos == LAYOUT_DOWN_BG){
			relativeLayout.setBackgroundResource(R.drawable.pay_item_down);
		}
		tv1.setTextColor(DUBI_COLOR);
		if(isOther){
			tv2.setBackgroundResource(R.drawable.contact_item_up);
		}else{
			tv2.setTextColor(MONEY_COLOR);
		}
	}
	
	/**
	 * Confirm button: checks the account text, the amount range, the free-entry text and the point
	 * balance in that order. Only when all pass does it open the confirmation dialog that sends
	 * the redemption.
	 */
	OnClickListener nextClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			
			txzAccount = txzEdit.getText().toString();
			// An empty account text closes the screen instead of just warning.
			if(txzAccount.equals("")){
				Toast.makeText(context, "巨人通行证无效!", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			// Matches the watcher's cap: valid amounts are 1 to 99999 coins.
			if(money <= 0 || money >= 100000){
				Toast.makeText(context, "请输入一个有效的嘟币数", Toast.LENGTH_LONG).show();
			}else{
				// Guards against a typed value that no longer matches money, for example after the
				// field was cleared.
				if(isOtherMoney && ( moneyEdit.getText().toString().equals("") || Integer.valueOf(moneyEdit.getText().toString()) != money)){
					Toast.makeText(context, "请输入一个有效的嘟币数", Toast.LENGTH_LONG).show();
				}else{
					dubi = money;
					// One coin costs 100 points, so choosing 500 coins gives 50000 points to
					// compare with pointNum.
					point = dubi * 100;
					if(point > pointNum){
						Toast.makeText(context, "您兑换的点数大于点数余额，请重新选择", Toast.LENGTH_LONG).show();
					}else{						
						TwoButtonDialog dialog = new TwoButtonDialog(context);
						dialog.setButtonText("确认", "取消");
						dialog.setTitle("提示");
						dialog.setMessage("确认用" + point + "点数兑换" + dubi + "嘟币?");
						dialog.setOnDialogCalback(new OnDialogCallback() {
							
							@Override
							public void onOk(TwoButtonDialog dialog) {															
								
								// Redemption request; the point count goes as a decimal string
								// under the key dwPointNum.
								SimpleJsonReqData reqData = new SimpleJsonReqData(104, 6);
								reqData.put("dwPointNum", new StringBuilder(String.valueOf(point)).toString());
								Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
									@Override
									public void onRespJson(RespJson respJson) {
										if(respJson.isSuccess()){
											RtnPointBillRedeemCoinObj obj = DuduJsonUtils.respJson2JsonObj(respJson, RtnPointBillRedeemCoinObj.class);
											//兑换嘟币成功统计
											HashMap<String, String> map = new HashMap<String, String>();
											// The reply's point count turned back into coins for
											// the analytics event, for example 5000 points
											// counting as 50 coins.
											int coins = (int) (obj.dwPointNum / 100);
											map.put("pay_type", "巨人点数*" + coins);
											UmengEvents.onEvent("pay_total", map, coins);
											
											McLog.e("当前嘟币数：" + obj.dwCoin);
											McLog.e("本次兑换点数：" + obj.dwPointNum );
											McLog.e("剩余点数：" + obj.dwBalance);
											// dwCoin is in hundredths like duDuCoins, so it is
											// divided by 100 for display.
											Toast.makeText(context, "恭喜您，本次兑换成功点数：" + obj.dwPointNum + "，剩余点数：" + obj.dwBalance + "。当前嘟币数：" + String.valueOf(obj.dwCoin / (float) 100), Toast.LENGTH_LONG).show();
										}else{
											McLog.e("对不起，兑换失败，请稍后重试。");
										}
										// Runs after both success and failure, so the screen
										// leaves whatever the reply.
										FactoryUtil.getInstance().exit();		
										UIHelper.doBackAnim(activity);
									}
								});
								// The dialog is dismissed right after the request is sent, without
								// waiting for the reply.
								dialog.dismiss();
							}
							
							@Override
							public void onCancel(TwoButtonDialog dialog) {
								dialog.dismiss();
							}
						});
						// The dialog can't be dismissed by the back key or an outside tap, so it
						// ends only through its two buttons.
						Dialog d = dialog.create();
						d.setCancelable(false);
						d.setCanceledOnTouchOutside(false);
						d.show();
					}
				}
			}
			
		}
	};
	
	/**
	 * Row taps: updates the views through chooseMoney, then sets money to the row's amount and
	 * clears isOtherMoney.
	 */
	OnClickListener onClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {			
			switch(v.getId()){
			case R.id.pay_money_1:
				chooseMoney(MONEY_CHOOSE_1);
				money = 1;
				isOtherMoney = false;
				break;
			case R.id.pay_money_10:
				chooseMoney(MONEY_CHOOSE_10);
				money = 10;
				isOtherMoney = false;
				break;
			case R.id.pay_money_50:
				chooseMoney(MONEY_CHOOSE_50);
				money = 50;
				isOtherMoney = false;
				break;
			case R.id.pay_money_100:
				chooseMoney(MONEY_CHOOSE_100);
				money = 100;
				isOtherMoney = false;
				break;
			case R.id.pay_money_500:
				chooseMoney(MONEY_CHOOSE_500);
				money = 500;
				isOtherMoney = false;
				break;
			case R.id.pay_other:
				chooseMoney(MONEY_CHOOSE_OTHER);
				// The amount field starts empty, so money stays at or below zero until a number is
				// typed and confirming before then is rejected.
				money = -1;
				moneyEdit.setText("");
				isOtherMoney = true;
				break;
			}
		}
		
	};
}
