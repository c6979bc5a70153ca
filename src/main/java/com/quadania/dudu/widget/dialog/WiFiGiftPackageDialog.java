/*
 * Shows a reward popup in one of two layouts chosen by type. Type 2 draws the reward amounts and a
 * day count from a ReqWiFiReward reply. Type 3 records today's date in preferences and offers a
 * receive button that hands off to OnSignInCallback. A phone bind path requests an SMS code, binds
 * the phone, then chains into a reward claim that redraws the layout and sets alreadyReceive,
 * which later clicks read. Closing an unclaimed type 2 dialog fires its own claim. Views are bound
 * in onCreate, so nothing that touches a bound view works before the dialog is first shown.
 */
package com.quadania.dudu.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.http.req.ReqWiFiReward;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.game.giftroll2.GiftRoll2Activity;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WiFiGiftPackageDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be an Activity for the paths that cast it: opening the gift roll screen, and a claim
     * that re-shows the dialog.
     */
    private Context              mContext;
    private View                 mView;
    @BindView(R.id.wifi_gift_above_bg)
    ImageView                    mAboveBg;
    @BindView(R.id.wifi_gift_below_bg)
    ImageView                    mBelowBg;
    @BindView(R.id.wifi_gift_receive_bg)
    ImageView                    mReceiveBg;
    @BindView(R.id.wifi_gift_close)
    ImageView                    mCloseBtn;
    @BindView(R.id.wifi_gift_use1)
    ImageView                    mUse1Btn;
    @BindView(R.id.wifi_gift_use2)
    ImageView                    mUse2Btn;
    @BindView(R.id.wifi_gift_receive_btn)
    ImageView                    mReceiveBtn;
    @BindView(R.id.wifi_gift_times)
    ImageView mTimes;
    @BindView(R.id.wifi_gift_ticket)
    TextView                     mTicketNum;
    @BindView(R.id.wifi_gift_voucher)
    TextView                     mVoucherNum;
    @BindView(R.id.wifi_gift_top1)
    RelativeLayout               mTop1;
    @BindView(R.id.wifi_gift_below1)
    LinearLayout                 mBelow1;
    @BindView(R.id.wifi_gift_below2)
    LinearLayout                 mBelow2;
    @BindView(R.id.wifi_gift_top2)
    RelativeLayout mTop2;
    @BindView(R.id.wifi_gift_rose)
    ImageView mRose;
    @BindView(R.id.wifi_gift_vip)
    ImageView mVip;
    @BindView(R.id.wifi_gift_prompt)
    TextView mPrompt;
    @BindView(R.id.wifi_gift_middle_phone)
    RelativeLayout               mMiddler;
    @BindView(R.id.wifi_gift_phone_edit)
    EditText                     mPhoneEdit;
    @BindView(R.id.wifi_gift_code_edit)
    EditText                     mCodeEdit;
    @BindView(R.id.wifi_gift_code_btn)
    TextView                     mCodeBtn;
    @BindView(R.id.wifi_gift_smart)
    ImageView mSmart;

    /**
     * Picks the layout in initView: 2 or 3. Any other value leaves the inflated layout as it is.
     */
    private int                  type;

    /**
     * Initial reply, read for the first layout and for the isbindphone check in doBind. A later
     * claim redraws from its own reply but never replaces this field.
     */
    private ReqWiFiReward        response;
    private String               androidId;
    /**
     * Created on the first successful code request and reused afterwards; the close button cancels
     * it.
     */
    private CountDownTimer       mTimer;
    /**
     * Created lazily by showDuduProgressDialog and shared by the bind and claim requests, so
     * either callback may hide it.
     */
    private Dialog               loadDialog;

    /**
     * Optional; every use is null-checked.
     */
    OnSignInCallback onSignInCallback;
    /**
     * Set only by a successful claim. After that the receive button just closes the dialog, and
     * closing no longer sends the optype 2 claim.
     */
    private boolean alreadyReceive;

    /**
     * Builds the dialog without a callback; one can still be attached through setOnSignInCallback
     * before the user acts.
     */
    public WiFiGiftPackageDialog(Context context, ReqWiFiReward response, String androidId, int type) {
        super(context);
        this.mContext = context;
        this.response = response;
        this.androidId = androidId;
        this.type = type;
    }


    public WiFiGiftPackageDialog(Context context, ReqWiFiReward response, String androidId, int type,OnSignInCallback onSignInCallback) {
        super(context);

        this.mContext = context;
        this.response = response;
        this.androidId = androidId;
        this.type = type;
        this.onSignInCallback = onSignInCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set and bound before initView and initEvent, since both
        // dereference the bound fields.
        mView = View.inflate(mContext, R.layout.wifi_gift_package_layout, null);
        setContentView(mView);
        ButterKnife.bind(this, mView);
        initView();
        initEvent();
    }

    @BindView(R.id.text_wifi_gift_vip)
    TextView text_wifi_gift_vip;
    @BindView(R.id.text_wifi_gift_flower)
    TextView text_wifi_gift_flower;
    @BindView(R.id.text_wifi_gift_car)
    TextView text_wifi_gift_car;
    @BindView(R.id.wifi_gift_play_btn)
    ImageView wifi_gift_play_btn;
    @BindView(R.id.rl_play)
    RelativeLayout rl_play;
    @BindView(R.id.rl_receive)
    RelativeLayout rl_receive;
    @BindView(R.id.img_gift_day)
    ImageView img_gift_day;
    private void initView() {
        // Clears the window background so only the layout's own images show. With cancel and
        // outside-touch disabled, the dialog closes only through its buttons or a dismiss call.
        getWindow().getDecorView().getBackground().setAlpha(0);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if (type == 2) {
            showLayout2(response.getData());
        }
        if (type == 3) {
            // Stores the date string before layout 3 is drawn, so each type 3 display overwrites
            // the saved date.
            DuduSharePreferences.saveGiftCurrentDate(getCurrentDate());
            showLayout3();
        }
    }

    /**
     * Uses a new formatter each call, with the default locale and time zone. The pattern yields a
     * four-digit year and two-digit month and day, separated by the Chinese year, month and day
     * characters.
     */
    public static String getCurrentDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(curDate);
    }

    private void initEvent() {
        // Every listener routes to onClick; the play row itself has no listener, only its button.
        mUse1Btn.setOnClickListener(this);
        mUse2Btn.setOnClickListener(this);
        mReceiveBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
        wifi_gift_play_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wifi_gift_close:
                // Stopping the countdown keeps its ticks from rewriting the code button after the
                // dialog is gone.
                if(mTimer!=null){
                    mTimer.cancel();
                }
                // Sends the optype 2 claim without waiting. Dismiss runs at once, so any redraw
                // from the reply happens on a dialog that is no longer showing.
                if(!alreadyReceive&&type==2){
                    reqReceiveReward(2,false);
                }
                dismiss();
                break;
            case R.id.wifi_gift_use1:
            case R.id.wifi_gift_use2:
                gotoGiftRoll2();
                break;
            case R.id.wifi_gift_play_btn:
                gotoGiftRoll2();
                break;
            case R.id.wifi_gift_receive_btn:
                // Once claimed, the receive button acts as a close button and runs no request.
                if(alreadyReceive){
                    dismiss();
                    return;
                }
                // Type 3 only forwards to the callback and logs an event. Every other type goes
                // through the phone bind request.
                if(type==3){
                    doLogin();
                    UmengEvents.onEvent("auto_wifi_package_to_register");
                }else {
                    doBind();
                }
                break;
            case R.id.wifi_gift_code_btn:
                doCodePhone();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // The callback hears every dismissal, including the ones from the close and receive
        // buttons.
        super.dismiss();
        if(onSignInCallback!=null){
            onSignInCallback.onDismiss();
        }
    }

    private void doLogin() {
        // Without a callback, the receive button does nothing in type 3 and the dialog stays open.
        if(onSignInCallback!=null){
            onSignInCallback.onLogin();
        }
    }


    public void setOnSignInCallback(OnSignInCallback onSignInCallback) {
        this.onSignInCallback = onSignInCallback;
    }

    /**
     * Keeps only the first top section and the receive button visible. The phone entry section is
     * hidden, so the bind path cannot be reached from this layout.
     */
    private void showLayout3() {
        mTop1.setVisibility(View.VISIBLE);
        mTop2.setVisibility(View.GONE);

        mBelow1.setVisibility(View.GONE);
        mBelow2.setVisibility(View.GONE);

        mPrompt.setVisibility(View.GONE);
        mReceiveBtn.setVisibility(View.VISIBLE);
        img_gift_day.setVisibility(View.GONE);
        mMiddler.setVisibility(View.GONE);
    }

    private void showLayout2(ReqWiFiReward.DataBean data) {
        // Called from initView with the initial data and again after each successful claim with
        // fresh data. It swaps the receive row for the play row.
        mTop1.setVisibility(View.GONE);
        mTop2.setVisibility(View.VISIBLE);

        mBelow1.setVisibility(View.GONE);
        mBelow2.setVisibility(View.VISIBLE);

        mPrompt.setVisibility(View.VISIBLE);

        mReceiveBtn.setVisibility(View.GONE);
        rl_receive.setVisibility(View.GONE);
        rl_play.setVisibility(View.VISIBLE);

        // The first entry is shown as the ticket amount and the second, when present, as the
        // voucher.
        List<ReqWiFiReward.DataBean.RewordedinfoBean> rewordedinfo = data.getRewordedinfo();
        // With an empty or null list the amount texts stay as the layout defines them; with one
        // entry only the ticket is set. For example, amounts 5 and 10 give "x5元" and "x10元".
        if (rewordedinfo != null && rewordedinfo.size() > 0) {
            mTicketNum.setText("x" + rewordedinfo.get(0).getRewordnum()+"元");
            if (rewordedinfo.size() > 1) {
                mVoucherNum.setText("x" + rewordedinfo.get(1).getRewordnum()+"元");
            }
        }

        setTimesImage(data.getRewordtimes());
    }

    @BindView(R.id.ll_gift_vip)
    LinearLayout ll_gift_vip;
    @BindView(R.id.ll_take_place)
    LinearLayout ll_take_place;
    private void setTimesImage(int times) {
        // Days 1 to 7 each pick their matching count and day images. For example, times 3 sets
        // rose99, hides mVip and uses wifi_gift_3 and gift_day_3. Any other value, such as 0 or 8,
        // only sets rose99 and hides mVip, leaving the count and day images unchanged.
        switch (times) {
            case 1:
                 mRose.setBackgroundResource(R.drawable.wifi_gift_rose188);
                 mVip.setVisibility(View.VISIBLE);
                 mTimes.setBackgroundResource(R.drawable.wifi_gift_1);
                 img_gift_day.setBackgroundResource(R.drawable.gift_day_1);
                break;
            case 2:
                mRose.setBackgroundResource(R.drawable.wifi_gift_rose99);
                mVip.setVisibility(View.GONE);
                mTimes.setBackgroundResource(R.drawable.wifi_gift_2);
                img_gift_day.setBackgroundResource(R.drawable.gift_day_2);
                break;
            case 3:
                mRose.setBackgroundResource(R.drawable.wifi_gift_rose99);
                mVip.setVisibility(View.GONE);
                mTimes.setBackgroundResource(R.drawable.wifi_gift_3);
                img_gift_day.setBackgroundResource(R.drawable.gift_day_3);
                break;
            case 4:
                mRose.setBackgroundResource(R.drawable.wifi_gift_rose99);
                mVip.setVisibility(View.GONE);
                mTimes.setBackgroundResource(R.drawable.wifi_gift_4);
                img_gift_day.setBackgroundResource(R.drawable.gift_day_4);
                break;
            case 5:
                mRose.setBackgroundResource(R.drawable.wifi_gift_rose99);
                mVip.setVisibility(View.GONE);
                mTimes.setBackgroundResource(R.drawable.wifi_gift_5);
                img_gift_day.setBackgroundResource(R.drawable.gift_day_5);
                break;
            case 6:
                mRose.setBackgroundResource(R.drawable.wifi_gift_rose99);
                mVip.setVisibility(View.GONE);
                mTimes.setBackgroundResource(R.drawable.wifi_gift_6);
                img_gift_day.setBackgroundResource(R.drawable.gift_day_6);
                break;
            case 7:
                mRose.setBackgroundResource(R.drawable.wifi_gift_rose99);
                mVip.setVisibility(View.GONE);
                mTimes.setBackgroundResource(R.drawable.wifi_gift_7);
                img_gift_day.setBackgroundResource(R.drawable.gift_day_7);
                break;
            default:
                mRose.setBackgroundResource(R.drawable.wifi_gift_rose99);
                mVip.setVisibility(View.GONE);
                break;
        }
        // Exactly one of the VIP row and its placeholder row is visible: VIP only on day 1.
        ll_gift_vip.setVisibility(times==1?View.VISIBLE:View.GONE);
        ll_take_place.setVisibility(times==1?View.GONE:View.VISIBLE);
    }

    private void doCodePhone() {
        // Checks only that the phone text is non-empty, with no format check. duduId and uid carry
        // the same id, and the parameters go into the query string of Urls.SI_CODE.
        GetMainCharInfoObj mainCharInfo = CurrentUserInfo.getCurrentUserInfo();
        String phone = mPhoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            DuduToast.shortShow("手机号不能为空！");
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("duduId", "" + mainCharInfo.duDuId);
        maps.put("telephone", phone);
        maps.put("uid", "" + mainCharInfo.duDuId);
        maps.put("token", "" + mainCharInfo.strToken);

        GsonRequest<CommonRespObj> commonRespObjGsonRequest = new GsonRequest(UtilText.httpBuildQuery(Urls.SI_CODE, maps), CommonRespObj.class,
                new Response.Listener<CommonRespObj>() {
                    @Override
                    public void onResponse(CommonRespObj commonRespObj) {
                        // Code 0 starts the resend countdown; any other code shows the server's
                        // error text, and a network failure shows a fixed message.
                        if (commonRespObj.code == 0) {
                            DuduToast.shortShow("验证码已发送");
                            countDown();
                        } else {
                            DuduToast.shortShow(commonRespObj.error);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DuduToast.shortShow("获取验证码失败");
            }
        });
        VolleyUtil.getInstance(mContext.getApplicationContext()).getRequestQueue().add(commonRespObjGsonRequest);
    }

    private void countDown() {
        // A later success reuses the timer, and start restarts it from the full 60 seconds.
        if (mTimer != null) {
            mTimer.start();
        } else {
            // 60000 ms with 1000 ms ticks. Each tick shows the remaining whole seconds by integer
            // division, so 42500 ms left shows "42s". The button stays disabled and grey until
            // onFinish re-enables it in white.
            mTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long l) {
                    mCodeBtn.setText("已发送" + l / 1000 + "s");
                    mCodeBtn.setEnabled(false);
                    mCodeBtn.setTextColor(Color.parseColor("#cccccc"));
                }

                @Override
                public void onFinish() {
                    mCodeBtn.setText("重新获取");
                    mCodeBtn.setEnabled(true);
                    mCodeBtn.setTextColor(Color.parseColor("#ffffff"));
                }
            };
            mTimer.start();
        }
    }

    private void doBind() {
        // Relies on the initial reply's isbindphone flag. A value of 1 refuses the bind before any
        // input is read.
        if(response.getData().getIsbindphone()==1){
            DuduToast.shortShow("手机号已使用，请更换号码领取");
            return;
        }
        // The progress dialog is shown before validation, so each early return below has to hide
        // it again.
        showDuduProgressDialog("领取中");
        GetMainCharInfoObj mainCharInfo = CurrentUserInfo.getCurrentUserInfo();
        String phone = mPhoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            dismissDuduProgressDialog();
            DuduToast.shortShow("请先出入手机号！");
            return;
        }
        String codeStr = mCodeEdit.getText().toString();
        if (TextUtils.isEmpty(codeStr)) {
            dismissDuduProgressDialog();
            DuduToast.shortShow("验证码不能为空！");
            return;
        }
        // Same parameters as the code request, plus the code the user typed as idCode.
        Map<String, String> maps = new HashMap<>();
        maps.put("duduId", "" + mainCharInfo.duDuId);
        maps.put("telephone", phone);
        maps.put("idCode", codeStr);
        maps.put("uid", "" + mainCharInfo.duDuId);
        maps.put("token", "" + mainCharInfo.strToken);

        GsonRequest<CommonRespObj> commonRespObjGsonRequest = new GsonRequest(UtilText.httpBuildQuery(Urls.SI_BIND, maps), CommonRespObj.class,
                new Response.Listener<CommonRespObj>() {
                    @Override
                    public void onResponse(CommonRespObj commonRespObj) {
                        // On success the progress dialog stays up, and the chained claim hides it
                        // in either of its callbacks.
                        if (commonRespObj.code == 0) {
                            Log.d("wifi--", "reqReceiveReward");
                            reqReceiveReward(1,false);
                            UmengEvents.onEvent("wifi_register_phone");
                        } else {
                            dismissDuduProgressDialog();
                            Log.d("wifi--",commonRespObj.error.toString());
                            DuduToast.shortShow(commonRespObj.error);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDuduProgressDialog();
                DuduToast.shortShow("领取失败");
            }
        });
        // If enqueueing throws, the progress dialog is hidden, so it cannot stay up with no
        // request running.
        try {
            VolleyUtil.getInstance(mContext.getApplicationContext()).getRequestQueue().add(commonRespObjGsonRequest);
        } catch (Exception e) {
            dismissDuduProgressDialog();
        }
    }

    /**
     * The type parameter shadows the field: it is sent as optype, with 1 from a successful bind
     * and 2 from closing. The shown callers always pass isShowDialog as false.
     */
    private void reqReceiveReward(final int type, final boolean isShowDialog) {
        GetMainCharInfoObj mainCharInfo = CurrentUserInfo.getCurrentUserInfo();
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", "" + mainCharInfo.duDuId);
        maps.put("deviceid", androidId);
        maps.put("optype", "" + type);
        GsonRequest<ReqWiFiReward> commonRespObjGsonRequest = new GsonRequest(UtilText.httpBuildQuery(Urls.WIFI_NEW_USER_RECEIVE, maps), ReqWiFiReward.class,
                new Response.Listener<ReqWiFiReward>() {
                    // A non-1 optype counts as success whatever the server code is, as long as the
                    // reply carries data, so closing the dialog (optype 2) marks the reward as
                    // received and redraws the layout even when the server reports an error. Only
                    // a bind-triggered claim (optype 1) can show the server error.
                    @Override
                    public void onResponse(ReqWiFiReward ReqWiFiReward) {
                        if (ReqWiFiReward.getCode() == 0 || (type != 1 && ReqWiFiReward.getData() != null)) {
                            if (isShowDialog) {
                                // show() runs only while the host activity is not finishing, since
                                // the dialog is tied to its window.
                                if (!((Activity)mContext).isFinishing()) {
                                    show();
                                }
                            }
                            // Redraws from the reply's data, not from the response field.
                            showLayout2(ReqWiFiReward.getData());
                            alreadyReceive = true;
                            dismissDuduProgressDialog();
                            // The day-one event is logged only for bind-triggered claims.
                            if(type == 1 && ReqWiFiReward.getData().getRewordtimes() == 1){
                                UmengEvents.onEvent("wifi_receive_reward1");
                            }
                        }else {
                            dismissDuduProgressDialog();
                            if (type == 1) {
                                // A close-triggered failure ends silently; only bind-triggered
                                // claims show the error.
                                DuduToast.shortShow(ReqWiFiReward.getError());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDuduProgressDialog();
                if(type == 1){
                    DuduToast.shortShow("领取失败");
                }
            }
        });
        try {
            VolleyUtil.getInstance(mContext).getRequestQueue().add(commonRespObjGsonRequest);
        } catch (Exception e) {
            dismissDuduProgressDialog();
        }
    }



    private void showDuduProgressDialog(String msg) {
        // Created once with the first message; later calls reuse it and ignore their message
        // argument.
        if (loadDialog == null) {
            loadDialog = DuduProgressDialog.makeDuduProgressDialog(mContext, msg);
        }
        loadDialog.show();
    }

    private void dismissDuduProgressDialog() {
        // Does nothing if no progress dialog was ever created.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }


    /**
     * Opens the gift roll screen over the dialog without dismissing it, then applies the
     * transition through an Activity cast of mContext.
     */
    void gotoGiftRoll2() {
        UmengEvents.onEvent("discovery_giftroll2");
        Intent intent = new Intent(mContext, GiftRoll2Activity.class);
        mContext.startActivity(intent);
        UIHelper.doGotoAnim((Activity) mContext);
    }

    /**
     * onLogin fires from the receive button in type 3; onDismiss fires after each dismissal.
     */
    public interface OnSignInCallback{
        void onLogin();
        void onDismiss();

    }

}
