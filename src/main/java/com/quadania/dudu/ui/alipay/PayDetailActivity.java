/*
 * Lets the user pick a recharge amount and a payment method, then hands the order to
 * PayConfirmActivity. init wires the views, reads the payment type from the intent, fills in the
 * account, id and balance, and preselects the 10 amount. Each tile click calls chooseMoney to
 * redraw the tiles and sets money. A TextWatcher keeps money and dubi in step with the
 * custom-amount box. The title-bar button runs nextClickListener, which checks the shared money
 * and isOtherMoney state, recomputes dubi with discountMoney, and starts the confirm screen with
 * those values in a Bundle.
 */
package com.quadania.dudu.ui.alipay;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.util.Utils;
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
import org.liushui.mycommons.android.log.McLog;

/**
 * Recharge screen; money, dubi and isOtherMoney are shared between the tile clicks, the text
 * watcher and the next-step handler.
 */
public class PayDetailActivity extends DuduActivity {

	/**
	 * Pressed tiles use white text; normal tiles use DUBI_COLOR for the first text and MONEY_COLOR
	 * for the second.
	 */
	private static final int WHITE_COLOR = Color.parseColor("#ffffff");
	private static final int DUBI_COLOR = Color.parseColor("#2bb7fc");
	private static final int MONEY_COLOR = Color.parseColor("#ffaa42");

	/**
	 * Position tags for a tile in the list; setPressState and setNormalState use them to pick the
	 * top, middle or bottom background drawable.
	 */
	private static final int LAYOUT_UP_BG = 100;
	private static final int LAYOUT_MIDDLE_BG = 101;
	private static final int LAYOUT_DOWN_BG = 102;

	/**
	 * Each preset value is both a chooseMoney selector and the amount stored in money when that
	 * tile is clicked.
	 */
	private static final int MONEY_CHOOSE_1 = 1;
	private static final int MONEY_CHOOSE_10 = 10;
	private static final int MONEY_CHOOSE_50 = 50;
	private static final int MONEY_CHOOSE_100 = 100;
	private static final int MONEY_CHOOSE_500 = 500;
	/**
	 * Sentinel for the custom-amount tile; money holds -1 until a number is typed, so the
	 * next-step range check rejects it.
	 */
	private static final int MONEY_CHOOSE_OTHER = -1;

	// 标题模块
	TitleModule titleModule;

	// 界面控件
	@ViewInject(R.id.show_dubi)
	TextView showDubiText;
	@ViewInject(R.id.show_bili)
	TextView showBiliText;
	@ViewInject(R.id.money_edit)
	ClearEditText moneyEdit;
	@ViewInject(R.id.pay_money_edit)
	RelativeLayout moneyEditLayout;
	@ViewInject(R.id.txz_edit)
	TextView txzEdit;
	@ViewInject(R.id.pay_money_1)
	RelativeLayout money1Layout;
	@ViewInject(R.id.pay_money_10)
	RelativeLayout money10Layout;
	@ViewInject(R.id.pay_money_50)
	RelativeLayout money50Layout;
	@ViewInject(R.id.pay_money_100)
	RelativeLayout money100Layout;
	@ViewInject(R.id.pay_money_500)
	RelativeLayout money500Layout;
	@ViewInject(R.id.pay_other)
	RelativeLayout otherLayout;
	@ViewInject(R.id.dubi_1)
	TextView dubi1Text;
	@ViewInject(R.id.dubi_10)
	TextView dubi10Text;
	@ViewInject(R.id.dubi_50)
	TextView dubi50Text;
	@ViewInject(R.id.dubi_100)
	TextView dubi100Text;
	@ViewInject(R.id.dubi_500)
	TextView dubi500Text;
	@ViewInject(R.id.other_arrow)
	TextView otherArrowText;
	@ViewInject(R.id.money_1)
	TextView money1Text;
	@ViewInject(R.id.money_10)
	TextView money10Text;
	@ViewInject(R.id.money_50)
	TextView money50Text;
	@ViewInject(R.id.money_100)
	TextView money100Text;
	@ViewInject(R.id.money_500)
	TextView money500Text;
	@ViewInject(R.id.other_money)
	TextView otherMoneyText;
	@ViewInject(R.id.balance_tv)
	TextView balanceText;
	@ViewInject(R.id.dudu_id_tv)
	TextView duduIdText;

	// 系统Module
	UserModule userModule;

	// 支付类型、充值金额
	int money;
	int dubi;
	/**
	 * Payment method code; the title switch in init names 1, 2, 3, 4 and 8, and any other value
	 * gets the plain recharge title.
	 */
	int payType;
	int duduId;

	// 兑换折扣比例
	private static final double BILI_99 = 0.99;
	/**
	 * Multipliers turned into a percentage by discount(): 0.99 gives 102, 0.97 gives 104, and 0.96
	 * gives 105. The 0.96 value is stored under the name BILI_95 and is used for the 2000-and-up
	 * tier.
	 */
	private static final double BILI_97 = 0.97;
	private static final double BILI_95 = 0.96;
	final int bili_500 = (int) Math.ceil(100 / BILI_99);

	// 用户信息
	String txzAccount;
	GetMainCharInfoObj myInfo;
	String duihuanStr;
	/**
	 * True only while the custom-amount tile is selected; nextClickListener uses it to cross-check
	 * money against the edit box.
	 */
	boolean isOtherMoney;
	InputMethodManager im;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_detail);
		init();
	}

	private void init() {
		// The @ViewInject fields are not assigned anywhere else in this class, so this call has to
		// come before any of them is used below.
		InjectHelper.init(this, activity);
		titleModule = new TitleModule(activity, "充值");
		// Keeps the keyboard hidden when the screen opens; chooseMoney still shows it on request
		// when the custom tile is picked.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		im = (InputMethodManager) this.getSystemService(Service.INPUT_METHOD_SERVICE);
		userModule = UserModule.getInstance();
		txzAccount = userModule.getGiantAccount();
		myInfo = userModule.getMainCharInfoObj();

		// 标题处理
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The title bar's edit button is moved to the right with a 15dp margin and reused as the
		// next-step button.
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.setMargins(0, 0, DisplayUtil.dip2px(context, 15), 0);
		titleModule.btnEdit.setLayoutParams(lp);
		titleModule.btnEdit.setBackgroundResource(R.drawable.pay_next_step_bg);
		titleModule.btnEdit.setVisibility(View.VISIBLE);
		titleModule.btnEdit.setOnClickListener(nextClickListener);

		// Initialize DuDuId、Balance
		duduIdText.setText(String.valueOf(userModule.getDuduId()));
		// The balance is shown divided by 100, so duDuCoins of 12345 displays as 123.45; a null
		// character info shows an error text instead.
		if (myInfo != null) {
			balanceText.setText(String.valueOf(myInfo.duDuCoins / 100f) + " 嘟币");
		} else {
			balanceText.setText("抱歉，无法查询余额。");
		}

		// 接收支付信息
		if (getIntent() != null) {
			// When an intent exists, a missing PayType extra falls back to 2. The checks for
			// installed Alipay apps run only when getIntent() returns null.
			payType = getIntent().getIntExtra("PayType", 2);
		} else {
			// 如果没有安装快捷支付，则默认支付宝网页支付
			if (!Utils.isExistMsp(context) && !Utils.isExistClient(context)) {
				McLog.d("-----系统中没有安装快捷支付，则默认支付宝网页支付");
				payType = 2;
			} else {
				// 如果安装了快捷支付，则默认支付宝快捷支付
				McLog.d("-----系统中安装了快捷支付，则默认支付宝快捷支付");
				payType = 1;
			}
		}
		// 初始化支付方式名称
		switch (payType) {
		case 1:
			titleModule.setTitle("支付宝快捷支付");
			break;
		case 2:
			titleModule.setTitle("支付宝网页支付");
			break;
		case 3:
			titleModule.setTitle("储蓄卡");
			break;
		case 4:
			titleModule.setTitle("信用卡");
			break;
		case 8:
			titleModule.setTitle("微信支付");
			break;
		default:
			titleModule.setTitle("充值");
			break;
		}

		// 处理 充值面值 TextView 及 EditText
		// 排列方式 1、10、50、100、500、其他（其他及自定义金额，排列在最后）
		moneyEditLayout.setVisibility(View.GONE);
		// All six tiles share one listener, which tells them apart by view id.
		money1Layout.setOnClickListener(onClickListener);
		money10Layout.setOnClickListener(onClickListener);
		money50Layout.setOnClickListener(onClickListener);
		money100Layout.setOnClickListener(onClickListener);
		money500Layout.setOnClickListener(onClickListener);
		otherLayout.setOnClickListener(onClickListener);
		txzEdit.setText(txzAccount);

		// 充值面值默认显示为 10 元
		chooseMoney(MONEY_CHOOSE_10);
		// chooseMoney only redraws the tiles, so the matching amount has to be stored in money
		// separately; isOtherMoney keeps its default of false.
		money = MONEY_CHOOSE_10;

		// 监听【其他-金额】输入
		moneyEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty box clears money and dubi and hides both hint texts, so next-step sees
				// a non-positive amount.
				if (!TextUtils.isEmpty(s)) {
					try {
						// Non-numeric or too-long input makes valueOf throw, and the catch block
						// clears the box. For example, "12345678901" exceeds the int range.
						money = Integer.valueOf(s.toString());
						// Amounts of 100000 or more are clamped to 99999. The setText call
						// re-enters this watcher with "99999", which lands in the 2000-and-up
						// tier.
						if (money >= 100000) {
							Toast.makeText(context, "单笔充值金额不能超过10万元", Toast.LENGTH_LONG).show();
							moneyEdit.setText("99999");
							money = 99999;
						}
						// Below 500 no bonus applies, so one coin per unit and the discount hints
						// are hidden.
						if (money < 500) {
							dubi = money;
							showBiliText.setVisibility(View.INVISIBLE);
							showDubiText.setVisibility(View.INVISIBLE);
						} else if (money >= 500 && money < 1000) {
							// For example, 500 gives 500 * 102 / 100 = 510 coins and 1000 gives
							// 1040. Integer division drops fractions, so 999 gives 1018.
							dubi = discountMoney(money);
							showBiliText.setText("（" + "99折）");
							showBiliText.setVisibility(View.VISIBLE);
							showDubiText.setText("可兑换 " + dubi + " 嘟币");
							showDubiText.setVisibility(View.VISIBLE);
						} else if (money >= 1000 && money < 2000) {
							dubi = discountMoney(money);
							showBiliText.setText("（" + "97折）");
							showBiliText.setVisibility(View.VISIBLE);
							showDubiText.setText("可兑换 " + dubi + " 嘟币");
							showDubiText.setVisibility(View.VISIBLE);
						} else if (money >= 2000 && money < 100000) {
							dubi = discountMoney(money);
							showBiliText.setText("（" + "96折）");
							showBiliText.setVisibility(View.VISIBLE);
							showDubiText.setText("可兑换 " + dubi + " 嘟币");
							showDubiText.setVisibility(View.VISIBLE);
						} else {
							dubi = money;
						}
					} catch (Exception e) {
						// Clearing the box re-runs this watcher with empty text, which also resets
						// dubi to 0.
						e.printStackTrace();
						moneyEdit.setText("");
						money = 0;
						showBiliText.setVisibility(View.INVISIBLE);
						showDubiText.setVisibility(View.INVISIBLE);
						Toast.makeText(context, "单笔充值金额不能超过10万元", Toast.LENGTH_LONG).show();
					}
				} else {
					money = 0;
					dubi = 0;
					showBiliText.setVisibility(View.INVISIBLE);
					showDubiText.setVisibility(View.INVISIBLE);
				}
			}
		});

		FactoryUtil.getInstance().addActivity(activity);

	}

	/**
	 * 控制金额选择
	 * 
	 * @param moneyType
	 */
	private void chooseMoney(int moneyType) {
		// Exactly one tile is drawn pressed and the other five normal. A preset choice hides the
		// custom box and the keyboard; the custom choice shows the box, focuses it and opens the
		// keyboard.
		switch (moneyType) {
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

		// For the custom tile the second view is the arrow, which gets a background swap instead
		// of a text color change.
		case MONEY_CHOOSE_OTHER:
			setNormalState(money1Layout, dubi1Text, money1Text, false, LAYOUT_UP_BG);
			setNormalState(money10Layout, dubi10Text, money10Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money50Layout, dubi50Text, money50Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money100Layout, dubi100Text, money100Text, false, LAYOUT_MIDDLE_BG);
			setNormalState(money500Layout, dubi500Text, money500Text, false, LAYOUT_MIDDLE_BG);
			setPressState(otherLayout, otherMoneyText, otherArrowText, true, LAYOUT_DOWN_BG);
			moneyEditLayout.setVisibility(View.VISIBLE);
			// Focus is cleared and then requested again, so the box takes focus even if it already
			// had it, before the keyboard is requested.
			moneyEdit.setFocusable(true);
			moneyEdit.setFocusableInTouchMode(true);
			moneyEdit.clearFocus();
			moneyEdit.requestFocus();
			im.showSoftInput(moneyEdit, 0);
			break;
		}
	}

	/**
	 * 点击选择
	 * 
	 * @param relativeLayout
	 * @param firstText
	 * @param secondText
	 * @param isOther
	 * @param layoutPos
	 */
	private void setPressState(RelativeLayout relativeLayout, TextView firstText, TextView secondText, boolean isOther, int layoutPos) {
		// The 1 tile uses the top background, the 10 to 500 tiles the middle one, and the custom
		// tile the bottom one; any other tag leaves the background unchanged.
		if (layoutPos == LAYOUT_UP_BG) {
			relativeLayout.setBackgroundResource(R.drawable.pay_item_up_press);
		} else if (layoutPos == LAYOUT_MIDDLE_BG) {
			relativeLayout.setBackgroundResource(R.drawable.pay_item_middle_press);
		} else if (layoutPos == LAYOUT_DOWN_BG) {
			relativeLayout.setBackgroundResource(R.drawable.pay_item_down_press);
		}
		// 设置字体等变化
		firstText.setTextColor(WHITE_COLOR);
		// isOther marks the arrow view, whose background drawable is swapped rather than its text
		// color.
		if (isOther) {
			secondText.setBackgroundResource(R.drawable.contact_item_down);
		} else {
			secondText.setTextColor(WHITE_COLOR);
		}
	}

	/**
	 * 正常背景色
	 * 
	 * @param relativeLayout
	 * @param firstText
	 * @param secondText
	 * @param isOther
	 * @param layoutPos
	 */
	private void setNormalState(RelativeLayout relativeLayout, TextView firstText, TextView secondText, boolean isOther, int layoutPos) {
		// Mirror of setPressState with the unpressed drawables and the normal text colors.
		if (layoutPos == LAYOUT_UP_BG) {
			relativeLayout.setBackgroundResource(R.drawable.pay_item_up);
		} else if (layoutPos == LAYOUT_MIDDLE_BG) {
			relativeLayout.setBackgroundResource(R.drawable.pay_item_middle);
		} else if (layoutPos == LAYOUT_DOWN_BG) {
			relativeLayout.setBackgroundResource(R.drawable.pay_item_down);
		}
		// 设置字体等变化
		firstText.setTextColor(DUBI_COLOR);
		if (isOther) {
			secondText.setBackgroundResource(R.drawable.contact_item_up);
		} else {
			secondText.setTextColor(MONEY_COLOR);
		}
	}

	/**
	 * 监听
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each case redraws the tiles before storing the amount, and only the custom tile sets
			// isOtherMoney to true.
			switch (v.getId()) {
			case R.id.pay_money_1:
				chooseMoney(MONEY_CHOOSE_1);
				money = MONEY_CHOOSE_1;
				isOtherMoney = false;
				break;

			case R.id.pay_money_10:
				chooseMoney(MONEY_CHOOSE_10);
				money = MONEY_CHOOSE_10;
				isOtherMoney = false;
				break;

			case R.id.pay_money_50:
				chooseMoney(MONEY_CHOOSE_50);
				money = MONEY_CHOOSE_50;
				isOtherMoney = false;
				break;

			case R.id.pay_money_100:
				chooseMoney(MONEY_CHOOSE_100);
				money = MONEY_CHOOSE_100;
				isOtherMoney = false;
				break;

			case R.id.pay_money_500:
				chooseMoney(MONEY_CHOOSE_500);
				money = MONEY_CHOOSE_500;
				isOtherMoney = false;
				break;

			case R.id.pay_other:
				chooseMoney(MONEY_CHOOSE_OTHER);
				money = MONEY_CHOOSE_OTHER;
				// Empties the box so an earlier custom value can't pass as the new amount. If the
				// watcher fires on this reset it sets money to 0; either way money is not positive
				// until a number is typed.
				moneyEdit.setText("");
				isOtherMoney = true;
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 兑换嘟币计算
	 * 
	 * @description 1、500以下不打折 2、500以上99折 3、1000以上97折 4、2000以上96折 5、10万及以上不打折
	 * @param money
	 * @return
	 */
	private int discountMoney(int money) {
		// Returns the coin amount for a payment: 0 for non-positive input, unchanged below 500 or
		// at 100000 and above, and money * percent / 100 inside the tiers. At most 99999 * 105 is
		// computed, which fits in an int.
		int bili;
		if (money > 0) {
			if (money >= 500) {
				if (money >= 500 && money < 1000) {
					bili = discount(BILI_99);
					// The percent is recomputed on each call from the double constant, rather than
					// read from a stored table.
					money = money * bili / 100;
				} else if (money >= 1000 && money < 2000) {
					bili = discount(BILI_97);
					money = money * bili / 100;
				} else if (money >= 2000 && money < 100000) {
					bili = discount(BILI_95);
					money = money * bili / 100;
				}
			}
		} else {
			money = 0;
		}
		return money;
	}

	/**
	 * 折扣
	 * 
	 * @description 按折扣换算成百分比例，向上取整
	 * @param discount
	 * @return
	 */
	private int discount(double discount) {
		// Rounds up the reciprocal as a percentage. For example, 100 / 0.97 = 103.09 becomes 104,
		// so the buyer gets at least the discounted rate.
		int bili = (int) Math.ceil(100 / discount);
		return bili;
	}

	/**
	 * 下一步监听
	 */
	View.OnClickListener nextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The account is read back from the text view. An empty value shows a toast and closes
			// the whole screen rather than just rejecting the click.
			txzAccount = txzEdit.getText().toString();
			if (txzAccount.equals("")) {
				Toast.makeText(context, "巨人通行证无效!", Toast.LENGTH_LONG).show();
				finish();
				return;
			}

			// The custom tile's -1 sentinel, zero and out-of-range values all end here with the
			// invalid-amount toast.
			if (money > 0 && money < 100000) {
				// In custom mode, the box must be non-empty and parse to the same number as money;
				// this catches a money value that is out of step with the box.
				if (isOtherMoney && (moneyEdit.getText().toString().equals("") || Integer.valueOf(moneyEdit.getText().toString()) != money)) {
					Toast.makeText(context, "请输入一个有效金额", Toast.LENGTH_LONG).show();
				} else {
					// dubi is recomputed here, so preset tiles get the discount too; for example,
					// the 500 tile sends 510 coins.
					dubi = discountMoney(money);
					// 开始订单支付
					Intent it = new Intent();
					it.setClass(context, PayConfirmActivity.class);
					// The id is parsed back from the text that init set from
					// userModule.getDuduId().
					duduId = Integer.parseInt(duduIdText.getText().toString());
					Bundle bundle = new Bundle();
					// These bundle keys are what PayConfirmActivity receives: the account, id,
					// amount, coins and payment type.
					bundle.putString("txzAccount", txzAccount);
					bundle.putInt("duduId", duduId);
					bundle.putInt("money", money);
					bundle.putInt("dubi", dubi);
					bundle.putInt("payType", payType);
					it.putExtras(bundle);
					activity.startActivity(it);
					UIHelper.doGotoAnim(activity);
				}
			} else {
				Toast.makeText(context, "请输入一个有效金额", Toast.LENGTH_LONG).show();
			}
		}

	};

}
