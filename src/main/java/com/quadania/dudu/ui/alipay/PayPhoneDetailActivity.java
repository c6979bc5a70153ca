/*
 * Collects a mobile recharge card: the user picks a card type fetched from the server, picks a
 * face value from six fixed buttons and enters the card number and password. The whole set is then
 * forwarded with pay type 6 to PayConfirmActivity. Tapping the type row runs PhoneTypeAsyncTask,
 * which posts to the order URL and rebuilds FactoryUtil's shared phone-card list. On success it
 * opens a PopupDialog whose PhoneTypeSelectWidget lists those cards, and choosing one sets
 * phoneCardNo. The money buttons set phoneMoney through chooseMoney, and the next button checks
 * everything before starting the confirm screen.
 */
package com.quadania.dudu.ui.alipay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.http.obj.pay.PhoneCardInfo;
import com.quadania.dudu.third.payment.util.FactoryUtil;
import com.quadania.dudu.third.payment.util.HttpClientUtil;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.util.DisplayUtil;
import com.quadania.dudu.widget.ClearEditText;
import com.quadania.dudu.widget.PopupDialog;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class PayPhoneDetailActivity extends DuduActivity {
	
	/**
	 * Each constant equals the face value that chooseMoney stores in phoneMoney for it.
	 */
	private static final int MONEY_CHOOSE_30 = 30;
	private static final int MONEY_CHOOSE_50 = 50;
	private static final int MONEY_CHOOSE_100 = 100;
	private static final int MONEY_CHOOSE_200 = 200;
	private static final int MONEY_CHOOSE_300 = 300;
	private static final int MONEY_CHOOSE_500 = 500;
	
	//paycard widget
	@ViewInject(R.id.phone_type_tv)
	TextView phoneTypeTv;
	@ViewInject(R.id.phone_type_arrow)
	ImageView phoneTypeArrow;
	@ViewInject(R.id.phone_account_et)
	ClearEditText phoneAccountEdit;
	@ViewInject(R.id.phone_pwd_et)
	ClearEditText phonePwdEdit;
	@ViewInject(R.id.phone_money_30)
	Button phoneMoney30;
	@ViewInject(R.id.phone_money_50)
	Button phoneMoney50;
	@ViewInject(R.id.phone_money_100)
	Button phoneMoney100;
	@ViewInject(R.id.phone_money_200)
	Button phoneMoney200;
	@ViewInject(R.id.phone_money_300)
	Button phoneMoney300;
	@ViewInject(R.id.phone_money_500)
	Button phoneMoney500;
	@ViewInject(R.id.phone_type_rl)
	RelativeLayout phoneTypeRl;
	
	//Member
	PopupDialog phoneTypeSelectDialog;
	/**
	 * Created on the first showDuduProgressDialog call and reused afterwards.
	 */
	private Dialog dialog;
	UserModule userModule;
	TitleModule titleModule;
	FactoryUtil factoryUtil;
	/**
	 * Stays null until a row in the type popup is tapped; the next button refuses to continue
	 * while it is empty.
	 */
	String phoneCardNo;
	String phoneAccount;
	String phonePwd;
	String txzAccount;
	/**
	 * 0 means no amount is chosen; the next button rejects any value of 0 or less.
	 */
	int phoneMoney;
	int duduId;
	int payType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_phone_detail);
		init();
	}
	
	private void init(){
		InjectHelper.init(this, activity);
		
		titleModule = new TitleModule(activity, "手机充值卡");
		titleModule.setBackClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FactoryUtil.getInstance().QuitActivity(activity);
			}
		});
		
		userModule = UserModule.getInstance();
		txzAccount = userModule.getGiantAccount();
		
		factoryUtil = FactoryUtil.getInstance();
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.setMargins(0, 0, DisplayUtil.dip2px(context, 15), 0);
		titleModule.btnEdit.setLayoutParams(lp);
		titleModule.btnEdit.setBackgroundResource(R.drawable.pay_next_step_bg);
		titleModule.btnEdit.setVisibility(View.VISIBLE);
		titleModule.btnEdit.setOnClickListener(nextClickListener);
		
		// Sent under the "payType" key; the Giant card screen uses 5.
		payType = 6;
		FactoryUtil.getInstance().addActivity(activity);
	}
	/**
	 * 获取充值卡类型
	 */
	private void getType(){
		// The URL is the orderURL string resource plus a fixed path; each tap on the type row
		// starts a new task.
		String url = getResources().getString(R.string.orderURL) + "/pay19chanle";
		PhoneTypeAsyncTask task = new PhoneTypeAsyncTask();
		task.execute(url);
	}
	
	//选择充值金额
	private void chooseMoney(int choice){
		// All six buttons are reset to the unselected look first, so only the button highlighted
		// below looks selected.
		phoneMoney30.setBackgroundResource(R.drawable.pay_phone_money_up);
		phoneMoney50.setBackgroundResource(R.drawable.pay_phone_money_up);
		phoneMoney100.setBackgroundResource(R.drawable.pay_phone_money_up);
		phoneMoney200.setBackgroundResource(R.drawable.pay_phone_money_up);
		phoneMoney300.setBackgroundResource(R.drawable.pay_phone_money_up);
		phoneMoney500.setBackgroundResource(R.drawable.pay_phone_money_up);
		
		phoneMoney30.setTextColor(Color.parseColor("#2bb7fc"));
		phoneMoney50.setTextColor(Color.parseColor("#2bb7fc"));
		phoneMoney100.setTextColor(Color.parseColor("#2bb7fc"));
		phoneMoney200.setTextColor(Color.parseColor("#2bb7fc"));
		phoneMoney300.setTextColor(Color.parseColor("#2bb7fc"));
		phoneMoney500.setTextColor(Color.parseColor("#2bb7fc"));
		
		// Reset so that a choice matching no case leaves no amount. Example: chooseMoney(100)
		// gives phoneMoney 100 and a white-text button on the down background.
		phoneMoney = 0;
		switch(choice){
		case MONEY_CHOOSE_30:
			phoneMoney30.setBackgroundResource(R.drawable.pay_phone_money_down);
			phoneMoney30.setTextColor(Color.parseColor("#ffffff"));
			phoneMoney = 30;
			break;
			
		case MONEY_CHOOSE_50:
			phoneMoney50.setBackgroundResource(R.drawable.pay_phone_money_down);
			phoneMoney50.setTextColor(Color.parseColor("#ffffff"));
			phoneMoney = 50;
			break;
			
		case MONEY_CHOOSE_100:
			phoneMoney100.setBackgroundResource(R.drawable.pay_phone_money_down);
			phoneMoney100.setTextColor(Color.parseColor("#ffffff"));
			phoneMoney = 100;
			break;
			
		case MONEY_CHOOSE_200:
			phoneMoney200.setBackgroundResource(R.drawable.pay_phone_money_down);
			phoneMoney200.setTextColor(Color.parseColor("#ffffff"));
			phoneMoney = 200;
			break;
			
		case MONEY_CHOOSE_300:
			phoneMoney300.setBackgroundResource(R.drawable.pay_phone_money_down);
			phoneMoney300.setTextColor(Color.parseColor("#ffffff"));
			phoneMoney = 300;
			break;
			
		case MONEY_CHOOSE_500:
			phoneMoney500.setBackgroundResource(R.drawable.pay_phone_money_down);
			phoneMoney500.setTextColor(Color.parseColor("#ffffff"));
			phoneMoney = 500;
			break;
		}
	}
	
	/**
	 * One listener serves the six money buttons and the type row, dispatching by view id; the
	 * annotation lists exactly those ids.
	 */
	@OnClick({R.id.phone_money_30, R.id.phone_money_50, R.id.phone_money_100, R.id.phone_money_200,
			R.id.phone_money_300, R.id.phone_money_500, R.id.phone_type_rl})
	View.OnClickListener moneyClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			
			case R.id.phone_type_rl:
				getType();
				break;
				
			case R.id.phone_money_30:
				chooseMoney(MONEY_CHOOSE_30);
				break;
				
			case R.id.phone_money_50:
				chooseMoney(MONEY_CHOOSE_50);
				break;
				
			case R.id.phone_money_100:
				chooseMoney(MONEY_CHOOSE_100);
				break;
				
			case R.id.phone_money_200:
				chooseMoney(MONEY_CHOOSE_200);
				break;
				
			case R.id.phone_money_300:
				chooseMoney(MONEY_CHOOSE_300);
				break;
				
			case R.id.phone_money_500:
				chooseMoney(MONEY_CHOOSE_500);
				break;
			}
		}
	};
	
	View.OnClickListener nextClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// finish() does not return, so the method returns right after it.
			if(TextUtils.isEmpty(txzAccount)){
				Toast.makeText(context, "巨人通行证无效!", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			// Checks run in order: card type, then card number and password, then amount. Only the
			// first failing check shows a toast.
			if(TextUtils.isEmpty(phoneCardNo)){
				Toast.makeText(context, "请选择手机充值卡类型", Toast.LENGTH_SHORT).show();
			}else{
				phoneAccount = phoneAccountEdit.getText().toString();
				phonePwd = phonePwdEdit.getText().toString();
				if(TextUtils.isEmpty(phoneAccount) || TextUtils.isEmpty(phonePwd)){
					Toast.makeText(context, "请输入有效的手机卡号和卡密", Toast.LENGTH_SHORT).show();
				}else if(phoneMoney <= 0){
					Toast.makeText(context, "请选择手机充值卡金额", Toast.LENGTH_SHORT).show();
				}else{
					
					// Read from UserModule directly, unlike the Giant screen, which parses its id
					// text view.
					duduId  = userModule.getDuduId();
					Intent it = new Intent();
					it.setClass(context, PayConfirmActivity.class);
					
					// Besides the keys shared with the Giant screen, this carries the card type
					// number, card number, password and amount.
					Bundle bundle = new Bundle();
					bundle.putString("txzAccount", txzAccount);
					bundle.putInt("duduId", duduId);
					bundle.putInt("payType", payType);
					bundle.putString("phoneCardNo", phoneCardNo);
					bundle.putString("phoneAccount", phoneAccount);
					bundle.putString("phonePwd", phonePwd);
					bundle.putInt("phoneMoney", phoneMoney);
					it.putExtras(bundle);
					
					activity.startActivity(it);
					
					UIHelper.doGotoAnim(activity);
				}
			}
		}
	};
	
	/**
	 * 异步线程请求充值卡类型
	 */
	class PhoneTypeAsyncTask extends AsyncTask<String, Void, String>{
		protected static final String TAG = "PhoneTypeAsyncTask";
		
		/**
		 * Shared between doInBackground and the request callback, which writes it from inside the
		 * anonymous class.
		 */
		private String result;

		public PhoneTypeAsyncTask() {
			super();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDuduProgressDialog("请 稍 后 ...");
		}
		
		@Override
		protected String doInBackground(String... url) {
			// Cleared first, so a missing response or a parse exception returns null, and
			// onPostExecute then shows the failure toast.
			result = null;
		
			McLog.d("phone url: " + url[0]);
			
			// result is read only after doPost returns, so the task returns whatever the callback
			// had set by then. The post is made with null as its second argument.
			HttpClientUtil.doPost(url[0], null, new HttpClientUtil.RequestCallBack() {
				
				public void execute(String response, boolean isResponse) {
					McLog.d("phone response:" + response);
					McLog.d("phone isResponse:" + isResponse);
					
					if(isResponse){
						try {
							JSONObject obj = new JSONObject(response);
							
							// code, msg and data must all be present even when code is not 1. A
							// missing one throws into the catch below and leaves result null.
							int code = obj.getInt("code");
							String msg = obj.getString("msg");
							
							JSONObject dataObj = obj.getJSONObject("data");
							
							if(code == 1){
								// The shared list is emptied before refilling, so repeated taps do
								// not duplicate entries; this happens only when code is 1.
								factoryUtil.clearPhoneCardList();
								
								// Each key of data maps to an array. Index 0 becomes phoneCardNo,
								// which is sent on later, and index 3 becomes the title shown in
								// the popup. Indexes 1 and 2 are stored unchanged.
								Iterator<?> it = dataObj.keys();
								while(it.hasNext()){
									String key = it.next().toString();
									McLog.e("Phone Type key:" + key);
									
									JSONArray array = dataObj.getJSONArray(key);
									McLog.e("Phone Type array:" + array.toString());
									PhoneCardInfo info = new PhoneCardInfo();
									
									info.phoneCardNo = array.getString(0);
									info.phoneCardOne = array.getString(1);
									info.phoneCardTwo = array.getString(2);
									info.phoneCardTitle = array.getString(3);
									McLog.e("Phone Type info:" + info.toString());	
									
									factoryUtil.addPhoneCard(info);
								}
								// This exact string is the success marker that onPostExecute
								// compares against.
								result = "返回成功";
								McLog.i("---: " + result);
							}else{
								// The server's message is returned, but it does not equal the
								// marker, so onPostExecute shows its generic failure toast rather
								// than this text.
								result = msg;
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						McLog.i(response);
					}
				}
			});
			
			McLog.i("result: " + result);
			return result;
		}

		protected void onPostExecute(String result) {
			
			// The progress dialog is dismissed before either outcome is handled.
			dismissDuduProgressDialog();
			
			// Only the exact success marker opens the popup; a null result or a server message
			// leads to the toast.
			if(!TextUtils.isEmpty(result) && "返回成功".equals(result)){
				McLog.e("显示充值卡类型：" + result);
				showPhoneTypeSelect();
			}else{
				DuduToast.shortShow("请求充值卡类型失败。");
			}
			
		}
	}
	
	/**
	 * Builds one tappable row per entry in FactoryUtil's phone-card list, which the task fills.
	 */
	class PhoneTypeSelectWidget extends PopupDialog.BasePopupDialogWidget implements View.OnClickListener
	{
		@ViewInject(R.id.container)
		LinearLayout container;
		
		String text;
		
		public PhoneTypeSelectWidget(Context context)
		{
			super(context);
		}

		@Override
		protected void init()
		{
			inflate(context, R.layout.view_phone_type_select, this);
			InjectHelper.init(this, this);
			
			// The count comes from the list filled by the latest successful PhoneTypeAsyncTask.
			int size = factoryUtil.getPhoneCardSize();
			
			McLog.e("phone type init===:" + size);
			
			for (int i = 0; i < size; i++) {
				
				final PhoneCardInfo info = factoryUtil.getPhoneCard(i);
				
				TextView item = (TextView)inflate(context, R.layout.item_phone_card, null);
				
				// The last row gets a different background drawable from the rows above it.
				if(i == size - 1){
					item.setBackgroundResource(R.drawable.pay_item_down_bg);
				}else{
					item.setBackgroundResource(R.drawable.pay_item_middle);
				}
				
				item.setText(info.phoneCardTitle);
			
				container.addView(item);
				
				// info is final and declared per iteration, so each listener keeps its own card.
				item.setOnClickListener(new View.OnClickListener()
				{
					
					public void onClick(View v)
					{
						
						phoneTypeTv.setText(info.phoneCardTitle);
						
						// Stores the chosen type for the next button. The dialog is then dismissed
						// and nulled, so the next showPhoneTypeSelect builds a fresh widget from
						// the current list.
						phoneCardNo = info.phoneCardNo;
						
						phoneTypeSelectDialog.dismiss();
						phoneTypeSelectDialog = null;
					}
				});
			}

			
		}
		
		/**
		 * Switches the type row's background while the popup is open.
		 */
		public void onShow(){
			phoneTypeRl.setBackgroundResource(R.drawable.pay_item_up);
		}
		
		/**
		 * Nulling here also covers dismissal by an outside touch, so the next request creates a
		 * new popup instead of closing a stale one.
		 */
		public void onDismiss(){
			phoneTypeRl.setBackgroundResource(R.drawable.money_input_bg);
			phoneTypeSelectDialog = null;
		}
		
		public void onClick(View v){
			
		}
	}
	
	/**
	 * Works as a toggle: it creates and shows the popup when none is held and otherwise dismisses
	 * it. So if a popup is still open when the task finishes, the call closes it.
	 */
	void showPhoneTypeSelect(){
		if (phoneTypeSelectDialog == null)
		{
			PhoneTypeSelectWidget widget = new PhoneTypeSelectWidget(context);
			phoneTypeSelectDialog = new PopupDialog(phoneTypeRl, activity, false);
			phoneTypeSelectDialog.setContentView(widget, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			phoneTypeSelectDialog.setDismissOnTouchOuter(true);
			Rect r = new Rect();
			phoneTypeRl.getGlobalVisibleRect(r);
			// r.bottom is the row's bottom edge in screen coordinates, so the popup is placed just
			// below the type row, centred horizontally.
			phoneTypeSelectDialog.show(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, r.bottom);
		}
		else
		{
			phoneTypeSelectDialog.dismiss();
			phoneTypeSelectDialog = null;
		}
	}
	
	/**
	 * text is used only when the dialog is first created; later calls reuse that dialog with its
	 * original text.
	 */
	void showDuduProgressDialog(String text){
		if(dialog == null)
			dialog = DuduProgressDialog.makeDuduProgressDialog(activity, text);
		dialog.show();
	}
	
	/**
	 * Does nothing if no dialog was ever created; the instance is kept for reuse.
	 */
	void dismissDuduProgressDialog(){
		if(dialog != null)
			dialog.dismiss();
	}
}
