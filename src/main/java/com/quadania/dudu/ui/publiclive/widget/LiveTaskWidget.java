/*
 * Shows a popup of the viewer's fan tasks for one singer, filled from a
 * ReturnMissionProgressRespObj: level, rank, an experience bar and one row per known mission id.
 * initView binds the views with ButterKnife and paints the current state, greying and disabling
 * rows whose cangotexp is 0. A tap on a row goes through onClick to doRequest, which posts a
 * ReqMissionAwardEvent on RxBus. On success the header is refreshed and clearMission greys the
 * credited row; on failure a toast or a binding popup appears. The fans-list button posts a
 * request whose result opens a FansListWidget, and dismiss closes that popup together with this
 * one.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.inner.ReturnFansListRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnGetAwardRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnMissionProgressRespObj;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.login.widget.BindWidget;
import com.quadania.dudu.ui.publiclive.presenter.PublicLiveWatchPresenter;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.UserManager;

import java.util.HashMap;

public class LiveTaskWidget extends PopupWindow implements View.OnClickListener {

    /**
     * Compared with FansTaskItem.id from the progress response and with the id in the award
     * response; items with other ids are skipped by initView and clearMission.
     */
    private static final int MISSION_WATCH = 1;
    private static final int MISSION_DAILY = 3;
    private static final int MISSION_GIFT = 4;
    private static final int MISSION_CONSUME = 5;
    /**
     * Chat text sent to the room after a daily check-in award succeeds.
     */
    private static final String DAILY_WORDS = "滴~使用手机完成了粉丝任务打卡！";
    @BindView(R.id.btn_title1)
    ImageButton ivClose;
    @BindView(R.id.iv_task_face)
    CircleImageView ivTaskFace;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_task_fans)
    TextView tvTaskFans;
    @BindView(R.id.tv_task_level)
    TextView tvTaskLevel;
    @BindView(R.id.tv_task_rank)
    TextView tvTaskRank;
    @BindView(R.id.iv_task_exp)
    ImageView ivTaskExp;
    @BindView(R.id.iv_task_dot0)
    ImageView ivTaskDot0;
    @BindView(R.id.iv_task_dot1)
    ImageView ivTaskDot1;
    @BindView(R.id.iv_task_dot2)
    ImageView ivTaskDot2;
    @BindView(R.id.iv_task_dot3)
    ImageView ivTaskDot3;
    @BindView(R.id.iv_task_dot4)
    ImageView ivTaskDot4;
    @BindView(R.id.tv_task_exp)
    TextView tvTaskExp;
    @BindView(R.id.tv_task_exp_detail)
    TextView tvTaskExpDetail;
    @BindView(R.id.tv_task_medal)
    TextView tvTaskMedal;
    @BindView(R.id.tv_task_watch)
    TextView tvTaskWatch;
    @BindView(R.id.iv_task_exp1)
    ImageView ivTaskExp1;
    @BindView(R.id.tv_task_daily)
    TextView tvTaskDaily;
    @BindView(R.id.tv_task_gift)
    TextView tvTaskGift;
    @BindView(R.id.tv_task_consume)
    TextView tvTaskConsume;
    @BindView(R.id.tv_task_share)
    TextView tvTaskShare;
    @BindView(R.id.channel_singer_exp_bg)
    RelativeLayout channelSingerExpBg;
    @BindView(R.id.tv_task_fans1)
    TextView tvTaskFans1;
    @BindView(R.id.tv_list)
    ImageView tvList;
    /**
     * Created on demand by showFansList and kept so dismiss can close it as well.
     */
    FansListWidget dialog;
    @BindView(R.id.tv_task_watch_exp)
    TextView tvWatchExp;
    @BindView(R.id.tv_task_daily_exp)
    TextView tvDailyExp;
    @BindView(R.id.tv_task_gift_exp)
    TextView tvGiftExp;
    @BindView(R.id.tv_task_consume_exp)
    TextView tvConsumeExp;
    private Context context;
    private LayoutInflater inflater;
    private ReturnMissionProgressRespObj obj;
    private int singerId;
    private View anchorView;
    /**
     * Set by initView when progress has reached the daily cap. clearMission reads it to decide
     * whether a claimed row is relabelled as finished or only greyed.
     */
    private boolean isWatchFinish = false;
    private boolean isConsumeFinish = false;
    private ReturnMissionProgressRespObj.FansTaskItem[] missions;
    /**
     * Optional; when null, clearMission sends the check-in chat through RxBus instead.
     */
    private PublicLiveWatchPresenter mPresenter;

    public LiveTaskWidget(Context context, ReturnMissionProgressRespObj obj, int singerId, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        this.obj = obj;
        missions = obj.missionlistUser;
        inflater = LayoutInflater.from(context);
        this.singerId = singerId;
        initView();
    }

    /**
     * Same as the four-argument constructor, plus a presenter that clearMission uses to send the
     * daily check-in chat.
     */
    public LiveTaskWidget(Context context, ReturnMissionProgressRespObj obj, int singerId, View anchorView, PublicLiveWatchPresenter presenter) {
        this.context = context;
        this.mPresenter = presenter;
        this.anchorView = anchorView;
        this.obj = obj;
        missions = obj.missionlistUser;
        inflater = LayoutInflater.from(context);
        this.singerId = singerId;
        initView();
    }


    void initView() {
        UmengEvents.onEvent("channel_fans_task");
        View view = inflater.inflate(R.layout.dialog_task, null);
        setContentView(view);
        // Has to run before any @BindView field is used below.
        ButterKnife.bind(this, view);

        ImageLoader.useGlide(context, UserManager.getInstance().getSelfHeadUrl(), ivTaskFace);
        tvTaskName.setText(CurrentUserInfo.getNickname());
        tvTaskFans.setText(obj.fansname);
        tvTaskFans1.setText(obj.fansname);
        tvTaskLevel.setText("等级 LV" + obj.level);
        tvTaskRank.setText("排名 " + obj.rank);
        tvTaskExpDetail.setText(obj.dwCurExp + "/" + obj.dwCurTotal);

        tvList.setOnClickListener(this);

        // ClipDrawable levels run from 0 to 10000, so the ratio is scaled by 10000. For example,
        // 30 of 120 exp gives 3000, a bar clipped to 30%. A total of 0 skips the bar, leaving it
        // at its layout level.
        if (obj.dwCurTotal > 0) {
            int level = obj.dwCurExp * 10000 / obj.dwCurTotal;
            ClipDrawable clipDrawable = (ClipDrawable) ivTaskExp.getDrawable();
            clipDrawable.setLevel(level);
        }
        Drawable mLevel = context.getResources().getDrawable(R.drawable.task_ic_level);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon gets a 42 by 42
        // pixel box first.
        mLevel.setBounds(0, 0, 42, 42);
        tvTaskLevel.setCompoundDrawables(mLevel, null, null, null);
        Drawable mRank = context.getResources().getDrawable(R.drawable.task_ic_rank);
        mRank.setBounds(0, 0, 42, 42);
        tvTaskRank.setCompoundDrawables(mRank, null, null, null);
        Drawable mExp = context.getResources().getDrawable(R.drawable.task_ic_star);
        mExp.setBounds(0, 0, 42, 42);
        tvTaskExp.setCompoundDrawables(mExp, null, null, null);
        tvTaskWatch.setOnClickListener(this);
        tvTaskDaily.setOnClickListener(this);
        tvTaskGift.setOnClickListener(this);
        tvTaskConsume.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // At level 7 or above the medal label switches to its activated text; below that it keeps
        // the layout's text.
        if (obj.level >= 7) {
            tvTaskMedal.setText("已激活");
        }

        for (ReturnMissionProgressRespObj.FansTaskItem mission : missions) {
            switch (mission.id) {
                case MISSION_WATCH:
                    // When cangotexp is 0 the row is greyed and disabled, and it is labelled
                    // finished only when alreadygotexp equals dailyMax.
                    if (mission.cangotexp == 0) {
                        tvTaskWatch.setBackgroundResource(R.drawable.bg_round_grey);
                        tvTaskWatch.setEnabled(false);
                        if (mission.alreadygotexp == mission.dailyMax) {
                            isWatchFinish = true;
                            tvTaskWatch.setText("已完成");
                        }
                    } else {
                        // With cangotexp nonzero the row stays enabled. If progress already equals
                        // missionNum*dailyMax, the flag makes clearMission label the row finished
                        // after the claim.
                        if (mission.progressnum == mission.missionNum * mission.dailyMax) {
                            isWatchFinish = true;
                        }
                    }
                    if (mission.dailyMax > 0) {
                        // Progress against the full daily target, scaled to ClipDrawable levels.
                        // For example, progressnum 15, missionNum 10 and dailyMax 3 give 150000/30
                        // = 5000, a half-filled bar.
                        int level = mission.progressnum * 10000 / (mission.dailyMax * mission.missionNum);
                        ClipDrawable clipDrawable = (ClipDrawable) ivTaskExp1.getDrawable();
                        clipDrawable.setLevel(level);
                    }
                    // Integer division; for example, missionNum 60 and perExp 2 show 30 in front
                    // of the label.
                    tvWatchExp.setText(mission.missionNum / mission.perExp + "分钟/经验");
                    break;
                case MISSION_DAILY:
                    if (mission.cangotexp == 0) {
                        tvTaskDaily.setBackgroundResource(R.drawable.bg_round_grey);
                        tvTaskDaily.setEnabled(false);
                        if (mission.alreadygotexp == mission.dailyMax) {
                            tvTaskDaily.setText("已打卡");
                        }
                    }
                    tvDailyExp.setText(mission.perExp + "经验");
                    break;
                case MISSION_GIFT:
                    if (mission.cangotexp == 0) {
                        tvTaskGift.setBackgroundResource(R.drawable.bg_round_grey);
                        tvTaskGift.setEnabled(false);
                        if (mission.alreadygotexp == mission.dailyMax) {
                            tvTaskGift.setText("已完成");
                        }
                    }
                    tvGiftExp.setText(mission.perExp + "经验");
                    break;
                case MISSION_CONSUME:
                    if (mission.cangotexp == 0) {
                        tvTaskConsume.setBackgroundResource(R.drawable.bg_round_grey);
                        tvTaskConsume.setEnabled(false);
                        if (mission.alreadygotexp == mission.dailyMax) {
                            isConsumeFinish = true;
                            tvTaskConsume.setText("已完成");
                        }
                    } else {
                        if (mission.progressnum == mission.missionNum * mission.dailyMax) {
                            isConsumeFinish = true;
                        }
                    }
                    // Each full 100 of progress lights one more dot: 250 lights two, and 500 or
                    // more lights all five.
                    lightDot(mission.progressnum / 100);
                    // Divides by 100 and then by perExp, both integer divisions; for example,
                    // missionNum 1000 and perExp 2 show 5.
                    tvConsumeExp.setText(mission.missionNum / 100 / mission.perExp + "嘟币/经验");
                    break;
            }
        }

    }

    @Override
    public void onClick(View view) {
        if (view == tvTaskDaily) {
            doRequest(MISSION_DAILY);
        } else if (view == tvTaskShare) {

        } else if (view == tvTaskGift) {
            doRequest(MISSION_GIFT);
        } else if (view == tvTaskConsume) {
            doRequest(MISSION_CONSUME);
        } else if (view == tvTaskWatch) {
            doRequest(MISSION_WATCH);
        } else if (view == ivClose) {
            dismiss();
        } else if (view == tvList) {
            // Skips opening the list when SystemHelper.isFastClick(800) returns true.
            if (!SystemHelper.isFastClick(800)) {
                openFansList();
            }
        }
    }

    private void openFansList() {
        // The list popup is only built in onSuccess, so nothing opens if the request fails.
        RxBus.getDefault().post(new InnerEvent.ReqFansListEvent(singerId, new EventCallback<ReturnFansListRespObj>(ReturnFansListRespObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnFansListRespObj obj) {
                ReturnFansListRespObj.FansListItem[] list = obj.list;

                showFansList(list);
            }
        }));
    }

    private void doRequest(final int missionId) {
        // When isFastClick(300) returns true, the tap is refused with a toast and no request is
        // posted.
        if (SystemHelper.isFastClick(300)) {
            DuduToast.shortShow("操作频繁");
            return;
        }
        // Sends the singer id, the mission id and a constant 0. The response names the mission
        // that was credited.
        RxBus.getDefault().post(new InnerEvent.ReqMissionAwardEvent(singerId, missionId, 0, new EventCallback<ReturnGetAwardRespObj>(ReturnGetAwardRespObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnGetAwardRespObj obj) {
                // Refreshes the header from the award response, with the same bar scaling as
                // initView.
                tvTaskLevel.setText("等级 LV" + obj.level);
                tvTaskRank.setText("排名 " + obj.rank);
                tvTaskExpDetail.setText(obj.dwCurExp + "/" + obj.dwCurTotal);

                if (obj.dwCurTotal > 0) {
                    int level = obj.dwCurExp * 10000 / obj.dwCurTotal;
                    ClipDrawable clipDrawable = (ClipDrawable) ivTaskExp.getDrawable();
                    clipDrawable.setLevel(level);
                }

                // The row to grey is picked by the id in the response, not by the missionId that
                // was requested.
                clearMission(obj.id);
                if (obj.level >= 7) {
                    tvTaskMedal.setText("已激活");
                }
            }

            @Override
            public void onFail(int resultCode, String failReason) {
                super.onFail(resultCode, failReason);
                // Result code 4 opens the account-binding popup; every other failure code shows a
                // generic failure toast.
                if (resultCode == 4) {
                    showBindDialog();
                } else {
                    DuduToast.shortShow("领取失败");
                }
            }
        }));
    }

    /**
     * Greys and disables the row for missionId, then logs a Umeng event carrying the id. Daily and
     * gift rows always get their finished text here. Watch and consume rows get it only if
     * initView saw their daily cap reached.
     */
    private void clearMission(final int missionId) {
        switch (missionId) {
            case MISSION_WATCH:
                tvTaskWatch.setBackgroundResource(R.drawable.bg_round_grey);
                tvTaskWatch.setEnabled(false);
                if (isWatchFinish) {
                    tvTaskWatch.setText("已完成");
                }
                break;
            case MISSION_DAILY:
                tvTaskDaily.setBackgroundResource(R.drawable.bg_round_grey);
                tvTaskDaily.setEnabled(false);
                tvTaskDaily.setText("已打卡");

                // A return here, rather than a break, also skips the Umeng event at the end of the
                // method.
                if (SystemHelper.isFastClick(1000)) {
                    return;
                }
                if (mPresenter == null) {
                    // Index 0 of the result is sent as the character count and index 1 as the
                    // emoji count of the chat request.
                    int len = UtilText.countStringAndEmoji(DAILY_WORDS).get(0);
                    int eLen = UtilText.countStringAndEmoji(DAILY_WORDS).get(1);
                    Log.d("ChannelActivity:", "[发送聊天消息，消息字符数为: ]" + len);
                    Log.d("ChannelActivity:", "[发送聊天消息，消息表情数为: ]" + eLen);
                    RxBus.getDefault().post(new InnerEvent.ReqSendChatMsgEvent(DAILY_WORDS, len, eLen, null));
                } else {
                    mPresenter.doSendChat(DAILY_WORDS);
                }
                break;
            case MISSION_GIFT:
                tvTaskGift.setBackgroundResource(R.drawable.bg_round_grey);
                tvTaskGift.setEnabled(false);
                tvTaskGift.setText("已完成");
                break;
            case MISSION_CONSUME:
                tvTaskConsume.setBackgroundResource(R.drawable.bg_round_grey);
                tvTaskConsume.setEnabled(false);
                if (isConsumeFinish) {
                    tvTaskConsume.setText("已完成");
                }
                break;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("MissionId", String.valueOf(missionId));
        UmengEvents.onEvent("channel_fans_task_clear", map, missionId);
    }

    /**
     * Lights the first light dots in order. Values below 1 change no dot, and values above 5 act
     * like 5.
     */
    private void lightDot(int light) {
        if (light < 1)
            return;
        ivTaskDot0.setImageResource(R.drawable.task_dot_p);
        if (light < 2)
            return;
        ivTaskDot1.setImageResource(R.drawable.task_dot_p);
        if (light < 3)
            return;
        ivTaskDot2.setImageResource(R.drawable.task_dot_p);
        if (light < 4)
            return;
        ivTaskDot3.setImageResource(R.drawable.task_dot_p);
        if (light < 5)
            return;
        ivTaskDot4.setImageResource(R.drawable.task_dot_p);
    }

    /**
     * Full-screen, focusable popup shown at the bottom of anchorView's window; stored in dialog so
     * dismiss can close it.
     */
    private void showFansList(ReturnFansListRespObj.FansListItem[] items) {
        dialog = new FansListWidget(context, items);
        dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setFocusable(true);
        dialog.setAnimationStyle(R.style.PopupDialogAnimDown);
        dialog.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    private void showBindDialog() {

        BindWidget bindDialog = new BindWidget(context);

        bindDialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        bindDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        bindDialog.setFocusable(true);
        bindDialog.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_round));
        bindDialog.setAnimationStyle(R.style.PopupDialogAnimDown);
        bindDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bindDialog.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

        // A successful bind dismisses this task popup, which also closes any open fans list
        // through the dismiss override.
        bindDialog.setOnBindCallback(new BindWidget.OnBindCallback() {
            @Override
            public void onBindSuccess() {
                LiveTaskWidget.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.dismiss();
    }
}
