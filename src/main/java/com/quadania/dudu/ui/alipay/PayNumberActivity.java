/*
 * Lets the user buy 嘟币 either from fixed packages or from a typed amount in a popup, and pays
 * through the IZTLibBase SDK. The current balance arrives through a bus subscription and is shown
 * in yuan. dubiNum is shared state: onClick or rechargeNow sets it to the number of coins being
 * bought, and mListener reads it when the SDK reports a finished payment. On success it adds that
 * to the shown balance in cents and posts the updated user info. initPay must run before any doPay
 * call, because doPay uses the SDK instance that initPay creates.
 */
package com.quadania.dudu.ui.alipay;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.third.umeng.Umengs;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.IZTListener;
import com.quadania.mobileappsdk.common.ZTPayInfo;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.UserManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class PayNumberActivity extends DuduActivity implements OnClickListener {

    private final static String             TAG = "PayNumberActivity";

    private PopupWindow                     rechargeNumberWindow;

    @ViewInject(R.id.iv_ziding)
     ImageView iv_ziding;

    @ViewInject(R.id.iv_dubi1)
    ImageView                               iv_dubi1;

    @ViewInject(R.id.iv_dubi10)
    ImageView                               iv_dubi10;

    @ViewInject(R.id.iv_dubi50)
    ImageView                               iv_dubi50;

    @ViewInject(R.id.iv_dubi100)
    ImageView                               iv_dubi100;

    @ViewInject(R.id.iv_dubi510)
    ImageView                               iv_dubi510;

    @ViewInject(R.id.iv_dubi1040)
    ImageView                               iv_dubi1040;

    @ViewInject(R.id.iv_dubi2100)
    ImageView                               iv_dubi2100;

    @ViewInject(R.id.user_head_icon)
    CircleImageView user_head_icon ;

    @ViewInject(R.id.user_nickname)
    TextView user_nickname ;
    @ViewInject(R.id.user_dubi_number)
    TextView user_dubi_number;
    @ViewInject(R.id.tv_lianxi)
    TextView                                tv_lianxi;
    /**
     * These three views live in the custom-amount popup and stay null until
     * showRechargeNumberWindow inflates it, so rechargeNow and rechargeNumber only work after that
     * popup has been opened.
     */
    private TextView                        tv_pay_number;
    private Button                          btn_chongzhi;
    private EditText                        et_chongzhi;
    /**
     * Coins credited by the pending purchase, in whole coins, set just before each doPay call; it
     * can differ from the charged amount, e.g. 510 coins for a 500 charge.
     */
    private long                            dubiNum;
    
    private TitleModule                     titleModule;
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature only works before setContentView, which is why this precedes the layout
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.act_pay_number);
        initView();
    }


    /**
     * 初始化布局
     */
    private void initView() {
        // Fills every @ViewInject field from the inflated layout, so it must run after
        // setContentView and before any injected view is touched below.
        InjectHelper.init(this, activity);
        titleModule = new TitleModule(activity, "充值");
        titleModule.setBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                UIHelper.doBackAnim(activity);
            }
        });
        tv_lianxi.setText(Html.fromHtml("<u>" + "与我联系" + "</u>"));
        tv_lianxi.setOnClickListener(this);

        user_head_icon.setOnClickListener(this);
        
        iv_dubi1.setOnClickListener(this);
        iv_dubi10.setOnClickListener(this);
        iv_dubi50.setOnClickListener(this);
        iv_dubi100.setOnClickListener(this);
        iv_dubi510.setOnClickListener(this);
        iv_dubi1040.setOnClickListener(this);
        iv_dubi2100.setOnClickListener(this);
        iv_ziding.setOnClickListener(this);
        // The balance subscription and refresh are started before the payment SDK is initialised;
        // neither depends on the other.
        doRequest();
        initPay();
    }

    private void initPay(){
        IZTLibBase.newInstance(this);
        // Registers mListener, which receives every SDK callback, including the result of each
        // later payQuadaNia call.
        IZTLibBase.getInstance().initQuadaNia("5202","嘟嘟",false, mListener);
    }
    
    private IZTListener mListener = new IZTListener() {
             @Override
             public void onFinished(int actionCode, int resultCode, JSONObject jsonData) {
                     // Only action code 3 is handled; result 0 means success, codes 1 and 3 give
                     // no message, and any other code shows a failure toast.
                     if (actionCode == 3) {
                         if (resultCode == 0) {
                             Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show();
                             GetMainCharInfoObj currentUserInfo = CurrentUserInfo.getCurrentUserInfo();
                             String coins = user_dubi_number.getText().toString().trim();
                             // 余额与本次充值额换算为分后相加
                             dubiNum = (long) (Double.parseDouble(coins) * 100.0 + dubiNum * 100L);
                             currentUserInfo.duDuCoins = dubiNum;
                             // Posting the updated object reaches the GetMainCharInfoObj
                             // subscription from doRequest, so updateUI shows the new balance,
                             // here 22.5.
                             bus.post(currentUserInfo);
                             Log.d("errcode===", "" + jsonData.toString());
                         } else if (resultCode != 1 && resultCode != 3) {
                             Toast.makeText(activity, "充值失败", Toast.LENGTH_SHORT).show();
                         }
                     }
             }
    };


    @Override
    protected void onStart() {
        super.onStart();
    }

    
    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_lianxi:
                Umengs.doFeedback(activity);
                break;
            case R.id.iv_dubi1:
                dubiNum = 1;
                doPay(1);
                break;
            case R.id.iv_dubi10:
                dubiNum = 10;
                doPay(10);
                break;
            case R.id.iv_dubi50:
                dubiNum = 50;
                doPay(50);
                break;
            case R.id.iv_dubi100:
                dubiNum = 100;
                doPay(100);
                break;
            // The three largest packages credit more coins than they charge: 510 for 500, 1040 for
            // 1000 and 2100 for 2000.
            case R.id.iv_dubi510:
                dubiNum = 510;
                doPay(500);
                break;
            case R.id.iv_dubi1040:
                dubiNum = 1040;
                doPay(1000);
                break;
            case R.id.iv_dubi2100:
                dubiNum = 2100;
                doPay(2000);
                break;
            case R.id.iv_ziding:
                showRechargeNumberWindow();
                break;
            // The button lives in the popup; showRechargeNumberWindow registers this activity as
            // its click listener.
            case R.id.btn_chongzhi:
                rechargeNow();
                break;
        }
    }

    /**
     * totalMoney is in yuan; the SDK amount is in cents, so 50 becomes 5000. The game id passed
     * here matches the one given to initQuadaNia.
     */
    private void doPay(int totalMoney){
        ZTPayInfo payInfo=new ZTPayInfo();
        payInfo.setAmount(totalMoney*100);//充值的单位为分
        payInfo.setProductId("1");//商品id
        payInfo.setProductName("嘟币");//商品名称
        payInfo.setMoneyName("嘟币");//货币名称
        payInfo.setExtra(getExtra());//透传参数
        payInfo.setOpenid("1-"+ CurrentUserInfo.getUID());
        payInfo.setZoneId("1");//服务器编号
        payInfo.setGameId("5202");
        payInfo.setChannelId("1");//渠道号
        IZTLibBase.getInstance().payQuadaNia(payInfo);
    }


    /**
     * Builds a URL-encoded query string from the user id, system and pay type; because it comes
     * from a HashMap, the parameter order is not fixed.
     */
    private String getExtra(){
        Map<String/*参数字段*/, Object/*字段值*/> param = new HashMap<>();
        param.put("duduid", "" + CurrentUserInfo.getUID());
        param.put("system", "android");
        param.put("paytype", "mobile");
        List<NameValuePair> nameValuePairs = Lists.newArrayList();
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            Object obj = entry.getValue();
            if (obj == null) {
                continue;
            }
            nameValuePairs.add(new BasicNameValuePair(entry.getKey(), obj.toString()));
        }
        String extra=URLEncodedUtils.format(nameValuePairs, "UTF-8");
        return extra;
    }


    /**
     * 自定义充值弹出的界面
     */
    private void showRechargeNumberWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.act_pay_number_dialog, null);
        rechargeNumberWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets the outside-touch setting dismiss the popup on older Android
        // versions.
        rechargeNumberWindow.setBackgroundDrawable(new BitmapDrawable());
        rechargeNumberWindow.setFocusable(true);
        rechargeNumberWindow.setOutsideTouchable(true);
        rechargeNumberWindow.setContentView(popView);
        et_chongzhi = (EditText)popView.findViewById(R.id.et_chongzhi);
        tv_pay_number = (TextView)popView.findViewById(R.id.tv_pay_number);
        btn_chongzhi = (Button)popView.findViewById(R.id.btn_chongzhi);
        et_chongzhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged:" + s + "--" + start + "-" + before + "-" + count);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                rechargeNumber();
            }
        });
        btn_chongzhi.setOnClickListener(this);
        View parent = LayoutInflater.from(this).inflate(R.layout.act_pay_number, null);
        rechargeNumberWindow.setAnimationStyle(R.style.PopupDialogAnimUp);
        rechargeNumberWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 30% while the popup is open; the dismiss listener below restores
        // full opacity however the popup closes.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        rechargeNumberWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 立即充值
     */
    void rechargeNow() {
        String chongzhiNum = et_chongzhi.getText().toString().trim();
        String youhuiNum = tv_pay_number.getText().toString().trim();
        // Empty input or exactly "0" is rejected with a toast and no payment starts.
        if (chongzhiNum == null || TextUtils.isEmpty(chongzhiNum) || chongzhiNum.equals("0")) {
            DuduToast.shortShow("您好！请输入充值嘟币额度！");
        } else {
            // The discounted price is rounded to whole yuan, e.g. 1008.8 becomes 1009, because
            // doPay takes an int.
            int PayNum = (int) Math.round(Double.parseDouble(youhuiNum));
            // The typed coin count is truncated to a whole number, e.g. "600.7" credits 600.
            dubiNum = (long) Double.parseDouble(chongzhiNum);
            doPay(PayNum);
        }
    }
  
    
    /**
     * 计算充值额度
     */
    void rechargeNumber() {
        String chongzhiNum = et_chongzhi.getText().toString().trim();
        if (chongzhiNum != null && !TextUtils.isEmpty(chongzhiNum) && !chongzhiNum.equals("0")) {
            Double num = Double.parseDouble(chongzhiNum);
            // Example: 600 falls in the 1% tier, 600 × 0.99 = 594.0 is shown; 1040 is the start of
            // the 3% tier and gives 1008.8.
            if (num > 0 && num < 510) { // 0-510，无优惠
                // 转换两位小数
                Double Num = Double.valueOf(Math.round(num * 100.0) / 100.0);
                String pay = String.valueOf(Num);
                tv_pay_number.setText(pay);
            } else if (num >= 510 && num < 1040) {
                double youhuiNum = num * 0.99;// 510-1040，1%优惠
                Double Num = Double.valueOf(Math.round(youhuiNum * 100.0) / 100.0);
                String pay = String.valueOf(Num);
                tv_pay_number.setText(pay);
            } else if (num >= 1040 && num < 2100) {
                double youhuiNum = num * 0.97;// 1040-2100,3%优惠
                Double Num = Double.valueOf(Math.round(youhuiNum * 100.0) / 100.0);
                String pay = String.valueOf(Num);
                tv_pay_number.setText(pay);
            } else if (num >= 2100 && num < 100000) {
                double youhuiNum = num * 0.96;// 2100-100000,4%优惠
                Double Num = Double.valueOf(Math.round(youhuiNum * 100.0) / 100.0);
                String pay = String.valueOf(Num);
                tv_pay_number.setText(pay);
            } else if (num >= 100000) {
                Toast.makeText(context, "单笔充值金额不能超过10万元", Toast.LENGTH_LONG).show();
            }
        } else {
            tv_pay_number.setText("0.00");
        }

    }

    /**
     * Subscribes before calling updateUserInfo so that the refreshed user object published in
     * response reaches updateUI.
     */
    void doRequest() {

        addSubscribe(GetMainCharInfoObj.class, new Consumer<GetMainCharInfoObj>() {
            @Override
            public void accept(@NonNull GetMainCharInfoObj getMainCharInfoObj) throws Exception {
                updateUI(getMainCharInfoObj);
            }
        });
        CurrentUserInfo.updateUserInfo();
    }

    /**
     * duDuCoins is held in cents and shown in yuan; a null object leaves the header unchanged.
     */
    void updateUI(GetMainCharInfoObj obj){
        if(obj!=null){
            ImageLoader.useNoCacheGlide(activity,UserManager.getInstance().getSelfHeadUrl(), user_head_icon);
            user_nickname.setText(obj.nickname);
            if (obj.duDuCoins == 0) {
                user_dubi_number.setText("0");
            } else {
                // Float division gives the yuan value, e.g. 2250 shows as "22.5".
                user_dubi_number.setText(String.valueOf(((float) obj.duDuCoins / 100)));
            }
        }
    }




}
