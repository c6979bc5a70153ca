/*
 * Shows a seven-day sign-in reward dialog built from the SignInInfo given to the constructor, and
 * lets the user claim today's reward. The constructor calls init, which binds the views, derives
 * the current day and reward name, and saves today's date. It then runs initView, initEvent,
 * initEdit and initVisibility in that order. The sign button stays disabled while the countdown
 * from SignInTimeModule runs, and tapping it leads to the login callback, the phone-binding popup
 * or the sign-in request depending on login and binding state. Fields such as isBind, tel and
 * authcode are written by listeners and callbacks and read by the click handlers, so they carry
 * state between user actions.
 */
package com.quadania.dudu.ui.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.http.obj.reward.SignInHttpObj;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.reward.SignInRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.login.widget.BindWidget;
import com.quadania.dudu.ui.module.SignInTimeModule;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.dialog.DuduImageToast;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：签到弹窗
 */

public class SignInWidget extends Dialog implements View.OnClickListener {

    /**
     * Tag passed to MsgHelper.httpCancal in dismiss; doSign tags its request with the same literal
     * "SignInWidget", so closing the dialog cancels a sign-in still in flight.
     */
    private static final String TAG = "SignInWidget";

    Context context;

    /**
     * 变量
     */
    SignInRespObj.SignInInfo info;
    /**
     * Reward items in day order; initView reads indices 0 to 6, so the server list needs at least
     * seven entries or construction throws.
     */
    List<SignInRespObj.SignItemInfoList> list;
    SignInTimeModule timeModule;
    /**
     * One-based day number from info.signInItemId; it is used as list and views index minus one,
     * so day 1 maps to index 0.
     */
    private int currentItemId;
    private String currentItemName;
    /**
     * Starts from info.bound and is set true by either bind path (the BindWidget callback or a
     * successful doBind); onClick reads it to choose between signing in and showing the bind
     * popup.
     */
    private boolean isBind;
    Handler handler;
    /**
     * Created on the first countDown call and reused by later calls; the close button cancels it.
     */
    private CountDownTimer mTimer;
    /**
     * Trimmed copies of the two edit fields, kept current by the watchers in initEdit and read by
     * doCodePhone and doBind.
     */
    private String tel, authcode;
    private GetMainCharInfoObj myInfo;

    /**
     * 控件
     */
    ImageView tvClose;
    TextView tvTime, tvTips, tvText, tvSportTips;
    LinearLayout llSign, llSportTips;
    private LinearLayout mAlreadyBind, mNoBind;
    private TextView mAuthcode, mBindPhone;
    private AppCompatEditText mEditTel, mEditAuthCode;

    /**
     * Day cells in order, with index i holding the cell for day i + 1.
     */
    View[] views = new View[7];

    /**
     * Scratch references reassigned for each cell in the initView loop; doSign also reuses isSign
     * for the stamp it animates.
     */
    TextView tvNum, tvDay;
    CircleImageView civImg;
    ImageView isSign;

    /**
     * Progress dialog, created on first use by showDuduProgressDialog and reused afterwards.
     */
    Dialog dialog;

    /**
     * Hooks for the host: onLogin runs when a logged-out user taps sign, and onDismiss runs only
     * after the dialog really closes.
     */
    public interface OnSignInCallback {
        void onLogin();

        void onDismiss();
    }

    OnSignInCallback onSignInCallback;

    /**
     * info must be non-null and carry itemList; the whole view setup runs here, so the dialog is
     * ready to show once constructed.
     */
    public SignInWidget(Context context, SignInRespObj.SignInInfo info) {
        super(context);
        this.context = context;
        this.info = info;
        this.list = info.itemList;
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_sign);
        views[0] = findViewById(R.id.sign_day1);
        views[1] = findViewById(R.id.sign_day2);
        views[2] = findViewById(R.id.sign_day3);
        views[3] = findViewById(R.id.sign_day4);
        views[4] = findViewById(R.id.sign_day5);
        views[5] = findViewById(R.id.sign_day6);
        views[6] = findViewById(R.id.sign_day7);
        tvClose = (ImageView) findViewById(R.id.sign_close);
        tvTime = (TextView) findViewById(R.id.sign_time);
        tvTips = (TextView) findViewById(R.id.sign_tips);
        llSign = (LinearLayout) findViewById(R.id.sign_sign);
        tvText = (TextView) findViewById(R.id.sign_text);
        llSportTips = (LinearLayout) findViewById(R.id.ll_sport_tips);
        tvSportTips = (TextView) findViewById(R.id.tv_sport_tips);
        mAlreadyBind = (LinearLayout) findViewById(R.id.already_bind_phone);
        mNoBind = (LinearLayout) findViewById(R.id.no_bind_phone);
        mAuthcode = (TextView) findViewById(R.id.bind_phone_getcode);
        mBindPhone = (TextView) findViewById(R.id.bind_phone_bind);
        mEditTel = (AppCompatEditText) findViewById(R.id.bind_phone_tel);
        mEditAuthCode = (AppCompatEditText) findViewById(R.id.bind_phone_code);
        handler = new Handler();
        timeModule = SignInTimeModule.getInstance();
        // A signInItemId of 3 gives list index 2, so currentItemName is the third day's reward
        // name; an id outside 1 to list size throws here.
        isBind = info.bound;
        currentItemId = info.signInItemId;
        currentItemName = list.get(info.signInItemId - 1).name;
        // Today's date is written to preferences each time the dialog is built, in the format
        // produced by getCurrentDate.
        DuduSharePreferences.saveCurrentDate(getCurrentDate());
        myInfo = CurrentUserInfo.getCurrentUserInfo();
        // initView needs currentItemId and the time module set above; initEvent registers the tick
        // callback only after initView has applied the starting countdown.
        initView();
        initEvent();
        initEdit();
        initVisibility();
    }

    private void initView() {
        for (int i = 0; i < 7; i++) {
            tvNum = (TextView) views[i].findViewById(R.id.sign_num);
            civImg = (CircleImageView) views[i].findViewById(R.id.sign_img);
            isSign = (ImageView) views[i].findViewById(R.id.sign_is);
            tvDay = (TextView) views[i].findViewById(R.id.sign_day);
            // A count of 5 is shown as "X5".
            tvNum.setText("X" + list.get(i).count);
            tvNum.setBackgroundResource(id2bgg(i));
            civImg.setImageResource(name2id(list.get(i).name));
            civImg.setBackgroundResource(id2bg(i));
            // Stamp rule: every cell whose itemId is below the current day is stamped, and the
            // current day is stamped only when state is 2, which initTime also treats as already
            // signed. For example, currentItemId 3 with state 1 stamps items 1 and 2 only.
            if (currentItemId > list.get(i).itemId
                    || (info.state == 2 && currentItemId == list.get(i).itemId)) {
                isSign.setVisibility(View.VISIBLE);
            } else {
                isSign.setVisibility(View.GONE);
            }
            tvDay.setText(num2String(i));
        }
        // INVISIBLE rather than GONE, so the tip row keeps its space in the layout when sports are
        // disabled.
        llSportTips.setVisibility(Rewards.getCommonSportsEnable() ? View.VISIBLE : View.INVISIBLE);
        // Empty tips leave the layout's default text in place.
        if (!TextUtils.isEmpty(info.tips)) {
            tvSportTips.setText(info.tips);
        }
        initTime(timeModule.getCd());
    }

    /**
     * A logged-out user sees the bound-state panel, so the phone-binding form appears only for
     * logged-in users whose phone is not bound.
     */
    private void initVisibility() {
        if (UIHelper.checkLogin()) {
            if (isBind) {
                mAlreadyBind.setVisibility(View.VISIBLE);
                mNoBind.setVisibility(View.GONE);
            } else {
                mAlreadyBind.setVisibility(View.GONE);
                mNoBind.setVisibility(View.VISIBLE);
            }
        } else {
            mAlreadyBind.setVisibility(View.VISIBLE);
            mNoBind.setVisibility(View.GONE);
        }
    }

    /**
     * A time of 0 means the online-time wait is over: the button stays enabled unless state 2
     * marks today as signed. Any other value disables the button and shows the remaining time.
     */
    private void initTime(int time) {
        if (time == 0) {
            tvTime.setVisibility(View.GONE);
            if (info.state == 2) {
                llSign.setEnabled(false);
                llSign.setBackgroundResource(R.drawable.button_grey_bg);
                tvText.setText("今日已签");
            }
        } else {
            updateTime(time);
            llSign.setEnabled(false);
            llSign.setBackgroundResource(R.drawable.button_grey_bg);
            tvTips.setText("可暂时关闭该弹窗，累计在线时间到达后将再次弹出");
        }
    }

    /**
     * Called with the starting value and then on every module tick; once time drops to 0 or below,
     * the countdown hides and the button becomes enabled and blue.
     */
    private void updateTime(int time) {
        if (time > 0) {
            tvTime.setText("(" + time2String(time) + ")后可签到");
        } else {
            tvTime.setVisibility(View.GONE);
            llSign.setEnabled(true);
            llSign.setBackgroundResource(R.drawable.button_blue_bg);
            tvTips.setText("签到奖励会发放到包裹中");
        }
    }

    private void initEvent() {
        llSign.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        mAuthcode.setOnClickListener(this);
        mBindPhone.setOnClickListener(this);
        // Forwards each time change from the shared time module to updateTime, which lets the
        // button unlock while the dialog is open.
        timeModule.setOnTimeOverCallback(new SignInTimeModule.OnTimeOverCallback() {
            @Override
            public void onTimeChange(int time) {
                updateTime(time);
            }
        });
    }

    /**
     * Splits seconds into minutes and seconds without zero padding: 125 gives mu 2 and mi 5, shown
     * as "2 : 5".
     */
    private String time2String(int time) {
        int mu = time / 60;
        int mi = time - mu * 60;
        return mu + " : " + mi;
    }

    /**
     * Maps a reward name to its image; an unknown name falls back to the flower image, and a null
     * name throws NullPointerException at equals.
     */
    private int name2id(String name) {
        int id = R.drawable.signin_image_flower;
        if (name.equals("flower")) {
            id = R.drawable.signin_image_flower;
        } else if (name.equals("speaker")) {
            id = R.drawable.signin_image_speaker;
        } else if (name.equals("lollipop")) {
            id = R.drawable.signin_image_lollipop;
        } else if (name.equals("kylin")) {
            id = R.drawable.signin_image_kylin;
        } else if (name.equals("vip1")) {
            id = R.drawable.signin_image_vip1;
        } else if (name.equals("honourCard")) {
            id = R.drawable.signin_image_honourcard;
        } else if (name.equals("candy")) {
            id = R.drawable.signin_image_candy;
        }
        return id;
    }

    @Override
    public void onClick(View v) {
        // A logged-in, bound user signs in; a logged-in, unbound user gets the bind popup; a
        // logged-out user is handed to the host via onLogin, if a callback is set.
        if (v == llSign) {
            if (UIHelper.checkLogin()) {
                if (isBind) doSign();
                else showBind();
            } else {
                if (onSignInCallback != null) {
                    onSignInCallback.onLogin();
                }
            }
        } else if (v == tvClose) {
            // Stops the verification-code countdown before the dialog closes.
            if (mTimer != null)
                mTimer.cancel();
            dismiss();
        } else if (v == mAuthcode) {//获取手机验证码
            doCodePhone();
        } else if (v == mBindPhone) {
            doBind();
        }
    }

    /**
     * Opens BindWidget as a popup at the bottom of the window that holds tvClose. On success only
     * isBind changes, so the next sign tap goes straight to doSign while the inline bind panels
     * stay as they were.
     */
    private void showBind() {
        BindWidget bindWidget = new BindWidget(context);
        bindWidget.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        bindWidget.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        bindWidget.setFocusable(true);
        bindWidget.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_round));
        bindWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
        bindWidget.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bindWidget.showAtLocation(tvClose, Gravity.BOTTOM, 0, 0);
        bindWidget.setOnBindCallback(new BindWidget.OnBindCallback() {
            @Override
            public void onBindSuccess() {
                isBind = true;
            }
        });
    }

    /**
     * Shows the progress dialog, then posts uid and token for the current user under the event tag
     * "SignInWidget".
     */
    private void doSign() {
        showDuduProgressDialog();
        Log.d("debug:SignInWidget", "signIn: 用户开始签到");
        HashMap<String, String> map = new HashMap<>();
        map.put("duduId", String.valueOf(CurrentUserInfo.getUID()));
        map.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        map.put("token", String.valueOf((CurrentUserInfo.getToken())));
        MsgHelper.httpSend(Urls.SI_DAILY, map, new EventCallback<SignInHttpObj.SignInHttpData>(
                SignInHttpObj.SignInHttpData.class, "SignInWidget") {
            @Override
            public void onSuccess(SignInHttpObj.SignInHttpData result) {
                // When had is true the claim succeeded: the current day's cell,
                // views[currentItemId - 1], gets its stamp animated in, and the button is greyed
                // and disabled so it cannot be tapped twice. When had is false the reward is gone,
                // and the dialog closes straight away.
                if (result.had) {
                    isSign = (ImageView) views[currentItemId - 1].findViewById(R.id.sign_is);
                    isSign.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.sign_in);
                    isSign.startAnimation(animation);
                    llSign.setBackgroundResource(R.drawable.button_grey_bg);
                    llSign.setEnabled(false);
                    tvText.setText("今日已签");
                    doUmengEvent();
                    dismissDuduProgressDialog();
                    doShowToast();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    };
                    // The close waits 2000 ms so the stamp animation and the image toast can be
                    // seen first.
                    handler.postDelayed(runnable, 2000);
                } else {
                    DuduToast.shortShow("礼物已经被领完啦，明天赶早吧~");
                    dismissDuduProgressDialog();
                    dismiss();
                }
            }

            @Override
            public void onFail(int code, String error) {
                // On failure the server's message is shown and the dialog closes, which leaves
                // today unclaimed.
                super.onFail(code, error);
                DuduToast.shortShow(error);
                dismissDuduProgressDialog();
                dismiss();
            }
        });
    }

    /**
     * The message depends on the reward: flowers go to the flower basket, vip1 opens membership,
     * and any other item goes to the bag. The title is the same in all three cases.
     */
    void doShowToast() {
        String str = "";
        String title = "";
        if (currentItemName.equals("flower")) {
            str = "已保存到您的花篮中";
            title = "签到成功";
        } else if (currentItemName.equals("vip1")) {
            str = "已为您开通会员服务";
            title = "签到成功";
        } else {
            str = "已保存到您的包裹中";
            title = "签到成功";
        }
        DuduImageToast.show(str, title, name2id(currentItemName));
    }

    /**
     * "sign_in" is always logged, plus one per-day event for ids 1 to 7; any other id logs only
     * the general event.
     */
    void doUmengEvent() {
        UmengEvents.onEvent("sign_in");
        switch (currentItemId) {
            case 1:
                UmengEvents.onEvent("sign_in_day1");
                break;
            case 2:
                UmengEvents.onEvent("sign_in_day2");
                break;
            case 3:
                UmengEvents.onEvent("sign_in_day3");
                break;
            case 4:
                UmengEvents.onEvent("sign_in_day4");
                break;
            case 5:
                UmengEvents.onEvent("sign_in_day5");
                break;
            case 6:
                UmengEvents.onEvent("sign_in_day6");
                break;
            case 7:
                UmengEvents.onEvent("sign_in_day7");
                break;
        }
    }

    @Override
    public void dismiss() {
        // Pending requests tagged with TAG are cancelled first, even when the window is not closed
        // below.
        MsgHelper.httpCancal(TAG);
        // A destroyed or finishing host activity returns early, so neither super.dismiss nor
        // onDismiss runs in that case.
        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            return;
        }
        super.dismiss();
        if (onSignInCallback != null) {
            onSignInCallback.onDismiss();
        }
    }

    /**
     * Indices 3 and 6, which are days 4 and 7, get the lollipop background; every other day gets
     * the normal one.
     */
    private int id2bg(int id) {
        if (id == 3 || id == 6) {
            return R.drawable.signin_bg_lollipop;
        } else {
            return R.drawable.signin_bg_normal;
        }
    }

    /**
     * Same positions as id2bg: days 4 and 7 get the red count badge, and the rest get yellow.
     */
    private int id2bgg(int id) {
        if (id == 3 || id == 6) {
            return R.drawable.sign_red_bg;
        } else {
            return R.drawable.sign_yellow_bg;
        }
    }

    /**
     * Maps a 0-based cell index to its day label and returns null outside 0 to 6; initView only
     * passes loop indices 0 to 6.
     */
    private String num2String(int num) {
        switch (num) {
            case 0:
                return "第一天";
            case 1:
                return "第二天";
            case 2:
                return "第三天";
            case 3:
                return "第四天";
            case 4:
                return "第五天";
            case 5:
                return "第六天";
            case 6:
                return "第七天";
        }
        return null;
    }

    public void setOnSignInCallback(OnSignInCallback onSignInCallback) {
        this.onSignInCallback = onSignInCallback;
    }

    /**
     * The dialog is built once with the signing message; if the host activity is finishing or
     * destroyed, it is not shown.
     */
    void showDuduProgressDialog() {
        if (null == dialog) {
            dialog = DuduProgressDialog.makeDuduProgressDialog(context, "正在签到...");
        }
        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            return;
        }
        dialog.show();
    }

    void dismissDuduProgressDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * 获取手机验证码
     */
    private void doCodePhone() {
        // Only emptiness is checked here; the 11-character test in initEdit changes colours only.
        // The user id from myInfo fills both duduId and uid.
        if (TextUtils.isEmpty(tel)) {
            DuduToast.shortShow("手机号不能为空！");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("duduId", "" + myInfo.duDuId);
        map.put("telephone", "" + tel);
        map.put("uid", "" + myInfo.duDuId);
        map.put("token", "" + myInfo.strToken);
        GsonRequest<CommonRespObj> request = new GsonRequest<CommonRespObj>(UtilText.httpBuildQuery(Urls.SI_CODE, map), CommonRespObj.class,
                new Response.Listener<CommonRespObj>() {
                    @Override
                    public void onResponse(CommonRespObj response) {
                        // Code 0 means the code was sent, so the 60-second resend lock starts; any
                        // other code shows the server's error text.
                        if (response.code == 0) {
                            DuduToast.shortShow("验证码已发送");
                            countDown();
                        } else {
                            DuduToast.shortShow(response.error);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DuduToast.shortShow("获取验证码失败");
            }
        });
        VolleyUtil.getInstance(context.getApplicationContext()).getRequestQueue().add(request);
    }

    /**
     * 绑定手机号
     */
    private void doBind() {
        // Both the phone number and the code must be non-empty before the request is built.
        if (TextUtils.isEmpty(tel)) {
            DuduToast.shortShow("请先出入手机号！");
            return;
        }
        if (TextUtils.isEmpty(authcode)) {
            DuduToast.shortShow("验证码不能为空！");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("duduId", "" + myInfo.duDuId);
        map.put("telephone", "" + tel);
        map.put("idCode", "" + authcode);
        map.put("uid", "" + myInfo.duDuId);
        map.put("token", "" + myInfo.strToken);
        GsonRequest<CommonRespObj> request = new GsonRequest<CommonRespObj>(UtilText.httpBuildQuery(Urls.SI_BIND, map), CommonRespObj.class,
                new Response.Listener<CommonRespObj>() {
                    @Override
                    public void onResponse(CommonRespObj response) {
                        // A successful bind updates isBind and swaps the inline panels, so the
                        // next sign tap calls doSign directly.
                        if (response.code == 0) {
                            isBind = true;
                            DuduToast.shortShow("绑定成功");
                            mAlreadyBind.setVisibility(View.VISIBLE);
                            mNoBind.setVisibility(View.GONE);
                        } else {
                            DuduToast.shortShow(response.error);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleyUtil.getInstance(context.getApplicationContext()).getRequestQueue().add(request);
    }

    /**
     * Formats the current time in the default time zone as a four-digit year, then a two-digit
     * month and day, each followed by its Chinese unit character.
     */
    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * 获取验证码倒计时
     */
    private void countDown() {
        // A 60-second timer ticking once per second; each tick shows whole seconds left (45500 ms
        // shows 45) and keeps the button disabled and grey. On finish the button is re-enabled as
        // a resend button. Later calls restart the same timer instead of creating a new one.
        if (mTimer == null) {
            mTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mAuthcode.setText("已发送" + millisUntilFinished / 1000 + "s");
                    mAuthcode.setEnabled(false);
                    mAuthcode.setTextColor(Color.parseColor("#cccccc"));
                    mAuthcode.setBackgroundColor(Color.parseColor("#f8f8f8"));
                }

                @Override
                public void onFinish() {
                    mAuthcode.setText("重新获取");
                    mAuthcode.setEnabled(true);
                    mAuthcode.setTextColor(Color.parseColor("#ffffff"));
                    mAuthcode.setBackgroundResource(R.drawable.button_blue_bg);
                }
            }.start();
        } else {
            mTimer.start();
        }
    }

    /**
     * Keeps tel and authcode in step with the edit fields on every change.
     */
    private void initEdit() {
        mEditTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tel = s.toString().trim();
                // An 11-character number turns the code button blue and anything else turns it
                // grey; this changes only colours, and enabling stays with the countdown.
                if (tel.length() == 11) {
                    mAuthcode.setTextColor(Color.parseColor("#ffffff"));
                    mAuthcode.setBackgroundResource(R.drawable.button_blue_bg);
                } else {
                    mAuthcode.setTextColor(Color.parseColor("#cccccc"));
                    mAuthcode.setBackgroundColor(Color.parseColor("#f8f8f8"));
                }
            }
        });
        mEditAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                authcode = s.toString().trim();
            }
        });
    }
}
