/*
 * Shows a live-streaming statistics screen with four figures: today's and this month's streaming
 * time, today's fan change and the total fan count. Initialisation starts three independent
 * requests, two over a Volley queue and one posted on the event bus. Each callback formats its
 * number as a SpannableString, with larger coloured digits and a plain unit suffix, and writes
 * only its own TextView. Because no two callbacks share a view or any state, the order in which
 * the replies arrive does not matter.
 */
package com.quadania.dudu.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.me.StatisticInfo;
import com.quadania.dudu.bean.http.obj.publiclive.UserCardObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnSingerFansChangeTodayRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;

import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * 直播统计
 */

public class StatisticFragment extends DuduCommonFragment {
    @BindView(R.id.statistic_today_time)
    TextView tvTodayTime;
    @BindView(R.id.statistic_mon_time)
    TextView tvMonTime;
    @BindView(R.id.statistic_today_follow)
    TextView tvTodayFollow;
    @BindView(R.id.statistic_total_follow)
    TextView tvTotalFollow;
    TitleModule titleModule;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_statistic;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // The views must be in place before the requests below start, because every callback
        // writes straight into a bound TextView.
        InjectHelper.init(this, contentView);
        // "直播统计" (live statistics) is the screen title.
        titleModule = new TitleModule(activity, contentView, "直播统计");

        // The three calls only queue or post work and return at once. Results arrive later in
        // their callbacks, so nothing after this line can rely on them.
        doRequest();
        doTotalFollowReq();
        doFollowReq();
    }

    /**
     * Fetches today's and this month's streaming time for the current user, identified by uid and
     * token, and renders both into tvTodayTime and tvMonTime.
     */
    private void doRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", "" + CurrentUserInfo.getUID());
        map.put("token", "" + CurrentUserInfo.getToken());
        String url = UtilText.httpBuildQuery(Urls.PL_STATISTIC, map);
        GsonRequest<StatisticInfo> request = new GsonRequest<StatisticInfo>(url, StatisticInfo.class,
                new Response.Listener<StatisticInfo>() {
                    @Override
                    public void onResponse(StatisticInfo sInfo) {

                        if (sInfo != null) {
                            // todayTime is split into hours and remaining minutes with integer
                            // division and remainder. For example, 125 gives "2小时5分" (2 hours 5
                            // minutes).
                            SpannableString spanText = new SpannableString("" + sInfo.todayTime / 60 + "小时" + sInfo.todayTime % 60 + "分");
                            // A zero time is drawn in grey (#bbbaba), and any other value in blue
                            // (#28acff). The 22dip size is applied in both branches.
                            if (sInfo.todayTime == 0) {
                                // The hour digits run from index 0 to the length of the hour
                                // number. For 125 that is "2", so the range is [0,1).
                                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbaba")), 0, String.valueOf(sInfo.todayTime / 60).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spanText.setSpan(new AbsoluteSizeSpan(22, true), 0, String.valueOf(sInfo.todayTime / 60).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // The minute digits end just before the trailing "分" (minutes)
                                // character. For "2小时5分" (length 5), the range is 5-1-1=3 up to 4,
                                // which covers only "5".
                                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbaba")), spanText.length() - 1 - String.valueOf(sInfo.todayTime % 60).length(), spanText.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spanText.setSpan(new AbsoluteSizeSpan(22, true), spanText.length() - 1 - String.valueOf(sInfo.todayTime % 60).length(), spanText.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#28acff")), 0, String.valueOf(sInfo.todayTime / 60).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spanText.setSpan(new AbsoluteSizeSpan(22, true), 0, String.valueOf(sInfo.todayTime / 60).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#28acff")), spanText.length() - 1 - String.valueOf(sInfo.todayTime % 60).length(), spanText.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spanText.setSpan(new AbsoluteSizeSpan(22, true), spanText.length() - 1 - String.valueOf(sInfo.todayTime % 60).length(), spanText.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }
                            tvTodayTime.setText(spanText);

                            // Month time is shown as a bare number of hours followed by "小时"
                            // (hours), and only its digits are styled.
                            SpannableString monText = new SpannableString(sInfo.monTime + "小时");
                            // The colour here is chosen by todayTime, not monTime, so both views
                            // are grey or blue together.
                            if (sInfo.todayTime == 0) {
                                monText.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbaba")), 0, String.valueOf(sInfo.monTime).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                                monText.setSpan(new AbsoluteSizeSpan(22, true), 0, String.valueOf(sInfo.monTime).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                            } else {
                                monText.setSpan(new ForegroundColorSpan(Color.parseColor("#28acff")), 0, String.valueOf(sInfo.monTime).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                                monText.setSpan(new AbsoluteSizeSpan(22, true), 0, String.valueOf(sInfo.monTime).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            tvMonTime.setText(monText);

                        } else {
                            // A null parsed body shows "获取直播信息失败" (failed to get live info) and
                            // leaves both views unchanged.
                            DuduToast.shortShow("获取直播信息失败");
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        VolleyUtil.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取今日粉丝变化数量
     */
    private void doFollowReq() {
        // Asks for today's fan change over the event bus instead of HTTP. The reply comes back
        // through the EventCallback, which is typed to ReturnSingerFansChangeTodayRespObj.
        bus.post(new InnerEvent.ReqSingerFansChangeTodyEvent(CurrentUserInfo.getUID(), new EventCallback<ReturnSingerFansChangeTodayRespObj>(ReturnSingerFansChangeTodayRespObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnSingerFansChangeTodayRespObj obj) {

                // A negative daily change is shown as 0, so the view displays only gains.
                if (obj.dwFansChangeNumDay < 0) {
                    obj.dwFansChangeNumDay = 0;
                }

                // The suffix "人" (people) is one character, so length()-1 marks the end of the
                // digits. For example, 12 gives "12人", and the span is [0,2).
                SpannableString numText = new SpannableString(obj.dwFansChangeNumDay + "人");
                // Zero is drawn grey and a positive count orange (#ff6a37), the same scheme the
                // total-fans view uses.
                if (obj.dwFansChangeNumDay == 0) {
                    numText.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbaba")), 0, numText.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    numText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6a37")), 0, numText.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                numText.setSpan(new AbsoluteSizeSpan(22, true), 0, numText.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTodayFollow.setText(numText);


            }

        }));
    }

    /**
     * 总的粉丝数量
     */
    private void doTotalFollowReq() {
        // Reads the current user's own card by passing their uid as otherId. Its myFansNum field
        // gives the total fan count.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        map.put("token", String.valueOf(CurrentUserInfo.getToken()));
        map.put("otherId", String.valueOf(CurrentUserInfo.getUID()));
        String url = UtilText.httpBuildQuery(Urls.PL_USER_CARD, map);
        GsonRequest<UserCardObj> numRequest = new GsonRequest<UserCardObj>(url, UserCardObj.class,
                new Response.Listener<UserCardObj>() {
                    @Override
                    public void onResponse(UserCardObj obj) {
                        // Only code 0 updates the view. Any other code leaves tvTotalFollow as it
                        // was.
                        if (obj.code == 0) {

                            // Negative totals are clamped to 0 before formatting, in the same way
                            // as the daily change.
                            if (obj.data.myFansNum < 0) {
                                obj.data.myFansNum = 0;
                            }

                            SpannableString numText = new SpannableString(obj.data.myFansNum + "人");
                            if (obj.data.myFansNum == 0) {
                                numText.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbaba")), 0, numText.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                            } else {
                                numText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6a37")), 0, numText.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }
                            numText.setSpan(new AbsoluteSizeSpan(22, true), 0, numText.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvTotalFollow.setText(numText);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        VolleyUtil.getInstance().getRequestQueue().add(numRequest);
    }
}
