/*
 * Shows a popup form for sending a red packet of coins. The user enters a packet count, a total
 * coin amount and an optional passphrase; checkPw() validates them, and submit() either hands them
 * to the presenter or posts a give request on the RxBus and reports the result with toasts.
 * Tapping the second title sends two history requests, for received and for given packets, and
 * whichever answer arrives last opens a full-screen history popup holding both. Both constructors
 * call initView(), so every bound view is set before any click or focus handling runs.
 */
package com.quadania.dudu.ui.game.redpacket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.game.redpacket.RedPacketHistoryRespObj;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.publiclive.presenter.PublicLiveWatchPresenter;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.bus.msg.jni.bean.inner.RedpacketGiveRespObj;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;

import org.liushui.mycommons.android.util.McDimenUtil;

public class RedPacketWidget extends PopupWindow implements View.OnClickListener {

    @BindView(R.id.btn_title1)
    ImageButton btnTitle1;

    @BindView(R.id.tv_title2)
    TextView tvTitle2;

    @BindView(R.id.et_rp_num)
    EditText etRpNum;

    @BindView(R.id.et_rp_cost)
    EditText etRpCost;

    @BindView(R.id.et_rp_pw)
    EditText etRpPw;

    @BindView(R.id.tv_rp_send)
    TextView tvRpSend;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.scroll)
    ScrollView scroll;

    private Context context;
    private View anchorView;
    private LayoutInflater inflater;

    private RedPacketHistoryWidget historyDialog;
    private RedPacketHistoryRespObj giveHistoryRespObj; //我发出的红包
    private RedPacketHistoryRespObj getHistoryRespObj;  //我抢到的红包

    /**
     * Null when built with the two-argument constructor; submit() then takes the RxBus path
     * instead of the presenter.
     */
    private PublicLiveWatchPresenter mPresenter;

    private boolean isFirstClick = true;

    public RedPacketWidget(Context context, View anchorView){
        this.context = context;
        this.anchorView = anchorView;
        this.inflater = LayoutInflater.from(context);
        initView();
    }


    public RedPacketWidget(Context context, View anchorView, PublicLiveWatchPresenter presenter){
        this.context = context;
        this.anchorView = anchorView;
        this.mPresenter = presenter;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    @SuppressLint("WrongConstant")
    void initView(){
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.dialog_redpacket, null);
        setContentView(view);
        // Binding must come before the listener setup below, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        // The keyboard offers whole numbers only, since checkPw() and submit() parse with
        // Integer.valueOf.
        etRpNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        btnTitle1.setOnClickListener(this);
        tvTitle2.setOnClickListener(this);
        tvRpSend.setOnClickListener(this);
        llRoot.setOnClickListener(this);
        // Only the passphrase listener is given its EditText, so only that field gets its text
        // selected on first focus; the cost field only scrolls.
        etRpPw.setOnFocusChangeListener(new ScrollFocusChangeListener(scroll, etRpPw));
        etRpCost.setOnFocusChangeListener(new ScrollFocusChangeListener(scroll));
        // Asks for focus on the root container so that no edit field holds it when the popup
        // opens.
        llRoot.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v == btnTitle1){
            dismiss();
        }else if (v == tvTitle2){ //抢红包和发红包历史记录
            // Both requests go out together; each callback opens the history only once the other
            // has also answered.
            reqGetHistory();
            reqGiveHistory();
        }else if (v == tvRpSend){
            // submit() parses the fields with Integer.valueOf, so it runs only after checkPw() has
            // confirmed they are present and in range.
            if (checkPw())
                submit();
        }else if (v == llRoot){
            // Taking focus off the fields also makes their ScrollFocusChangeListener scroll the
            // form back to the top.
            SystemHelper.hideSoftInput(etRpPw);
            llRoot.requestFocus();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        listener = null;
    }

    /**
     * Total in whole coins as typed; kept in a field so the asynchronous success callback can
     * still report it after submit() returns.
     */
    private int uCost;

    private void submit(){
        if (mPresenter != null){
            uCost = Integer.valueOf(etRpCost.getText().toString());
            // The amount goes out in hundredths, so 50 typed coins is sent as 5000; the popup
            // closes at once without waiting for a result.
            mPresenter.doGiveRedpacket(
                    Integer.valueOf(etRpNum.getText().toString()), Integer.valueOf(etRpCost.getText().toString())*100,
                    etRpPw.getText().toString());
            dismiss();
            return;
        }

        String pw = etRpPw.getText().toString();
        int num = Integer.valueOf(etRpNum.getText().toString());
        // Same scaling as the presenter path: 20 packets of 50 coins posts num=20 and coin=5000.
        int coin = Integer.valueOf(etRpCost.getText().toString())*100;
        uCost = Integer.valueOf(etRpCost.getText().toString());

        // The third argument is passed as 0. On success the callback logs the analytics event,
        // shows a toast and closes the popup; on failure it maps the returned code to a message.
        RxBus.getDefault().post(new InnerEvent.InnerGameEvent.ReqGiveRedpacketEvent(num, coin, 0, pw, new EventCallback<RedpacketGiveRespObj>(RedpacketGiveRespObj.class) {

            @Override
            public void onSuccess(@Nullable RedpacketGiveRespObj obj) {
                RedPacketWidget.this.addUmengEvent(uCost);
                DuduToast.shortShow("发送成功!");
                RedPacketWidget.this.dismiss();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);

                // Codes 1 to 9 each have their own message; any other code gets the generic
                // send-failed toast.
                switch (code){
                    case 1:
                        DuduToast.shortShow("没有足够的嘟币");
                        break;

                    case 2:
                        DuduToast.shortShow("频道没有足够的成员");
                        break;

                    case 3:
                        DuduToast.shortShow("红包份数超过最大值");
                        break;

                    case 4:
                        DuduToast.shortShow("红包份数少于最小值");
                        break;

                    case 5:
                        DuduToast.shortShow("红包总嘟币超过最大值");
                        break;

                    case 6:
                        DuduToast.shortShow("红包总嘟币不足最小值");
                        break;

                    case 7:
                        DuduToast.shortShow("频道需要密码");
                        break;

                    case 8:
                        DuduToast.shortShow("小额红包太频繁");
                        break;

                    case 9:
                        DuduToast.shortShow("不是跑骚团成员");
                        break;

                        default:
                            DuduToast.shortShow("发送红包失败");
                            break;
                }
            }
        }));
    }

    /**
     * Shows one toast for the first rule that fails and returns false. The order is: both numbers
     * present, passphrase free of forbidden words if given, count 10 to 500, total 10 to 200
     * coins, per-packet share at least 0.01, passphrase at most 15 characters, balance covering
     * the total.
     */
    private boolean checkPw(){
        if (TextUtils.isEmpty(etRpNum.getText().toString())) {
            DuduToast.shortShow("请输入红包数!");
            return false;
        }
        if (TextUtils.isEmpty(etRpCost.getText().toString())) {
            DuduToast.shortShow("请输入总金额!");
            return false;
        }
        if (!TextUtils.isEmpty(etRpPw.getText().toString()) && !UtilText.checkForbiddenWords(etRpPw.getText().toString())) {
            DuduToast.shortShow("口令中含有敏感内容，请修改!");
            return false;
        }
        int num = Integer.valueOf(etRpNum.getText().toString());
        if (num < 10){
            DuduToast.shortShow("数量不能少于10份");
            return false;
        }else if (num > 500){
            DuduToast.shortShow("数量不能大于500份");
            return false;
        }
        int cost = Integer.valueOf(etRpCost.getText().toString());
        if (cost < 10){
            DuduToast.shortShow("总金额不能少于10嘟币");
            return false;
        }else if (cost > 200){
            DuduToast.shortShow("老板，红包一次最多发200嘟币噢~");
            return false;
        }

        // Average share per packet, e.g. 10 coins over 500 packets gives 0.02.
        double ok = cost * 1.0 / num;
        if (ok < 0.01){
            DuduToast.shortShow("单个红包金额不能少于0.01嘟币");
            return false;
        }

        if (etRpPw.getText().toString().length() > 15) {
            DuduToast.shortShow("口令长度不能大于15字~");
            return false;
        }
        // The balance is compared in the same ×100 units sent out, so a 200-coin packet needs
        // getCoin() of at least 20000.
        if (Integer.valueOf(etRpCost.getText().toString())*100 > CurrentUserInfo.getCoin()) {
            DuduToast.shortShow("嘟币不足，请先充值");
            return false;
        }
        return true;
    }

    private void addUmengEvent(int uCost){
        HashMap<String, String> map = new HashMap<>();
        map.put("redpacket_money", "redpacket_money");
        // Reports the total scaled by 100, e.g. 50 typed coins is reported as 5000.
        UmengEvents.onEvent("channel_redpacket", map, uCost * 100);
    }

    /**
     * Setting a dismiss listener also closes the history popup if it is showing at that moment.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        if (historyDialog != null && historyDialog.isShowing()){
            historyDialog.dismiss();
        }
    }

    /**
     * Clearing both flags first means the next tap on the history title waits for two fresh
     * replies.
     */
    private void gotoHistory(){
        isGetOk = false;
        isGiveOk = false;
        // Each call builds a new history popup from the latest stored responses; either may be
        // null, since onSuccess accepts null.
        historyDialog = new RedPacketHistoryWidget(context, giveHistoryRespObj, getHistoryRespObj);
        historyDialog.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        historyDialog.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        historyDialog.setFocusable(true);
        historyDialog.setAnimationStyle(R.style.PopupDialogAnimDown);
        historyDialog.setBackgroundDrawable(new BitmapDrawable());
        historyDialog.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Each flag is set by its matching history callback; the callback that finds the other flag
     * already set is the one that calls gotoHistory().
     */
    private boolean isGetOk = false;
    private boolean isGiveOk = false;

    public void reqGiveHistory(){
        // Type 2 asks for the packets this user sent. Only onSuccess is handled, so without a
        // successful reply the history does not open for that tap.
        RxBus.getDefault().post(new InnerEvent.InnerGameEvent.ReqRedpacketHistoryEvent(2, new EventCallback<RedPacketHistoryRespObj>(RedPacketHistoryRespObj.class) {
            @Override
            public void onSuccess(@Nullable RedPacketHistoryRespObj obj) {
                giveHistoryRespObj = obj;
                isGiveOk = true;
                if (isGetOk)
                    gotoHistory();
            }
        }));
    }

    public void reqGetHistory(){
        // Type 1 asks for the packets this user received.
        RxBus.getDefault().post(new InnerEvent.InnerGameEvent.ReqRedpacketHistoryEvent(1, new EventCallback<RedPacketHistoryRespObj>(RedPacketHistoryRespObj.class) {
            @Override
            public void onSuccess(@Nullable RedPacketHistoryRespObj obj) {
                getHistoryRespObj = obj;
                isGetOk = true;
                if (isGiveOk)
                    gotoHistory();
            }
        }));
    }

    private ScrollFocusChangeListener listener;

    /**
     * When a field gains focus it scrolls the form down by 300 dp, and when the field loses focus
     * it scrolls back to the top.
     */
    public static class ScrollFocusChangeListener implements View.OnFocusChangeListener{

        /**
         * Per-listener flag, so select-all happens only on the first focus of that field.
         */
        boolean isFirstClick = true;
        ScrollView scroll;
        EditText editText;

        public ScrollFocusChangeListener(ScrollView scroll) {
            this.scroll = scroll;
        }

        public ScrollFocusChangeListener(ScrollView scroll, EditText editText) {
            this.scroll = scroll;
            this.editText = editText;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {

            if (hasFocus) {
                // Both scrolls are posted on the ScrollView's queue and run 100 ms after the focus
                // change.
                scroll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scroll.scrollBy(0, McDimenUtil.dp2Px(300));
                        // editText is null when the one-argument constructor is used, which skips
                        // the select-all.
                        if (isFirstClick && editText != null){
                            editText.selectAll();
                            isFirstClick = false;
                        }
                    }
                }, 100);
            } else {
                scroll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scroll.scrollTo(0, 0);
                    }
                }, 100);
            }
        }
    }
}
