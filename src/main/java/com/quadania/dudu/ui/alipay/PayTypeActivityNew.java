/*
 * Runs a recharge screen that converts a currency amount passed in the launching intent into a
 * payment by one of several routes. The three icon routes and the phone-card and giant-card forms
 * all funnel into confirmPay. It requests a platform token over the event bus and, on success,
 * hands a pay-info object to the payment SDK, whose result comes back through mListener. Giant
 * points are redeemed directly through a separate bus request from a popup whose views are rebuilt
 * each time it opens. Phone card types are fetched in a background task into the shared
 * factoryUtil list and then offered in a popup selector. The confirmFlag field blocks a second
 * payment until onResume, init or closing the phone panel sets it back.
 */
package com.quadania.dudu.ui.alipay;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.http.obj.pay.PhoneCardInfo;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.pay.RtnDuduPointBillObj;
import com.quadania.dudu.bean.json.resp.pay.RtnMobilePlatFromTokenObj;
import com.quadania.dudu.bean.json.resp.pay.RtnPointBillRedeemCoinObj;
import com.quadania.dudu.third.payment.util.FactoryUtil;
import com.quadania.dudu.third.payment.util.HttpClientUtil;
import com.quadania.dudu.third.payment.util.NetUtil;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.widget.BasePopupDialogWidget;
import com.quadania.dudu.widget.ClearEditText;
import com.quadania.dudu.widget.PopupDialog;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.IZTListener;
import com.quadania.mobileappsdk.common.ZTPayInfo;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.pay.PayEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class PayTypeActivityNew extends DuduActivity implements View.OnClickListener {
    private static final String TAG = PayTypeActivityNew.class.getSimpleName();

    @ViewInject(R.id.iv_chongzhi_type1)
    ImageView phone_pay;
    @ViewInject(R.id.iv_chongzhi_type2)
    ImageView giant_pay;
    @ViewInject(R.id.iv_chongzhi_type4)
    ImageView yinlian_pay;
    @ViewInject(R.id.iv_chongzhi_type5)
    ImageView zhifubao_pay;
    @ViewInject(R.id.iv_chongzhi_type6)
    ImageView weixin_pay;
    @ViewInject(R.id.ll_phone_type)
    LinearLayout ll_phone_type;
    @ViewInject(R.id.tv_phone_type)
    TextView tv_phone_type;
    @ViewInject(R.id.tv_top)
    TextView tv_top;
    @ViewInject(R.id.tv_bottom)
    TextView tv_bottom;
    @ViewInject(R.id.tv_dubi_number)
    TextView tv_dubi_number;
    @ViewInject(R.id.tv_rmb_number)
    TextView tv_rmb_number;

    // 手机充值卡支付布局
    @ViewInject(R.id.ll_phone_pay)
    LinearLayout ll_phone_pay;
    @ViewInject(R.id.tv_phone_recharge_now)
    TextView tv_phone_recharge_now;
    @ViewInject(R.id.et_phone_card_number)
    ClearEditText et_phone_card_number;
    @ViewInject(R.id.et_phone_card_password)
    ClearEditText et_phone_card_password;

    /**巨人卡tab页*/
    private TextView tv_tab_giant_card;
    /**
     * The giant popup fields are assigned only in showGiantPayPop, from a freshly inflated view
     * each time. The onClick cases for the popup and switchGiantPayTab therefore need the popup to
     * have been opened at least once.
     */
    private LinearLayout ll_giant_card;
    private ClearEditText et_giant_card_number;//巨人卡 号
    private ClearEditText et_giant_card_password;//巨人卡 密码
    private TextView tv_recharge_now;

    /**巨人点数tab页*/
    private TextView tv_tab_giant_point;
    private LinearLayout ll_giant_point;
    private TextView tv_giant_point_remainder;//巨人点数 剩余量
    private TextView tv_reminded;//巨人点数 提示文字
    private TextView tv_giant_point_need;//巨人点数 需要量
    private TextView tv_convert_now;


    TitleModule titleModule;
    /**
     * Shared singleton holding two things: the phone card type list filled by PhoneTypeAsyncTask
     * and read by PhoneTypeSelectWidget, and the key/value map that doPay clears and refills.
     */
    FactoryUtil factoryUtil;
    /**
     * Non-null only while the card type selector is open; showPhoneTypeSelect and a row click set
     * it back to null when closing, so the next open builds a new one.
     */
    PopupDialog phoneTypeSelectDialog;
    /**
     * Created lazily on the first showDuduProgressDialog call and reused afterwards, so later
     * calls keep the first message.
     */
    private Dialog dialog;
    GetMainCharInfoObj myInfo;

    /**
     * Route code set by onClick just before confirmPay: 1, 2 and 3 for the three icon routes, 4
     * for the giant card form, 5 for the phone card form.
     */
    int payType;
    /**
     * Parsed from the dubiNum extra; pointNumNeed is always 100 times it, e.g. 12 gives 1200,
     * while pointNum holds the balance last fetched on the point tab.
     */
    long dubiNumL;
    long pointNum;
    long pointNumNeed;
    /**
     * phoneCardNo is set only by choosing a row in the card type selector, not by typing into the
     * form.
     */
    String phoneType, phoneCardNum, phoneCardPwd, phoneCardNo;
    String dubiNum, rmbNum;

    /**
     * Selected giant popup tab, 0 for card and 1 for points; it survives dismissal, so reopening
     * the popup shows the tab last chosen.
     */
    int currentPage = 0;

    String giantCardNum;
    String giantCardPsw;


    /**
     * True means a payment may start; confirmPay flips it to false on entry and only init,
     * onResume and closing the phone panel set it true again.
     */
    boolean confirmFlag = true;
    String url = "http://sdk.pay.example:81/pay";
    /**
     * Built by concatenating onto url, so changing url moves this address too.
     */
    String gaintUrl = url + "/gaintcard"; // 巨人卡支付的链接

    /**
     * Replaced by every showGiantPayPop call; the callbacks that dismiss it act on whichever popup
     * was opened last.
     */
    private PopupWindow giantPayWindow;

    /**
     * Payment SDK callback registered in init; only type 3 is acted on. An errcode of 0 shows
     * success and logs extinfo, 1 and 3 are deliberately left silent, and any other code shows a
     * failure toast.
     */
    private IZTListener mListener = new IZTListener() {

        @Override
        public void onFinished(int type, int errcode, JSONObject extinfo) {
            // 3 为支付回调
            if (type == 3) {
                if (errcode == 0) {
                    Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show();
                    Log.d("errcode===", "" + extinfo.toString());
                } else if (errcode == 1 || errcode == 3) {

                } else {
                    Toast.makeText(activity, "充值失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Window features are requested before setContentView because Android rejects requestFeature
     * once content has been added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.act_pay_type_new);
        init();
    }

    /**
     * Order matters here. The SDK instance is created and initialised with mListener before any
     * payment can be made, and injection runs before the first use of an injected view.
     */
    private void init() {
        IZTLibBase.newInstance(this);

        //调试模式
        IZTLibBase.getInstance().enableDebugMode();
        IZTLibBase.getInstance().initQuadaNia("5202", "嘟嘟", false, mListener);
        InjectHelper.init(this, activity);

        // Hides and empties the phone card panel if the layout shows it initially, so the screen
        // always opens with the panel closed.
        if (ll_phone_pay.getVisibility() == View.VISIBLE) {
            tv_phone_type.setText("");
            et_phone_card_number.setText("");
            et_phone_card_password.setText("");
            ll_phone_pay.setVisibility(View.GONE);
            confirmFlag = true;
        }


        titleModule = new TitleModule(activity, "充值");
        // The back button finishes the activity and plays the back transition instead of relying
        // on the default back animation.
        titleModule.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
                UIHelper.doBackAnim(activity);
            }
        });

        factoryUtil = FactoryUtil.getInstance();
        myInfo = CurrentUserInfo.getCurrentUserInfo();

        weixin_pay.setOnClickListener(this);
        zhifubao_pay.setOnClickListener(this);
        yinlian_pay.setOnClickListener(this);
        giant_pay.setOnClickListener(this);
        phone_pay.setOnClickListener(this);
        tv_top.setOnClickListener(this);
        tv_bottom.setOnClickListener(this);
        ll_phone_type.setOnClickListener(this);
        tv_phone_recharge_now.setOnClickListener(this);


        // Requires extras carrying dubiNum as a decimal integer string; rmbNum is kept as text
        // here and parsed as a decimal only later in doPay.
        Bundle bundle = getIntent().getExtras();
        dubiNum = bundle.getString("dubiNum");
        rmbNum = bundle.getString("rmbNum");
        dubiNumL = Long.parseLong(dubiNum);
        pointNumNeed = dubiNumL * 100;
        tv_dubi_number.setText(dubiNum);
        tv_rmb_number.setText(rmbNum);

        confirmFlag = true;
    }

    /**
     * Single dispatcher for clicks on both the activity's views and the views inside the giant
     * popup, which register this activity as their listener.
     */
    @Override
    public void onClick(View v) {
            switch (v.getId()) {
            case R.id.ll_phone_type:
                getType();
                break;

            // Both views close the phone panel, wipe its type and card entries, and re-enable
            // payment so a new route can be tried.
            case R.id.tv_top:
            case R.id.tv_bottom:
                tv_phone_type.setText("");
                et_phone_card_number.setText("");
                et_phone_card_password.setText("");
                ll_phone_pay.setVisibility(View.GONE);
                confirmFlag = true;
                break;

            case R.id.tv_phone_recharge_now:
                phoneType = tv_phone_type.getText().toString().trim();
                phoneCardNum = et_phone_card_number.getText().toString().trim();
                phoneCardPwd = et_phone_card_password.getText().toString().trim();

                // All three trimmed values must be non-empty; otherwise one error toast covers
                // every case and no payment starts.
                if (TextUtils.isEmpty(phoneType) || phoneCardNum == null || TextUtils.isEmpty(phoneCardNum) || phoneCardPwd == null
                        || TextUtils.isEmpty(phoneCardPwd)) {
                    DuduToast.shortShow("您输入的账号或密码有误！请重新输入！");
                } else {
                    payType = 5;
                    confirmPay(payType);
                }

                break;

            // This icon only reveals the phone card form; payment for it starts from
            // tv_phone_recharge_now.
            case R.id.iv_chongzhi_type1:
                ll_phone_pay.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_chongzhi_type2:
                showGiantPayPop();
                break;

            case R.id.iv_chongzhi_type4:
                payType = 3;
                confirmPay(payType);
                break;
            case R.id.iv_chongzhi_type5:
                payType = 2;
                confirmPay(payType);
                break;
            // This route is allowed only when the package com.tencent.mm is present.
            // getPackageInfo throws NameNotFoundException when it is absent, which leaves
            // installed false, and the finally block then shows the install prompt.
            case R.id.iv_chongzhi_type6:
                payType = 1;
                boolean installed = false;
                PackageManager pm = activity.getPackageManager();
                PackageInfo info = null;
                try {
                    info = pm.getPackageInfo("com.tencent.mm", 0);
                    if (info != null) {
                        installed = true;
                        confirmPay(payType);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (!installed) {
                        Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            // These fields come from the giant popup, so this case runs only after showGiantPayPop
            // has bound them; both entries must be non-empty.
            case R.id.tv_recharge_now:
                giantCardNum = et_giant_card_number.getText().toString().trim();
                giantCardPsw = et_giant_card_password.getText().toString().trim();

                if (giantCardNum == null || TextUtils.isEmpty(giantCardNum) || giantCardPsw == null || TextUtils.isEmpty(giantCardPsw)) {
                    DuduToast.shortShow("您输入的账号或密码有误！请重新输入！");
                } else {
                    payType = 4;
                    confirmPay(payType);
                }
                break;

            // tv_convert_now gets this listener only when a fetched balance covers pointNumNeed,
            // so an insufficient balance leaves the button inert in a fresh popup.
            case R.id.tv_convert_now:
                pointToDubi();
                break;

            case R.id.tv_tab_giant_card:
                currentPage = 0;
                switchGiantPayTab(currentPage);
                break;

            case R.id.tv_tab_giant_point:
                currentPage = 1;
                switchGiantPayTab(currentPage);

                break;

            default:
                break;
        }
    }


    /*
     * 点数兑换嘟币
     */
    void pointToDubi() {
        // Redeems pointNumNeed, narrowed to int, for currency. On success it reports analytics
        // with the points divided by 100 (1200 points gives 12) and shows the coin count divided
        // by 100f (1250 shows 12.5). Success and failure both close the popup.
        bus.post(new PayEvent.ReqUseGiantPointEvent((int) pointNumNeed, new EventCallback<RtnPointBillRedeemCoinObj>(
                RtnPointBillRedeemCoinObj.class) {

            @Override
            public void onSuccess(RtnPointBillRedeemCoinObj obj) {
                HashMap<String, String> params = new HashMap<String, String>();
                int point = (int) (obj.dwPointNum / 100);
                params.put("pay_type", "巨人点数" + "*" + point);
                UmengEvents.onEvent("pay_total", params, point);
                UmengEvents.onEvent("pay_all", params, point);

                Toast.makeText(context, "恭喜您，本次兑换成功点数：" + obj.dwPointNum + "，剩余点数：" + obj.dwBalance + "。当前嘟币数：" + obj.dwCoin / 100f,
                        Toast.LENGTH_LONG).show();
                giantPayWindow.dismiss();
            }

            @Override
            public void onFail(int code, String msg) {
                DuduToast.shortShow("对不起，兑换失败，请稍后重试!");
                giantPayWindow.dismiss();
            }
        }));
    }

    /**
     * Position 0 shows the card page and position 1 shows the points page; any other value changes
     * nothing. Choosing position 1 fetches the balance again on every call.
     */
    void switchGiantPayTab(int position) {
        if (position == 0) {
            tv_tab_giant_card.setTextColor(getResources().getColor(R.color.white));
            tv_tab_giant_card.setBackground(getResources().getDrawable(R.drawable.giant_pay33));

            tv_tab_giant_point.setTextColor(getResources().getColor(R.color.gray));
            tv_tab_giant_point.setBackground(getResources().getDrawable(R.drawable.giant_pay3));

            ll_giant_card.setVisibility(View.VISIBLE);
            ll_giant_point.setVisibility(View.GONE);
        } else if (position == 1) {
            tv_tab_giant_card.setTextColor(getResources().getColor(R.color.gray));
            tv_tab_giant_card.setBackground(getResources().getDrawable(R.drawable.giant_pay3));

            tv_tab_giant_point.setTextColor(getResources().getColor(R.color.white));
            tv_tab_giant_point.setBackground(getResources().getDrawable(R.drawable.giant_pay33));

            ll_giant_card.setVisibility(View.GONE);
            ll_giant_point.setVisibility(View.VISIBLE);

            // The balance is compared with pointNumNeed. For example, 800 against a need of 1200
            // shows the reminder and the inactive drawable and attaches no click listener; 1200 or
            // more hides the reminder and enables conversion.
            bus.post(new PayEvent.ReqGiantPointEvent(new EventCallback<RtnDuduPointBillObj>(RtnDuduPointBillObj.class) {

                @Override
                public void onSuccess(RtnDuduPointBillObj obj) {
                    pointNum = obj.dwPointNum;
                    tv_giant_point_remainder.setText(pointNum + "点");
                    tv_giant_point_need.setText(pointNumNeed + "点");
                    if (pointNum < pointNumNeed) {
                        DuduToast.shortShow("您当前的巨人点数不足，请使用其它支付模式!");
                        tv_reminded.setVisibility(View.VISIBLE);
                        tv_convert_now.setBackground(getResources().getDrawable(R.drawable.giant_pay11));

                    } else {
                        tv_reminded.setVisibility(View.INVISIBLE);
                        tv_convert_now.setBackground(getResources().getDrawable(R.drawable.giant_pay1));
                        tv_convert_now.setOnClickListener(PayTypeActivityNew.this);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    DuduToast.shortShow("获取点数失败，请重试!");
                    // A failed balance fetch closes the whole popup rather than leaving a stale
                    // balance visible.
                    giantPayWindow.dismiss();
                }
            }));
        }
    }

    /**
     * The guard runs before the network check, so a call blocked for lack of network still leaves
     * confirmFlag false. Returning from the settings screen passes through onResume, which
     * restores it.
     */
    void confirmPay(final int mPayType) {
        if (confirmFlag) {
            confirmFlag = false;
        } else {
            DuduToast.shortShow("请不要重复点击支付");
            return;
        }

        if (!NetUtil.isConnectInternet(this)) {
            NetUtil.openWirelessSetting(this);
            return;
        }
        // Only a non-empty token continues to doPay. An empty token is routed into onFail so it
        // shows the same failure toast as a failed request.
        bus.post(new PayEvent.ReqPlatformTokenEvent(new EventCallback<RtnMobilePlatFromTokenObj>(
                RtnMobilePlatFromTokenObj.class) {

            @Override
            public void onSuccess(RtnMobilePlatFromTokenObj obj) {
                if (!TextUtils.isEmpty(obj.token)) {
                    doPay(obj.token, mPayType);
                } else {
                    onFail(0, "");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                DuduToast.shortShow("充值失败，请稍后再试");
            }
        }));

    }

    /**
     * 生成支付扩展参数
     */
    private String getExtra(){
        // Extension payload sent with the payment: the current user id as a string, plus fixed
        // system and paytype values.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duduid",""+ CurrentUserInfo.getUID());
            jsonObject.put("system","android");
            jsonObject.put("paytype","mobile");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Records an analytics event, then replaces the contents of factoryUtil's map with the token
     * and order type before building the SDK request. The SDK answers asynchronously through
     * mListener, not through a return value.
     */
    void doPay(String token, int mpayType) {
        UmengEvents.onEvent("pay_ok");

        factoryUtil.clearMap();
        factoryUtil.put("token", token);
        factoryUtil.put("ordertype", "16");

        // 构造支付信息并交给SDK支付
        ZTPayInfo payinfo = new ZTPayInfo();
        // Yuan text becomes an integer amount in fen. Rounding instead of truncating matters:
        // "0.29" times 100 is 28.999999999999996 as a double, which rounds to 29 but would cast to
        // 28.
        payinfo.setAmount((int) Math.round(Double.parseDouble(rmbNum) * 100)); // 人民币元换算为分
        payinfo.setProductId("1");
        payinfo.setProductName("嘟币");
        payinfo.setMoneyName("嘟币");
        payinfo.setExtra(getExtra());
        // Open id is "1-" followed by the current user id, e.g. a uid of 42 gives "1-42".
        payinfo.setOpenid("1-" + CurrentUserInfo.getUID());
        payinfo.setZoneId("1");
        payinfo.setGameId("5202");
        payinfo.setChannelId("1");
        IZTLibBase.getInstance().payQuadaNia(payinfo);
    }

    /*
     * 显示巨人支付的弹窗
     */
    void showGiantPayPop() {
        // Inflates a new popup view on every call and rebinds all popup fields to it, so listeners
        // and text from an earlier popup never carry over.
        View giantPayView = LayoutInflater.from(this).inflate(R.layout.giant_pay_pop, null);
        // 创建一个PopupWindow
        giantPayWindow = new PopupWindow(giantPayView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background drawable for outside touches and the back key to dismiss
        // it, which is what setOutsideTouchable relies on.
        giantPayWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击弹窗外部可关闭
        giantPayWindow.setFocusable(true);
        giantPayWindow.setOutsideTouchable(true);
        giantPayWindow.setContentView(giantPayView);

        // 巨人卡tab 及页面初始化
        tv_tab_giant_card = (TextView) giantPayView.findViewById(R.id.tv_tab_giant_card);
        ll_giant_card = (LinearLayout) giantPayView.findViewById(R.id.ll_giant_card);
        et_giant_card_number = (ClearEditText) giantPayView.findViewById(R.id.et_giant_card_number);
        et_giant_card_password = (ClearEditText) giantPayView.findViewById(R.id.et_giant_card_password);
        tv_recharge_now = (TextView) giantPayView.findViewById(R.id.tv_recharge_now);

        // 巨人点数tab 及页面初始化
        tv_tab_giant_point = (TextView) giantPayView.findViewById(R.id.tv_tab_giant_point);
        ll_giant_point = (LinearLayout) giantPayView.findViewById(R.id.ll_giant_point);
        tv_giant_point_remainder = (TextView) giantPayView.findViewById(R.id.tv_giant_point_remainder);
        tv_reminded = (TextView) giantPayView.findViewById(R.id.tv_reminded);
        tv_giant_point_need = (TextView) giantPayView.findViewById(R.id.tv_giant_point_need);
        tv_convert_now = (TextView) giantPayView.findViewById(R.id.tv_convert_now);


        tv_tab_giant_card.setOnClickListener(this);
        tv_recharge_now.setOnClickListener(this);
        tv_tab_giant_point.setOnClickListener(this);


        // The tab is applied before showing, so reopening on the points tab immediately starts a
        // new balance fetch.
        switchGiantPayTab(currentPage);
        View rootview = LayoutInflater.from(this).inflate(R.layout.act_pay_type_new, null);
        // 设置动画
        giantPayWindow.setAnimationStyle(R.style.PopupDialogAnimUp);
        // 设置显示的位置
        giantPayWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);

        // 实现背景变黑
        backgroundAlpha(0.3f);
        // 添加pop窗口关闭事件
        giantPayWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the entire activity window through its layout params, not of any single
     * view.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    @Override
    protected void onResume() {
        // Re-enables payment whenever the activity returns to the foreground, for example after
        // the SDK's payment screen or the wireless settings screen closes.
        super.onResume();
        confirmFlag = true;
    }

    /**
     * 向服务器发送请求充值卡类型
     */
    private void getType() {
        // Fetches the card types in the background; PhoneTypeAsyncTask opens the selector only
        // after a successful parse.
        new PhoneTypeAsyncTask().execute(url + "/pay19chanle");
    }

    /**
     * Acts as a toggle: the first call builds a new widget from the current card list and shows it
     * just below ll_phone_type, using that view's global bottom edge as the vertical offset; the
     * next call closes it.
     */
    void showPhoneTypeSelect() {
        if (phoneTypeSelectDialog == null) {
            PhoneTypeSelectWidget widget = new PhoneTypeSelectWidget(context);
            phoneTypeSelectDialog = new PopupDialog(ll_phone_type, activity, false);
            phoneTypeSelectDialog.setContentView(widget, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            phoneTypeSelectDialog.setDismissOnTouchOuter(true);
            Rect frame = new Rect();
            ll_phone_type.getGlobalVisibleRect(frame);
            phoneTypeSelectDialog.show(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, frame.bottom);
        } else {
            phoneTypeSelectDialog.dismiss();
            phoneTypeSelectDialog = null;
        }
    }

    /**
     * Reuses the one dialog instance, so the message passed here takes effect only on the first
     * call.
     */
    void showDuduProgressDialog(String msg) {
        if (dialog == null) {
            dialog = DuduProgressDialog.makeDuduProgressDialog(activity, msg);
        }
        dialog.show();
    }

    void dismissDuduProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Selector content with one row per card type in factoryUtil, in list order.
     */
    class PhoneTypeSelectWidget extends BasePopupDialogWidget implements View.OnClickListener {
        String text;
        @ViewInject(R.id.container)
        LinearLayout container;

        public PhoneTypeSelectWidget(Context context) {
            super(context);
        }

        /**
         * The last row gets the bottom-edge background and every other row the middle one; with
         * three types, rows 0 and 1 are middle and row 2 is bottom.
         */
        @Override
        protected void init() {
            View.inflate(context, R.layout.view_phone_type_select, this);
            InjectHelper.init(this, this);

            final int size = factoryUtil.getPhoneCardSize();
            McLog.e("phone type init===:" + size);

            for (int i = 0; i < size; i++) {
                final PhoneCardInfo info = factoryUtil.getPhoneCard(i);
                TextView tv = (TextView) View.inflate(context, R.layout.item_phone_card, null);

                if (i==size-1) {
                tv.setBackgroundResource(R.drawable.pay_item_down_bg);
                } else {
                    tv.setBackgroundResource(R.drawable.pay_item_middle);
                }

                tv.setText(info.phoneCardTitle);
                container.addView(tv);
                tv.setOnClickListener(new View.OnClickListener() {

                    // Choosing a row fills the type field, stores that card's number for later,
                    // and closes the selector. Clearing the reference makes the next tap on
                    // ll_phone_type open a new one.
                    @Override
                    public void onClick(View v) {
                        tv_phone_type.setText(info.phoneCardTitle);
                        phoneCardNo = info.phoneCardNo;
                        phoneTypeSelectDialog.dismiss();
                        phoneTypeSelectDialog = null;
                    }
                });
            }
        }

        /**
         * While the selector is open the type field shows the "up" background; onDismiss puts the
         * normal input background back.
         */
        @Override
        public void onShow() {
            ll_phone_type.setBackgroundResource(R.drawable.pay_item_up);
        }

        @Override
        public void onDismiss() {
            ll_phone_type.setBackgroundResource(R.drawable.money_input_bg);
        }

        /**
         * Left empty because each row registers its own click handler in init.
         */
        @Override
        public void onClick(View v) {
        }

    }

    /**
     * Shows the progress dialog, posts to the given URL off the main thread, parses the card types
     * into factoryUtil, and on the main thread either opens the selector or shows a failure toast.
     */
    class PhoneTypeAsyncTask extends AsyncTask<String, Void, String> {
        protected static final String TAG = "PhoneTypeAsyncTask";
        private String result;

        public PhoneTypeAsyncTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDuduProgressDialog("请 稍 后 ...");
        }

        @Override
        protected String doInBackground(String... params) {
            // result is read right after doPost returns, so only a callback that runs before then
            // can change what this method returns.
            result = null;
            McLog.d("phone url: " + params[0]);
            HttpClientUtil.doPost(params[0], null, new HttpClientUtil.RequestCallBack() {

                @Override
                public void execute(String phone, boolean isSuccess) {
                    McLog.d("phone response:" + phone);
                    McLog.d("phone isResponse:" + isSuccess);

                    if (isSuccess) {
                        try {
                            JSONObject jobj = new JSONObject(phone);
                            // Expected shape: an integer code, a msg string and a data object.
                            // Only a code of 1 counts as success, and any missing field throws and
                            // is caught below.
                            int code = jobj.getInt("code");
                            String msg = jobj.getString("msg");
                            JSONObject data = jobj.getJSONObject("data");

                            if (code == 1) {
                                // The list is cleared before rebuilding so repeated fetches do not
                                // duplicate entries. Each data key maps to an array whose items 0
                                // to 3 become number, the two extra fields and title.
                                factoryUtil.clearPhoneCardList();
                                Iterator it = data.keys();

                                while (it.hasNext()) {
                                    String json_key = it.next().toString();
                                    McLog.e("Phone Type key:" + json_key);
                                    JSONArray json_value = data.getJSONArray(json_key);
                                    McLog.e("Phone Type array:" + json_value.toString());

                                    PhoneCardInfo cardInfo = new PhoneCardInfo();
                                    cardInfo.phoneCardNo = json_value.getString(0);
                                    cardInfo.phoneCardOne = json_value.getString(1);
                                    cardInfo.phoneCardTwo = json_value.getString(2);
                                    cardInfo.phoneCardTitle = json_value.getString(3);

                                    McLog.e("Phone Type info:" + cardInfo.toString());
                                    factoryUtil.addPhoneCard(cardInfo);
                                }

                                // This exact string is the success marker that onPostExecute
                                // checks for.
                                result = "返回成功";
                                McLog.i("---: " + result);
                            } else {
                                // A server message is never the success marker, so any non-1 code
                                // ends in the failure toast.
                                result = msg;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        McLog.i(phone);
                    }
                }
            });
            McLog.i("result: " + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            dismissDuduProgressDialog();

            // Only the exact success marker opens the selector; null, empty or any other text
            // shows the failure toast.
            if (!TextUtils.isEmpty(result) && "返回成功".equals(result)) {
                McLog.e("显示充值卡类型：" + result);
                showPhoneTypeSelect();
            } else {
                DuduToast.shortShow("请求充值卡类型失败。");
            }

        }
    }
}
