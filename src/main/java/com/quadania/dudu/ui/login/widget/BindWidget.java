/*
 * Popup for binding a phone number to the current user: the user types a number, requests a
 * verification code, then submits number and code to the server. The time of the last successful
 * code request is kept in app SharedPreferences. updatePhoneCode turns that time into a
 * once-per-second countdown on the code button, rescheduled through handler until 60 seconds have
 * passed. isWaiting, set by the countdown, keeps EditWatch from re-enabling the button while it
 * runs, and dismiss stops the repeating task. Both requests carry the current user's id and token,
 * and a successful bind also notifies OnBindCallback.
 */
package com.quadania.dudu.ui.login.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.DuduToastBuild;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.Date;
import java.util.HashMap;

import org.liushui.mycommons.android.util.McViewUtil;

/*
 *  绑定手机，弹框
 */
public class BindWidget extends PopupWindow implements View.OnClickListener {

    /**
     * Countdown tick in milliseconds, and also the divisor that turns remaining milliseconds into
     * whole seconds.
     */
    static final long SECOND_ONE = 1000L;
    /**
     * Minimum gap between two code requests, in milliseconds (60 seconds).
     */
    static final long MIN_ONE = 60000L;
    EditText etNumber;
    EditText etCode;
    GetMainCharInfoObj myInfo;
    Handler handler;
    /**
     * True while the 60-second countdown runs; EditWatch reads it so that typing an 11-character
     * number cannot re-enable the code button early.
     */
    private boolean isWaiting;
    private String phoneNum;
    private String codeNum;
    Context context;
    View view;
    TextView btnCode;
    TextView tvBind;
    ImageView delNumber;
    ImageView delCode;

    OnBindCallback onBindCallback;

    public BindWidget(Context context) {
        super(context);
        this.context = context;
        init();
    }

    void init() {
        view = View.inflate(context, R.layout.dialog_bind, null);
        setContentView(view);

        etNumber = (EditText) view.findViewById(R.id.bind_number);
        etCode = (EditText) view.findViewById(R.id.bind_code);
        btnCode = (TextView) view.findViewById(R.id.bind_get_code);
        tvBind = (TextView) view.findViewById(R.id.bind_bind);
        delNumber = (ImageView) view.findViewById(R.id.bind_number_del);
        delCode = (ImageView) view.findViewById(R.id.bind_code_del);

        btnCode.setOnClickListener(this);
        tvBind.setOnClickListener(this);
        delNumber.setOnClickListener(this);
        delCode.setOnClickListener(this);

        etNumber.addTextChangedListener(new EditWatch(etNumber));
        etCode.addTextChangedListener(new EditWatch(etCode));

        handler = new Handler();
        myInfo = CurrentUserInfo.getCurrentUserInfo();

        // The stored send time is read right away, so a popup opened within a minute of an earlier
        // request resumes the countdown instead of offering a new code.
        updatePhoneCode();
    }

    @Override
    public void onClick(View v) {
        if (v == btnCode) {
            phoneNum = etNumber.getText().toString();
            if (isValidPhone()) {
                doCodePhone();
            }
        }

        else if (v == tvBind) {
            phoneNum = etNumber.getText().toString();
            codeNum = etCode.getText().toString();
            // isValidCode runs first and && stops at the first failure, so with both fields empty
            // only the empty-code toast is shown.
            if (isValidCode() && isValidPhone()) {
                doBind();
            }
        }

        else if (v == delNumber) {
            etNumber.setText("");
        }

        else if (v == delCode) {
            etCode.setText("");
        }
    }

    boolean isValidPhone() {
        if (TextUtils.isEmpty(phoneNum)) {
            DuduToast.shortShow("号码不能为空！");
            return false;
        }
        return true;
    }

    boolean isValidCode() {
        if (TextUtils.isEmpty(codeNum)) {
            DuduToast.shortShow("验证码不能为空！");
            return false;
        }
        return true;
    }

    void doBind() {
        HashMap<String, String> map = new HashMap<>();
        // duduId and uid both carry the current user's id; the map is passed with the SI_BIND
        // address to UtilText.httpBuildQuery to build the request URL.
        map.put("duduId", "" + myInfo.duDuId);
        map.put("telephone", "" + phoneNum);
        map.put("idCode", "" + codeNum);
        map.put("uid", "" + myInfo.duDuId);
        map.put("token", "" + myInfo.strToken);

        GsonRequest<CommonRespObj> request = new GsonRequest<>(UtilText.httpBuildQuery(Urls.SI_BIND, map), CommonRespObj.class, new Response.Listener<CommonRespObj>() {

            @Override
            public void onResponse(CommonRespObj resp) {
                // A code of 0 means success; any other code shows the server's error text and
                // leaves the popup open for another try.
                if (resp.code != 0) {
                    DuduToast.shortShow(resp.error);
                } else {
                    DuduToastBuild.shortShow("绑定成功");
                    dismiss();
                    if (null != onBindCallback) {
                        onBindCallback.onBindSuccess();
                    }
                }
            }
        } , new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
        });
        VolleyUtil.getInstance(context.getApplicationContext()).getRequestQueue().add(request);
    }

    void doCodePhone() {
        SharedPreferences sp = DuduSharePreferences.getAppSp();
        // A missing key reads as 0, so on first use now minus it is far above MIN_ONE and the
        // request goes out.
        final long lastSendTime = sp.getLong("key_reg_phone_code_time", 0);
        final long now = new Date().getTime();
        // Inside the 60-second window the tap does nothing at all; the countdown normally keeps
        // the button disabled then.
        if (now - lastSendTime > MIN_ONE) {

            HashMap<String, String> map = new HashMap<>();
            map.put("duduId", "" + myInfo.duDuId);
            map.put("telephone", "" + phoneNum);
            map.put("uid", "" + myInfo.duDuId);
            map.put("token", "" + myInfo.strToken);

            GsonRequest<CommonRespObj> request = new GsonRequest<>(UtilText.httpBuildQuery(Urls.SI_CODE, map), CommonRespObj.class,
                    new Response.Listener<CommonRespObj>() {

                        @Override
                        public void onResponse(CommonRespObj resp) {
                            if (resp.code != 0) {
                                DuduToast.shortShow(resp.error);
                            } else {
                                DuduToast.shortShow("验证码已发送");
                                // Only a successful reply records the time, using the now captured
                                // before sending, so a failed request starts no countdown;
                                // updatePhoneCode then starts it.
                                DuduSharePreferences.getAppSp().edit().putLong("key_reg_phone_code_time", now).commit();
                                updatePhoneCode();
                            }
                        }
                    } , new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            DuduToast.shortShow("获取验证码失败");
                        }
                    });
            VolleyUtil.getInstance(context.getApplicationContext()).getRequestQueue().add(request);
        }
    }

    /**
     * Sets the code button from the stored send time and, while still waiting, schedules itself
     * again through phoneCodeRunnable one second later.
     */
    void updatePhoneCode() {
        SharedPreferences sp = DuduSharePreferences.getAppSp();
        long lastSendTime = sp.getLong("key_reg_phone_code_time", 0);
        long now = new Date().getTime();
        if (now - lastSendTime > MIN_ONE) {
            isWaiting = false;
            // Once the wait is over, the button is re-enabled only for an 11-character number;
            // otherwise it keeps whatever state it already had.
            if (etNumber.getText().length() == 11) {
                btnCode.setText("获取验证码");
                btnCode.setEnabled(true);
                btnCode.setTextColor(Color.parseColor("#ffffff"));
                btnCode.setBackgroundResource(R.drawable.button_blue_bg);
            }
        } else {
            isWaiting = true;
            btnCode.setEnabled(false);
            // Example: a send 15,400 ms ago gives left = 60,000 - 15,400 = 44,600 and sec = 44,
            // shown as "44秒"; integer division rounds down.
            long left = (MIN_ONE - (now - lastSendTime));
            long sec = left / SECOND_ONE;
            btnCode.setText(sec + "秒");
            btnCode.setTextColor(Color.parseColor("#cccccc"));
            btnCode.setBackgroundColor(Color.parseColor("#f9f9f9"));
            // Each call posts one follow-up a second later, and the chain ends on the first call
            // that finds more than 60 seconds have passed.
            handler.postDelayed(phoneCodeRunnable, SECOND_ONE);
        }
    }

    Runnable phoneCodeRunnable = new Runnable() {

        @Override
        public void run() {
            updatePhoneCode();
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the pending runnable ends the countdown chain, which would otherwise keep
        // updating the hidden popup's button.
        handler.removeCallbacks(phoneCodeRunnable);
    }

    /**
     * One watcher class serves both fields; the view it was built with tells which field changed.
     */
    class EditWatch implements TextWatcher {

        View view;

        EditWatch(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (view == etNumber) {
                McViewUtil.showOrInvisiable(delNumber, !TextUtils.isEmpty(s));
                // 手机号码改变时，更新skin
                if (s.length() == 11 && !isWaiting) {
                    btnCode.setEnabled(true);
                    btnCode.setTextColor(Color.parseColor("#ffffff"));
                    btnCode.setBackgroundResource(R.drawable.button_blue_bg);
                } else {
                    btnCode.setEnabled(false);
                    btnCode.setTextColor(Color.parseColor("#cccccc"));
                    btnCode.setBackgroundColor(Color.parseColor("#f9f9f9"));
                }
            }

            else if (view == etCode) {
                McViewUtil.showOrInvisiable(delCode, !TextUtils.isEmpty(s));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Called only after the server confirms the bind and the popup has been dismissed.
     */
    public interface OnBindCallback {
        void onBindSuccess();
    }

    public void setOnBindCallback(OnBindCallback callback) {
        onBindCallback = callback;
    }
}
