/*
 * Popup for buying, renewing or upgrading a singer's guard in one of two tiers (angel or knight),
 * for 1, 3, 6 or 12 months picked on duration tabs. The constructor stores the guard status and
 * price list, and init works out currentState from the remaining days, sets the labels, then
 * simulates a click on the one‑month tab so that onClick runs updateInfo. Every tier or duration
 * click goes through updateInfo, which scans the price list for the matching item and shows price,
 * gift days and end date. When an angel is picked while only a knight is held, it hands off to
 * setUpgradeUi instead. Submit posts an open-guard request on RxBus, and its callback shows a
 * toast with the result and dismisses the popup on success.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.inner.ReturnGuardBillConfigRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnMyGuardInfoForSingerIDRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;

import io.reactivex.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GuardWidget extends PopupWindow implements View.OnClickListener {

    private View root;
    private CircleImageView civFace; //头像
    private TextView tvName; // 昵称
    private TextView tvAngelTxt; // 天使
    private ImageView ivAngelBg; // 天使标签背景
    private TextView tvKnightTxt; // 骑士
    private ImageView ivKnightBg; // 骑士标签背景
    private TextView tvTime1; // 1个月
    private TextView tvTime3; // 3个月
    private TextView tvTime6; // 6个月
    private TextView tvYear; // 1年
    private TextView tvMoney; // 钱
    private TextView tvEndTime;
    private TextView tvSubmit;
    private TextView tvAward; // 赠送天数
    private TextView tvIsDiscount;

    /**
     * currentState is never assigned in its declaration, so it starts at 0, which equals
     * STATE_NONE, and stays there when neither remaining-day count is positive.
     */
    private static int STATE_NONE = 0;
    private static int STATE_ANGEL = 1;
    private static int STATE_KNIGHT = 2;

    /**
     * These values are compared directly with item.wdType in updateInfo, so they must equal the
     * tier codes used in the price list.
     */
    private static int TYPE_ANGEL = 1;
    private static int TYPE_KNIGHT = 2;
    private int currentType;

    /**
     * Month counts: currentTime is matched against item.dwValidMonths in updateInfo and multiplied
     * by 30 to get days in submitGuard.
     */
    private static int TIME_MONTH_1 = 1;
    private static int TIME_MONTH_3 = 3;
    private static int TIME_MONTH_6 = 6;
    private static int TIME_YEAR = 12;

    private int currentTime;
    /**
     * Whole 30-day months left on the knight guard, recomputed at the start of each updateInfo;
     * for example, 75 remaining days gives 2.
     */
    private int updateMonth;
    private int currentState;

    private TextView tvLastTime;// 剩余时间
    private TextView tvUpdateTime;// 升级时间
    private TextView tvPrivilege; // 权限
    private ImageView ivPrivilege; // 权限图标

    /**
     * Child 1 is shown in the knight state and by setUpgradeUi; child 0 is shown when a knight
     * holder renews the knight tier.
     */
    private ViewFlipper vf;

    private Context mContext;
    private ReturnMyGuardInfoForSingerIDRespObj guardInfo;
    private ReturnGuardBillConfigRespObj guardBill;
    private String singerName;
    private long singerId;

    public GuardWidget(Context context, ReturnMyGuardInfoForSingerIDRespObj guardInfo,
                       ReturnGuardBillConfigRespObj guardBill, long singerId, String singerName) {
        super(context);
        this.mContext = context;
        this.guardInfo = guardInfo;
        this.guardBill = guardBill;
        this.singerName = singerName;
        this.singerId = singerId;
        init();
    }

    private void init() {
        root = View.inflate(mContext, R.layout.dialog_guard, null);
        setContentView(root);
        civFace = (CircleImageView) root.findViewById(R.id.civ_guard_face);
        tvName = (TextView) root.findViewById(R.id.tv_guard_name);
        tvAngelTxt = (TextView) root.findViewById(R.id.tv_guard_angel_txt);
        ivAngelBg = (ImageView) root.findViewById(R.id.iv_guard_angel_bg);
        tvKnightTxt = (TextView) root.findViewById(R.id.tv_guard_knight_txt);
        ivKnightBg = (ImageView) root.findViewById(R.id.iv_guard_knight_bg);
        tvTime1 = (TextView) root.findViewById(R.id.tv_guard_time_1);
        tvTime3 = (TextView) root.findViewById(R.id.tv_guard_time_3);
        tvTime6 = (TextView) root.findViewById(R.id.tv_guard_time_6);
        tvYear = (TextView) root.findViewById(R.id.tv_guard_time_year);
        tvMoney = (TextView) root.findViewById(R.id.tv_guard_money);
        tvEndTime = (TextView) root.findViewById(R.id.tv_guard_endtime);
        tvAward = (TextView) root.findViewById(R.id.tv_guard_award);
        tvSubmit = (TextView) root.findViewById(R.id.tv_guard_submit);
        tvIsDiscount = (TextView) root.findViewById(R.id.tv_is_discount);
        vf = (ViewFlipper) root.findViewById(R.id.vf_guard);
        tvLastTime = (TextView) root.findViewById(R.id.tv_guard_last_time);
        tvUpdateTime = (TextView) root.findViewById(R.id.tv_guard_update_time);
        tvPrivilege = (TextView) root.findViewById(R.id.tv_guard_privilege);
        ivPrivilege = (ImageView) root.findViewById(R.id.iv_guard_privilege);
        tvSubmit.setOnClickListener(this);
        tvTime1.setOnClickListener(this);
        tvTime3.setOnClickListener(this);
        tvTime6.setOnClickListener(this);
        tvYear.setOnClickListener(this);
        ivAngelBg.setOnClickListener(this);
        ivKnightBg.setOnClickListener(this);

        ImageLoader.useGlide(mContext, Urls.PL_HEADIMG + singerId, civFace);
        tvName.setText(singerName);

        currentTime = TIME_MONTH_1;
        currentType = TYPE_ANGEL;


        if (guardInfo.dwKRemainDays > 0) {
            currentState = STATE_KNIGHT;
        }
        // Angel is checked second, so when both counts are positive the state ends up as
        // STATE_ANGEL.
        if (guardInfo.dwARemainDays > 0) {
            currentState = STATE_ANGEL;
        }

        if (currentState == STATE_KNIGHT) {
            tvKnightTxt.setText("续费守护骑士");
            tvAngelTxt.setText("升级守护天使");
            vf.setDisplayedChild(1);
            tvSubmit.setText("立即升级");
        } else if (currentState == STATE_ANGEL) {
            tvAngelTxt.setText("续费守护天使");
            // An angel holder cannot pick the knight tier, so its tab is hidden and currentType
            // stays TYPE_ANGEL.
            tvKnightTxt.setVisibility(View.INVISIBLE);
            ivKnightBg.setVisibility(View.INVISIBLE);
            tvSubmit.setText("续费守护");
        }
        // Runs onClick for the one‑month tab, which highlights it and calls updateInfo; this must
        // come after currentState is set, because updateInfo reads it.
        tvTime1.performClick();
        if (guardBill.IsDiscount)
            tvIsDiscount.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each duration tab first clears all four highlights so that only one stays selected, then
        // recomputes the price and end date.
        if (v == tvTime1) {
            cleanBG();
            tvTime1.setSelected(true);
            tvTime1.setTextColor(0xffffffff);
            currentTime = TIME_MONTH_1;
            updateInfo();
        } else if (v == tvTime3) {
            cleanBG();
            tvTime3.setSelected(true);
            tvTime3.setTextColor(0xffffffff);
            currentTime =  TIME_MONTH_3;
            updateInfo();
        } else if (v == tvTime6) {
            cleanBG();
            tvTime6.setSelected(true);
            tvTime6.setTextColor(0xffffffff);
            currentTime = TIME_MONTH_6;
            updateInfo();
        } else if (v == tvYear) {
            cleanBG();
            tvYear.setSelected(true);
            tvYear.setTextColor(0xffffffff);
            currentTime = TIME_YEAR;
            updateInfo();
        } else if (v == ivAngelBg) {
            ivAngelBg.setImageResource(R.drawable.guard_angel_p);
            ivKnightBg.setImageResource(R.drawable.guard_knight_n);
            tvAngelTxt.setTextColor(0xffffffff);
            tvKnightTxt.setTextColor(0xff000000);
            tvPrivilege.setText("豪华坐骑");
            ivPrivilege.setImageResource(R.drawable.guard_privilege_2);
            currentType = TYPE_ANGEL;
            updateInfo();
        } else if (v == ivKnightBg) {
            ivAngelBg.setImageResource(R.drawable.guard_angel_n);
            ivKnightBg.setImageResource(R.drawable.guard_knight_p);
            tvAngelTxt.setTextColor(0xff000000);
            tvKnightTxt.setTextColor(0xffffffff);
            tvPrivilege.setText("普通坐骑");
            ivPrivilege.setImageResource(R.drawable.guard_privilege_2_g);
            currentType = TYPE_KNIGHT;
            updateInfo();
        } else if (v == tvSubmit) {
            submitGuard();
        }
    }

    /**
     * Resets all four duration tabs to unselected with grey text.
     */
    private void cleanBG() {
        tvTime1.setSelected(false);
        tvTime3.setSelected(false);
        tvTime6.setSelected(false);
        tvYear.setSelected(false);
        tvTime1.setTextColor(0xffa9a9a9);
        tvTime3.setTextColor(0xffa9a9a9);
        tvTime6.setTextColor(0xffa9a9a9);
        tvYear.setTextColor(0xffa9a9a9);
    }

    /**
     * Turns the selection into day counts. A 6‑month knight sends 180 knight days with dwNewKFlag
     * 1. An angel chosen while holding a knight with at least a month left sends 30 in
     * dwMGuardDays; with less than a month left it sends 30 angel days. Any other angel sends
     * currentTime × 30 angel days. dwGiftFlag is always 0.
     */
    private void submitGuard() {
        // 提交开通守护请求
        long roomId = singerId;
        long dwAGuardDays = 0;
        long dwKGuardDays = 0;
        long dwMGuardDays = 0;
        long dwNewKFlag = 0;
        long dwGiftFlag = 0;
        if (currentType == TYPE_KNIGHT) {
            dwKGuardDays = currentTime * 30;
            dwNewKFlag = 1;
        } else if (currentType == TYPE_ANGEL) {
            // In the knight state the chosen duration is ignored and a fixed 30 days is sent,
            // matching the 30-day end date that setUpgradeUi shows.
            if (currentState == STATE_KNIGHT) {
                if (updateMonth > 0) {// 升级为天使 额外+30天
                    dwMGuardDays = 30;
                } else {
                    dwAGuardDays = 30;
                    dwNewKFlag = 1;
                }
            } else {
                dwAGuardDays = currentTime * 30;
                dwNewKFlag = 1;
            }
        }
        InnerEvent.ReqOpenGuardEvent msg;
        RxBus.getDefault().post(msg = new InnerEvent.ReqOpenGuardEvent(roomId,
                dwKGuardDays, dwAGuardDays, dwMGuardDays,
                dwNewKFlag, dwGiftFlag, new EventCallback(null) {
                    @Override
                    public void onSuccess(@Nullable Object o) {
                        DuduToast.shortShow("恭喜您，开通守护成功!");
                        // Records an analytics event for the tier that is selected when the
                        // callback runs, then closes the popup.
                        if (currentType == TYPE_ANGEL) {
                            UmengEvents.onEvent("live_guard_angel");
                        } else {
                            UmengEvents.onEvent("live_guard_knight");
                        }
                        dismiss();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // Each code from 1 to 14 shows its own toast; any other code adds nothing
                        // here beyond super.onFail.
                        switch  (code) {
                            case 1:
                                DuduToast.shortShow("余额不足!");
                                break;
                            case 2:
                                DuduToast.shortShow("用户不存在!");
                                break;
                            case 3:
                                DuduToast.shortShow("服务器忙!");
                                break;
                            case 4:
                                DuduToast.shortShow("兑换系统停止服务!");
                                break;
                            case 5:
                                DuduToast.shortShow("失败!");
                                break;
                            case 6:
                                DuduToast.shortShow("赌币不足!");
                                break;
                            case 7:
                                DuduToast.shortShow("转化为月会员!");
                                break;
                            case 8:
                                DuduToast.shortShow("转化为年会员!");
                                break;
                            case 9:
                                DuduToast.shortShow("Vip用户服务器宕机!");
                                break;
                            case 10:
                                DuduToast.shortShow("平台服务器宕机!");
                                break;
                            case 11:
                                DuduToast.shortShow("通行证类型不对!");
                                break;
                            case 12:
                                DuduToast.shortShow("金币不足!");
                                break;
                            case 13:
                                DuduToast.shortShow("包裹数量不足!");
                                break;
                            case 14:
                                DuduToast.shortShow("金币被冻结!");
                                break;
                        }
                    }
                }));
    }

    /**
     * Walks every price item and renders only the ones that match the current tier, duration and
     * state. If none matches, the price, award and end-date views keep what they showed before.
     */
    private void updateInfo() {
        updateMonth = (int) (guardInfo.dwKRemainDays / 30);
        for (ReturnGuardBillConfigRespObj.GuardBillConfigItem item : guardBill.list) {
            SpannableString text;
            int dwPrice;
            // Prices are held in hundredths and shown after integer division by 100, so 2599
            // displays as 25.
            if (guardBill.IsDiscount) {
                dwPrice = item.dwDiscountPrice;
            } else {
                dwPrice = item.dwPrice;
            }
            // This is the only case that uses the upgrade layout; the chosen duration plays no
            // part in it.
            if (currentType == TYPE_ANGEL && currentState == STATE_KNIGHT) {
                if (updateMonth > 0) {// 升级天使
                    // Every item with wdType 0 is passed to setUpgradeUi, so if several exist, the
                    // last one's price stays on screen.
                    if (item.wdType == 0) {
                        tvSubmit.setText("立即升级");
                        tvAngelTxt.setText("升级守护天使");
                        setUpgradeUi(item,dwPrice);
                    }
                } else {// 开通天使
                    // With less than one full knight month left, the price of the one-month angel
                    // item (wdType 1) is shown instead.
                    if (item.wdType == 1 && item.dwValidMonths == 1) {
                        tvSubmit.setText("立即开通");
                        tvAngelTxt.setText("开通守护天使");
                        setUpgradeUi(item, dwPrice);
                    }
                }
            } else {
                if (item.wdType == currentType
                        && item.dwValidMonths == currentTime) {
                    tvSubmit.setText("开通守护");
                    if (guardBill.IsDiscount) {
                        int dwOriginalYuan = item.dwPrice / 100;
                        int dwDiscountPriceYuan = dwPrice / 100;
                        int dwDiscountYuan = dwOriginalYuan - dwDiscountPriceYuan;
                        // For example, original 30000 and discount 25000 give "300嘟币 250嘟币
                        // 优惠50嘟币".
                        text = new SpannableString(
                                item.dwPrice / 100 + "嘟币 " + dwDiscountPriceYuan + "嘟币" + " " +
                                        "优惠" + dwDiscountYuan + "嘟币");
                        // In the example, the span starts at 3 + 3 = 6, which skips "300", "嘟币"
                        // and the space, and ends at 9, colouring "250" red.
                        text.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#ff0000")),
                                String.valueOf(item.dwPrice / 100).length() + 3,
                                String.valueOf(item.dwPrice / 100).length() + 3 + (String.valueOf(dwDiscountPriceYuan).length()),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // The 4 covers the two characters of "优惠" and the two of "嘟币", so the span
                        // starts at "优惠"; in the example, "优惠50嘟币" turns red.
                        text.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#ff0000")),
                                text.length() - 4 - (String.valueOf(dwDiscountYuan).length()),
                                text.length(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // The strikethrough covers the original number plus its two-character
                        // unit, for example "300嘟币".
                        text.setSpan(new StrikethroughSpan(), 0, String.valueOf(item.dwPrice / 100).length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        tvAward.setVisibility(View.GONE);
                    } else {
                        int yuan = dwPrice / 100;
                        text = new SpannableString(yuan + "嘟币");
                        text.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#ff0000")), 0,
                                String.valueOf(yuan).length(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                        // The span starts at index 2, just after the two-character prefix, so with
                        // 7 gift days only "7" is coloured.
                        SpannableString text2 = new SpannableString("赠送" + item.dwGiftDays + "天");
                        text2.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#ff0000")), 2,
                                2 + (String.valueOf(item.dwGiftDays).length()),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        tvAward.setText(text2);
                        tvAward.setVisibility(View.VISIBLE);
                    }
                    tvMoney.setText(text);
                    // The end date counts from now unless an existing guard of the same tier is
                    // being renewed.
                    long dwEndTime = System.currentTimeMillis();
                    if (currentState == STATE_KNIGHT && currentType == TYPE_KNIGHT) {
                        tvSubmit.setText("续费守护");
                        // The end time is stored in seconds and is multiplied by 1000 to give
                        // milliseconds for the date formatter.
                        dwEndTime = guardInfo.dwKnightEnd * 1000L;
                        vf.setDisplayedChild(0);
                    } else if (currentState == STATE_ANGEL) {
                        tvSubmit.setText("续费守护");
                        dwEndTime = guardInfo.dwAngelEnd * 1000L;
                    }
                    // The duration is added as 30-day months plus gift days; 3 months with 5 gift
                    // days moves the date 95 days later.
                    if (!(currentState == STATE_KNIGHT && currentType == TYPE_ANGEL)) {
                        dwEndTime = dwEndTime
                                + item.dwValidMonths
                                * 30L * 3600L * 24L * 1000L
                                + item.dwGiftDays * 3600L * 24L * 1000L;
                    }

                    SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
                    String str = df.format(dwEndTime);
                    SpannableString text1 = new SpannableString("有效期 : " + str);
                    // Index 6 skips the prefix "有效期 : " (three characters, space, colon, space),
                    // so only the date is red.
                    text1.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#ff0000")), 6,
                            6 + (str.length()),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tvEndTime.setText(text1);
                }
            }
        }
    }

    /**
     * Fills the upgrade layout: the remaining knight time, the months that can be upgraded, the
     * price of the given item, and an end date fixed at 30 days from today.
     */
    private void setUpgradeUi(ReturnGuardBillConfigRespObj.GuardBillConfigItem item,int dwPrice) {
        // Leftover days after whole months; 75 remaining days gives 2 months and 15 days.
        int liftDay = (int) (guardInfo.dwKRemainDays % 30);
        vf.setDisplayedChild(1);
        tvAward.setVisibility(View.GONE);
        tvLastTime.setText("守护骑士剩余:"+ updateMonth +"个月"
                + liftDay + "天");
        tvUpdateTime.setText("可升级时间:"+ updateMonth +"个月");
        SpannableString text;
        if (guardBill.IsDiscount) {
            int dwOriginalYuan = item.dwPrice / 100;
            int dwDiscountPriceYuan = dwPrice / 100;
            int dwDiscountYuan = dwOriginalYuan - dwDiscountPriceYuan;
            text = new SpannableString(
                    item.dwPrice / 100 + "嘟币 " + dwDiscountPriceYuan + "嘟币" + " " +
                            "优惠" + dwDiscountYuan + "嘟币");
            text.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#ff0000")),
                    String.valueOf(item.dwPrice / 100).length() + 3,
                    String.valueOf(item.dwPrice / 100).length() + 3 + (String.valueOf(dwDiscountPriceYuan).length()),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            text.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#ff0000")),
                    text.length() - 4 - (String.valueOf(dwDiscountYuan).length()),
                    text.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            text.setSpan(new StrikethroughSpan(), 0, String.valueOf(item.dwPrice / 100).length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            int yuan = dwPrice / 100;
            text = new SpannableString(yuan + "嘟币");
            text.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#ff0000")), 0,
                    String.valueOf(yuan).length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        tvMoney.setText(text);

        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar date = Calendar.getInstance();
        // Matches the fixed 30 days that submitGuard sends for an upgrade or a short angel
        // purchase.
        date.add(Calendar.DATE, 30);
        String str = df.format(date.getTime());
        SpannableString text1 = new SpannableString("有效期 : " + str);
        text1.setSpan(
                new ForegroundColorSpan(Color.parseColor("#ff0000")), 6,
                6 + (str.length()),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvEndTime.setText(text1);
    }

}
