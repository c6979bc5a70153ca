/*
 * Shows the current user's VIP membership status and lets them buy VIP time, paid in coins or in
 * points. Startup runs a chain of event-bus requests: VIP info first, then the charge standards,
 * which fill ruleMap and post message 13000 so the handler attaches click listeners and draws the
 * screen. The current selection lives in three fields: payModel (week, month or year as 0, 1, 2),
 * payTime (1 to 3) and payWay (0 coins, 1 points). Each click changes one of these and calls
 * caculate, which reprices and refreshes the labels. Confirming sends a charge request; a
 * successful result reloads VIP info and redraws through message 13002.
 */
package com.quadania.dudu.ui.alipay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.resp.pay.ChargeVipRespObj;
import com.quadania.dudu.bean.json.resp.pay.MyVipInfoRespObj;
import com.quadania.dudu.bean.json.resp.pay.RtnDuduPointBillObj;
import com.quadania.dudu.bean.json.resp.pay.VipChargeStandardRespObj;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.DuduProgressBarUtils;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.pay.PayEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;
import java.util.Map;

public class PayVipActivity extends DuduActivity {

    /**
     * Price of one pay mode from the charge standards: coin is in hundredths, since caculate
     * divides it by 100, and point is used unscaled.
     */
    final class PayModel {
        public int coin;
        public int point;
    }

    TitleModule titleModule;
    TextView tvVipId;
    TextView tvVipProgress;
    ImageView ivVipProgress;
    ImageView ivVipYearLeveal;
    ImageView ivVipMedal;
    ImageView ivVipLevel;
    ImageView ivCurrenVipLevel;
    ImageView ivNextVipLevel;
    TextView tvVipDays;
    TextView tvVipRemain;
    TextView tvVipYearRemain;
    TextView tvVipPayTypeWeek;
    TextView tvVipPayTypeMonth;
    TextView tvVipPayTypeYear;
    TextView tvVipPayCountOne;
    TextView tvVipPayCountTwo;
    TextView tvVipPayCountThree;
    TextView tvVipPayCoins;
    TextView tvVipRemainCoins;
    TextView tvPayVipOK;
    ImageView ivPayCoins;
    TextView tvVipCoin;
    TextView tvVipCode;

    /**
     * Keyed by the server's payMode. It stays null until requestPayDetail succeeds, and until then
     * caculate leaves payResult unchanged.
     */
    Map<Integer, PayModel> ruleMap;
    MyVipInfoRespObj myVipInfoRespObj;
    ChargeVipRespObj chargeVipRespObj;

    /**
     * Selected payment method: 0 prices in coins, 1 in points. The confirm check and the balance
     * label both branch on it.
     */
    int payWay;
    /**
     * Key into ruleMap; the analytics name treats 0, 1 and 2 as week, month and year.
     */
    int payModel;
    /**
     * Multiplier applied to the unit price; the count buttons set it to 1, 2 or 3.
     */
    int payTime;
    /**
     * Last price caculate computed. Confirm, doShowOrHidePayCoin and the analytics event in
     * message 13001 all read it.
     */
    float payResult;
    /**
     * Last fetched point balance. It stays 0 until requestDuduPoints succeeds, so a points
     * purchase is refused until then.
     */
    long pointNum;
    /**
     * Lets only the first switch to points fetch the balance; later switches show the cached
     * pointNum.
     */
    boolean isFirstRequestPoints;
    /**
     * Nine icons shown as a current and next pair in updateUI: level n shows entries n-1 and n.
     */
    int icon_vip_res[] = {R.drawable.red_vip_1, R.drawable.red_vip_2, R.drawable.red_vip_3, R.drawable.red_vip_4,
                          R.drawable.red_vip_5, R.drawable.red_vip_6, R.drawable.red_vip_7, R.drawable.red_vip_8,
                          R.drawable.red_vip_9};
    /**
     * Ten level badges indexed directly by vipLevel 0 to 9.
     */
    int icon_vip_level_res[] = {R.drawable.vip_0, R.drawable.vip_1, R.drawable.vip_2, R.drawable.vip_3, R.drawable.vip_4,
                                R.drawable.vip_5, R.drawable.vip_6, R.drawable.vip_7, R.drawable.vip_8, R.drawable.vip_9};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView calls findViewById.
        setContentView(R.layout.act_vip_me);
        initView();
        // init starts network requests, but listeners are attached only once message 13000
        // arrives, so taps before the charge standards load do nothing.
        init();
    }

    /**
     * The pay-type row and the pay-count row reuse the same child ids (tv_vip_left, mid, right),
     * so each lookup is scoped to its own container view; the lint suppression covers that
     * repeated-id lookup.
     */
    @SuppressLint("CutPasteId")
    void initView() {
        tvVipId = (TextView) findViewById(R.id.tv_vip_id);
        tvVipId.setText("我的账号:" + "       " + CurrentUserInfo.getUID());
        tvVipProgress = (TextView) findViewById(R.id.tv_vip_level_text);
        ivVipProgress = (ImageView) findViewById(R.id.iv_vip_level_progress);
        ivVipYearLeveal = (ImageView) findViewById(R.id.iv_vip_year_level);
        ivVipMedal = (ImageView) findViewById(R.id.iv_medal_vip);
        ivVipLevel = (ImageView) findViewById(R.id.iv_vip_level);
        ivCurrenVipLevel = (ImageView) findViewById(R.id.iv_vip_level_1);
        ivNextVipLevel = (ImageView) findViewById(R.id.iv_vip_level_2);
        tvVipDays = (TextView) findViewById(R.id.tv_vip_days);
        tvVipRemain = (TextView) findViewById(R.id.tv_vip_remained);
        tvVipYearRemain = (TextView) findViewById(R.id.tv_vip_year_remained);

        View view = findViewById(R.id.view_vip_pay_type);
        tvVipPayTypeWeek = (TextView) view.findViewById(R.id.tv_vip_left);
        tvVipPayTypeMonth = (TextView) view.findViewById(R.id.tv_vip_mid);
        tvVipPayTypeYear = (TextView) view.findViewById(R.id.tv_vip_right);

        view = findViewById(R.id.view_vip_pay_num);
        tvVipPayCountOne = (TextView) view.findViewById(R.id.tv_vip_left);
        // Count labels 1, 2 and 3 match the payTime values the matching clicks store.
        tvVipPayCountOne.setText("1");
        tvVipPayCountTwo = (TextView) view.findViewById(R.id.tv_vip_mid);
        tvVipPayCountTwo.setText("2");
        tvVipPayCountThree = (TextView) view.findViewById(R.id.tv_vip_right);
        tvVipPayCountThree.setText("3");

        tvVipPayCoins = (TextView) findViewById(R.id.tv_vip_pay_coin);
        tvVipRemainCoins = (TextView) findViewById(R.id.tv_vip_remain_coin);
        tvPayVipOK = (TextView) findViewById(R.id.btn_pay_vip_ok);
        ivPayCoins = (ImageView) findViewById(R.id.iv_goto_pay_vip);
        tvVipCoin = (TextView) findViewById(R.id.tv_vip_coin);
        tvVipCode = (TextView) findViewById(R.id.tv_vip_code);
    }

    void init() {
        // Resets the selection to week, one unit and coins, which matches the highlight the
        // listener gives nothing until a click. isFirst true makes the VIP-info success chain on
        // to the charge standards.
        titleModule = new TitleModule(activity, "会员");
        ruleMap = null;
        myVipInfoRespObj = null;
        payWay = 0;
        payModel = 0;
        payTime = 1;
        payResult = 0;
        pointNum = 0;
        isFirstRequestPoints = true;
        requestMyVipInfo(true);
    }

    /**
     * Called only from message 13000, so every click handler can rely on ruleMap and
     * myVipInfoRespObj being set.
     */
    void registerListener() {
        tvVipPayTypeWeek.setOnClickListener(onClickListener);
        tvVipPayTypeMonth.setOnClickListener(onClickListener);
        tvVipPayTypeYear.setOnClickListener(onClickListener);
        tvVipPayCountOne.setOnClickListener(onClickListener);
        tvVipPayCountTwo.setOnClickListener(onClickListener);
        tvVipPayCountThree.setOnClickListener(onClickListener);
        ivPayCoins.setOnClickListener(onClickListener);
        tvPayVipOK.setOnClickListener(onClickListener);
        tvVipCoin.setOnClickListener(onClickListener);
        tvVipCode.setOnClickListener(onClickListener);
    }

    /**
     * Type and count buttons share ids across their two rows, so they are matched by view
     * identity; the switch below uses ids that are unique. Each selection clears its own row's
     * highlight, marks the tapped button, then reprices with the updated field.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == tvVipPayTypeWeek) {
                clearTimeState();
                tvVipPayTypeWeek.setBackgroundResource(R.drawable.bg_vip_select_left);
                tvVipPayTypeWeek.setTextColor(Color.WHITE);
                payModel = 0;
                caculate(payModel, payTime, payWay);
            } else if (view == tvVipPayTypeMonth) {
                clearTimeState();
                tvVipPayTypeMonth.setBackgroundResource(R.drawable.bg_vip_select_mid);
                tvVipPayTypeMonth.setTextColor(Color.WHITE);
                payModel = 1;
                caculate(payModel, payTime, payWay);
            } else if (view == tvVipPayTypeYear) {
                clearTimeState();
                tvVipPayTypeYear.setBackgroundResource(R.drawable.bg_vip_select_right);
                tvVipPayTypeYear.setTextColor(Color.WHITE);
                payModel = 2;
                caculate(payModel, payTime, payWay);
            } else if (view == tvVipPayCountOne) {
                clearCountState();
                tvVipPayCountOne.setBackgroundResource(R.drawable.bg_vip_select_left);
                tvVipPayCountOne.setTextColor(Color.WHITE);
                payTime = 1;
                caculate(payModel, payTime, payWay);
            } else if (view == tvVipPayCountTwo) {
                clearCountState();
                tvVipPayCountTwo.setBackgroundResource(R.drawable.bg_vip_select_mid);
                tvVipPayCountTwo.setTextColor(Color.WHITE);
                payTime = 2;
                caculate(payModel, payTime, payWay);
            } else if (view == tvVipPayCountThree) {
                clearCountState();
                tvVipPayCountThree.setBackgroundResource(R.drawable.bg_vip_select_right);
                tvVipPayCountThree.setTextColor(Color.WHITE);
                payTime = 3;
                caculate(payModel, payTime, payWay);
            }

            // Views matched by identity above do not carry these ids, so they fall through to
            // default here.
            switch (view.getId()) {
                case R.id.tv_vip_coin:
                    clearTypeState();
                    tvVipCoin.setBackgroundResource(R.drawable.btn_pay_vip_left);
                    tvVipCoin.setTextColor(Color.WHITE);
                    payWay = 0;
                    caculate(payModel, payTime, payWay);
                    break;
                case R.id.tv_vip_code:
                    clearTypeState();
                    tvVipCode.setBackgroundResource(R.drawable.btn_pay_vip_right);
                    tvVipCode.setTextColor(Color.WHITE);
                    payWay = 1;
                    caculate(payModel, payTime, payWay);
                    break;
                case R.id.iv_goto_pay_vip:
                    // Only users allowed to charge are sent to the top-up screen; onResume
                    // refreshes the balance when they come back.
                    if (CurrentUserInfo.canCharge()) {
                        Intent intent = new Intent(context, PayNumberActivity.class);
                        startActivity(intent);
                        UIHelper.doGotoAnim(activity);
                    } else {
                        DuduToast.show("不好意思，您的账号暂不支持充值!");
                    }
                    break;
                case R.id.btn_pay_vip_ok:
                    // Reprices, then compares with the balance. getCoin is in hundredths: a price
                    // of 30.0 against a coin value of 2500 (25.0) shows the insufficient-coins
                    // toast. In points mode the comparison uses the cached pointNum.
                    if (payWay == 0) {
                        if (caculate(payModel, payTime, payWay) > CurrentUserInfo.getCoin() / 100.0F) {
                            DuduToast.shortShow("您的嘟币不足，请先充值");
                        } else {
                            requestPayVip(payModel, payWay, payTime);
                        }
                    } else {
                        if (caculate(payModel, payTime, payWay) > pointNum) {
                            DuduToast.shortShow("您的点数不足，请先充值");
                        } else {
                            requestPayVip(payModel, payWay, payTime);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Renders VIP status from myVipInfoRespObj; reached from messages 13000 and 13002. When the
     * info is null, only the top-up icon visibility is updated.
     */
    void updateUI() {
        if (myVipInfoRespObj != null) {
            // vipState 0 hides the medal and the year badge. States 1 to 3 show the bright medal,
            // and any other non-zero state shows the dark one.
            if (myVipInfoRespObj.vipState == 0) {
                ivVipMedal.setVisibility(View.GONE);
                ivVipYearLeveal.setVisibility(View.GONE);
            } else {
                ivVipMedal.setVisibility(View.VISIBLE);
                // The year badge appears only while annual days remain.
                if (myVipInfoRespObj.remainYearDays != 0) {
                    ivVipYearLeveal.setVisibility(View.VISIBLE);
                } else {
                    ivVipYearLeveal.setVisibility(View.GONE);
                }
                if ((myVipInfoRespObj.vipState == 1) || (myVipInfoRespObj.vipState == 2) || (myVipInfoRespObj.vipState == 3)) {
                    ivVipMedal.setImageResource(R.drawable.medal_vip);
                } else {
                    ivVipMedal.setImageResource(R.drawable.icon_vip_dark);
                }
            }

            // An out-of-range level falls back to badge 0 rather than indexing past the array.
            if ((myVipInfoRespObj.vipLevel >= 0) && (myVipInfoRespObj.vipLevel < icon_vip_level_res.length)) {
                ivVipLevel.setImageResource(icon_vip_level_res[myVipInfoRespObj.vipLevel]);
            } else {
                ivVipLevel.setImageResource(icon_vip_level_res[0]);
            }

            // Example: level 3 shows icon_vip_res[2] and [3]. Level 0 shows the first two, and any
            // level of 9 or more pins the last two. A negative level leaves both icons as they
            // were.
            if (myVipInfoRespObj.vipLevel == 0) {
                ivCurrenVipLevel.setImageResource(icon_vip_res[0]);
                ivNextVipLevel.setImageResource(icon_vip_res[1]);
            } else if ((myVipInfoRespObj.vipLevel > 0) && (myVipInfoRespObj.vipLevel < icon_vip_res.length)) {
                ivCurrenVipLevel.setImageResource(icon_vip_res[myVipInfoRespObj.vipLevel - 1]);
                ivNextVipLevel.setImageResource(icon_vip_res[myVipInfoRespObj.vipLevel]);
            } else if (myVipInfoRespObj.vipLevel > icon_vip_res.length - 1) {
                ivCurrenVipLevel.setImageResource(icon_vip_res[icon_vip_res.length - 2]);
                ivNextVipLevel.setImageResource(icon_vip_res[icon_vip_res.length - 1]);
            }

            int progress;
            // Percent through the current level, e.g. last 100, next 300, current 250 gives
            // 150*100/200 = 75. Equal thresholds give 0 instead of dividing by zero, and the 100L
            // factor makes the multiply run in long arithmetic.
            if ((myVipInfoRespObj.nextLevelExp - myVipInfoRespObj.lastLevelExp) == 0) {
                progress = 0;
            } else {
                progress = (int) ((myVipInfoRespObj.currentExp - myVipInfoRespObj.lastLevelExp) * 100L / (myVipInfoRespObj.nextLevelExp - myVipInfoRespObj.lastLevelExp));
            }
            tvVipProgress.setText(progress + "%");
            ivVipProgress.setImageBitmap(DuduProgressBarUtils.doHandle(getResources(), progress, R.drawable.ic_singer_progress2));
            tvVipDays.setText(myVipInfoRespObj.needDays + "天");
            tvVipRemain.setText("        会员剩余：" + myVipInfoRespObj.remainDays + " 天");
            tvVipYearRemain.setText("年费会员剩余：" + myVipInfoRespObj.remainYearDays + " 天");
            // Coin balance comes from local user info; a points balance needs a server fetch.
            if (payWay == 0) {
                tvVipRemainCoins.setText("当前余额:" + "        " + CurrentUserInfo.getCoin() / 100.0F + "    嘟币");
            } else {
                requestDuduPoints();
            }
        }
        doShowOrHidePayCoin();
    }

    /**
     * The top-up icon appears only in coin mode when the price exceeds the balance. Calling
     * caculate here also refreshes the price and balance labels.
     */
    void doShowOrHidePayCoin() {
        if ((caculate(payModel, payTime, payWay) > CurrentUserInfo.getCoin() / 100.0F) && (payWay == 0)) {
            ivPayCoins.setVisibility(View.VISIBLE);
        } else {
            ivPayCoins.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshes the coin balance whenever the screen returns, e.g. after topping up. A
            // null while building the text shows a try-later toast instead of crashing.
            tvVipRemainCoins.setText("当前余额:" + "        " + CurrentUserInfo.getCoin() / 100.0F + "    嘟币");
        } catch (NullPointerException e) {
            DuduToast.show("未获得余额数据，请稍后再试");
        }
        doShowOrHidePayCoin();
    }

    // 13000: charge standards loaded, 13001: charge result received, 13002: vip info refreshed
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler binds to the looper of the thread that created the activity,
            // the main thread, so the bus callbacks hand their UI work to it through these
            // messages.
            switch (msg.what) {
                case 13000:
                    registerListener();
                    updateUI();
                    caculate(payModel, payTime, payWay);
                    break;
                case 13001:
                    // Codes 0, 7 and 8 count as success. The analytics event then gets a name
                    // built from unit, count and method, plus payResult truncated to int; e.g.
                    // 1500 points reports 15. requestMyVipInfo(false) then ends in message 13002.
                    if (doVipTips(chargeVipRespObj.code)) {
                        int result = (int) payResult;
                        HashMap<String, String> map = new HashMap<String, String>();
                        String name = "";
                        if (payModel == 0) {
                            name = "会员*" + payTime + "周";
                        } else if (payModel == 1) {
                            name = "会员*" + payTime + "月";
                        } else if (payModel == 2) {
                            name = "会员*" + payTime + "年";
                        }

                        if (payWay == 0) {
                            name += "*嘟币";
                        } else if (payWay == 1) {
                            name += "*点数";
                            result = result / 100;
                        }
                        map.put("name", name);
                        UmengEvents.onEvent("pay_vip_money", map, result);
                        requestMyVipInfo(false);
                    }
                    break;
                case 13002:
                    updateUI();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows a toast for each known charge result code and returns true only for 0, 7 and 8.
     * Unknown codes show nothing and return false. For code 0, vipState still holds the value from
     * before this purchase, which decides between the opening and renewal messages.
     */
    boolean doVipTips(int code) {
        if (code == 0) {
            if (myVipInfoRespObj.vipState == 0) {
                DuduToast.shortShow("恭喜您开通会员成功！");
            } else {
                DuduToast.shortShow("恭喜您会员续费成功！");
            }
            return true;
        } else if (code == 1) {
            DuduToast.shortShow("您的余额不足，请先充值！");
        } else if (code == 2) {
            DuduToast.shortShow("用户不存在");
        } else if (code == 3) {
            DuduToast.shortShow("服务器忙");
        } else if (code == 4) {
            DuduToast.shortShow("兑换系统停止服务");
        } else if (code == 5) {
            DuduToast.shortShow("开通失败");
        } else if (code == 6) {
            DuduToast.shortShow("您的嘟币不足请先充值！");
        } else if (code == 7) {
            DuduToast.shortShow("恭喜您转化为月会员！");
            return true;
        } else if (code == 8) {
            DuduToast.shortShow("恭喜您转化为年会员！");
            return true;
        }
        return false;
    }

    /**
     * Returns the three type buttons to the unselected look: no background and text colour rgb(50,
     * 192, 254).
     */
    void clearTimeState() {
        tvVipPayTypeWeek.setBackgroundDrawable(null);
        tvVipPayTypeMonth.setBackgroundDrawable(null);
        tvVipPayTypeYear.setBackgroundDrawable(null);
        tvVipPayTypeWeek.setTextColor(Color.rgb(50, 192, 254));
        tvVipPayTypeMonth.setTextColor(Color.rgb(50, 192, 254));
        tvVipPayTypeYear.setTextColor(Color.rgb(50, 192, 254));
    }

    /**
     * Same unselected reset for the three count buttons.
     */
    void clearCountState() {
        tvVipPayCountOne.setBackgroundDrawable(null);
        tvVipPayCountTwo.setBackgroundDrawable(null);
        tvVipPayCountThree.setBackgroundDrawable(null);
        tvVipPayCountOne.setTextColor(Color.rgb(50, 192, 254));
        tvVipPayCountTwo.setTextColor(Color.rgb(50, 192, 254));
        tvVipPayCountThree.setTextColor(Color.rgb(50, 192, 254));
    }

    /**
     * Same unselected reset for the coin and points method buttons.
     */
    void clearTypeState() {
        tvVipCoin.setBackgroundDrawable(null);
        tvVipCode.setBackgroundDrawable(null);
        tvVipCoin.setTextColor(Color.rgb(50, 192, 254));
        tvVipCode.setTextColor(Color.rgb(50, 192, 254));
    }

    /**
     * tag is the ruleMap key, num the count and type the method. It stores the price in payResult,
     * rewrites the price, balance and top-up views, and returns the price. With no rule for tag,
     * the previous payResult is kept.
     */
    float caculate(int tag, int num, int type) {
        if (ruleMap != null && ruleMap.size() != 0) {
            PayModel model = ruleMap.get(tag);
            if (model != null) {
                if (type == 1) {
                    payResult = model.point * num;
                } else if (type == 0) {
                    // The float cast keeps the fraction before scaling: coin 1550 becomes 15.5,
                    // then times 2 gives 31.0.
                    payResult = (float) model.coin / 100 * num;
                }
            }
        }
        // Splitting on the dot drops the fraction for display only: 15.5 shows as 15, while the
        // returned value keeps 15.5.
        String[] str = String.valueOf(payResult).split("\\.");
        String temp;
        if (str.length > 0) {
            temp = "" + str[0];
        } else {
            temp = String.valueOf(payResult);
        }

        if (type == 0) {
            tvVipPayCoins.setText("        结算:        " + temp + "    嘟币");
            if (payResult > CurrentUserInfo.getCoin() / 100.0F) {
                ivPayCoins.setVisibility(View.VISIBLE);
            } else {
                ivPayCoins.setVisibility(View.INVISIBLE);
            }
            tvVipRemainCoins.setText("当前余额:" + "        " + CurrentUserInfo.getCoin() / 100.0F + "    嘟币");
        } else if (type == 1) {
            ivPayCoins.setVisibility(View.INVISIBLE);
            tvVipPayCoins.setText("        结算:        " + temp + "    点数");
            // Only the first points selection fetches the balance; its callback writes the label,
            // and later selections reuse pointNum.
            if (!isFirstRequestPoints) {
                tvVipRemainCoins.setText("当前余额:" + "        " + pointNum + "    点数");
            } else {
                requestDuduPoints();
                isFirstRequestPoints = false;
            }
        }
        return payResult;
    }

    /**
     * isFirst picks the continuation: at startup success goes on to the charge standards, and
     * after a purchase it goes straight to a redraw through 13002.
     */
    void requestMyVipInfo(final boolean isFirst) {
        bus.post(new PayEvent.ReqCurrentUserVipInfoEvent(new EventCallback<MyVipInfoRespObj>(MyVipInfoRespObj.class) {
            @Override
            public void onSuccess(MyVipInfoRespObj obj) {
                // Stored before either continuation so that updateUI and doVipTips read the fresh
                // info.
                myVipInfoRespObj = obj;
                if (isFirst) {
                    requestPayDetail();
                } else {
                    mHandler.sendEmptyMessage(13002);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {

            }
        }));
    }

    /**
     * Rebuilds ruleMap from the server's standards, keyed by payMode cast to int; if two entries
     * share a mode, the later one overwrites the earlier.
     */
    void requestPayDetail() {
        bus.post(new PayEvent.ReqVipChargeStandardEvent(new EventCallback<VipChargeStandardRespObj>(VipChargeStandardRespObj.class) {
            @Override
            public void onSuccess(VipChargeStandardRespObj obj) {
                ruleMap = new HashMap<Integer, PayModel>();
                for (int i = 0; i < obj.standardList.length; i++) {
                    PayModel model = new PayModel();
                    model.coin = obj.standardList[i].payCoins;
                    model.point = obj.standardList[i].payCodes;
                    ruleMap.put((int) obj.standardList[i].payMode, model);
                }
                // Listener registration and the first render run through mHandler rather than
                // inside this callback.
                mHandler.sendEmptyMessage(13000);

            }

            @Override
            public void onFail(int errcode, String errmsg) {

            }
        }));
    }

    /**
     * The month argument carries payTime, the unit count, whichever unit mode selects.
     */
    void requestPayVip(int mode, int pay, int month) {
        bus.post(new PayEvent.ReqChargeVipEvent(mode, pay, month, new EventCallback<ChargeVipRespObj>(ChargeVipRespObj.class) {
            @Override
            public void onSuccess(ChargeVipRespObj obj) {
                // Kept in a field because the empty message carries no payload; the 13001 handler
                // reads it from here.
                chargeVipRespObj = obj;
                mHandler.sendEmptyMessage(13001);
                Log.i("vip", chargeVipRespObj.toString());
            }

            @Override
            public void onFail(int errcode, String errmsg) {

            }
        }));
    }

    /**
     * Caches the point balance in pointNum, which the confirm check compares against, and shows it
     * as the balance.
     */
    void requestDuduPoints() {
        bus.post(new PayEvent.ReqGiantPointEvent(new EventCallback<RtnDuduPointBillObj>(RtnDuduPointBillObj.class) {
            @Override
            public void onSuccess(RtnDuduPointBillObj obj) {
                pointNum = obj.dwPointNum;
                tvVipRemainCoins.setText("当前余额:" + "        " + obj.dwPointNum + "    点数");
            }

            @Override
            public void onFail(int errcode, String errmsg) {

            }
        }));
    }

}
