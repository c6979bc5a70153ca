/*
 * Shows a live-room user card as a dialog: it fills the name, ID, counts and follow state from a
 * UserCardInfo, then asks over RxBus for the friend relation and updates the friend buttons when
 * the reply arrives. Follow toggles go over HTTP through Volley, and friend add and delete go
 * through RxBus events. Moderation actions (kick, mute, device ban, power change, power list, fans
 * task) are picked in nested dialogs and then handed to an OnManagerCallback that the host sets.
 * The power levels passed in decide what is visible, and the async callbacks rewrite the shared
 * state in info.isFollow and isFriend so that later taps take the right branch.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.publiclive.UserCardInfo;
import com.quadania.dudu.bean.http.CommonRespObj;
import com.quadania.dudu.bean.json.resp.im.ReturnUserVerifyInfoObj;
import com.quadania.dudu.bean.json.resp.user.ReturnOtherInfoObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.im.ImActivityManager;
import com.quadania.dudu.ui.login.LoginDialogActivity;
import com.quadania.dudu.ui.publiclive.model.SingerTaskInfo;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.CloseView;
import com.quadania.dudu.widget.dialog.DuduInputDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.IOSDialog;
import com.quadania.dudu.widget.dialog.MutiSelectDialog;
import com.quadania.dudu.widget.dialog.SelectDialog;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.im.ImEvent;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.bus.msg.jni.bean.im.DeleteFriendRespObj;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * Each instance is tied to one target user and one pair of power levels, both fixed at
 * construction; all setup runs inside the constructor, so the dialog is ready to show() as soon as
 * it is created.
 */
public class UserCardWidget extends Dialog implements View.OnClickListener {
    @ViewInject(R.id.close)
    CloseView close;

    @ViewInject(R.id.civ_user_card_face)
    CircleImageView face;

    @ViewInject(R.id.tv_user_card_name)
    TextView name;

    @ViewInject(R.id.tv_user_card_id)
    TextView id;

    @ViewInject(R.id.tv_user_card_follow)
    TextView followBtn;

    @ViewInject(R.id.tv_user_card_friend)
    TextView friendBtn;

    @ViewInject(R.id.tv_user_card_follows)
    TextView followsNum;

    @ViewInject(R.id.tv_user_card_fans)
    TextView fansNum;

    @ViewInject(R.id.tv_user_card_sun)
    TextView sunNum;

    @ViewInject(R.id.tv_user_card_sign)
    TextView sign;

    @ViewInject(R.id.tv_user_card_manager)
    TextView manager;

    @ViewInject(R.id.iv_user_card_power)
    ImageView power;

    @ViewInject(R.id.tv_user_card_verify)
    TextView verify;

    @ViewInject(R.id.tv_user_card_singer_follow)
    TextView singerFollowBtn;

    @ViewInject(R.id.tv_user_card_singer_friend)
    TextView singerFriendBtn;

    @ViewInject(R.id.vs_user_card_task)
    ViewStub viewStub;

    @ViewInject(R.id.tv_user_card_fans_task)
    TextView fansTask;

    @ViewInject(R.id.tv_user_card_btns)
    LinearLayout llBtns;

    /**
     * Friend relation taken from the async profile reply: it is 0 until that reply arrives or when
     * the users are not friends, and 1 when they are. doFriend treats -1 as not loaded. The add
     * and delete success callbacks rewrite it, so the next tap picks the other branch.
     */
    int isFriend = 0;

    Context context;
    UserCardInfo info;
    int sunNumber;
    /**
     * Compared with info.userId after a follow succeeds, to decide whether the singer-follow event
     * is logged.
     */
    int singerId;
    int targetPower;
    int myPower;
    /**
     * Points at this dialog so the anonymous menu callbacks can close the card itself, not only
     * the nested menu.
     */
    Dialog root;

    /**
     * Optional. When it is present and both luckMax and sceneMax are nonzero, init inflates the
     * task panel and swaps the regular button row for the singer buttons.
     */
    SingerTaskInfo taskInfo;

    /**
     * Kick duration labels. chooseKick picks one by index and transformTime turns it into seconds,
     * so each label here must match a string in transformTime exactly.
     */
    String[] kickStr = {"10分钟", "30分钟", "1天", "30天", "永久"};
    /**
     * The same five labels plus a sixth entry, offered only when myPower is 103; choosing index 5
     * runs doKickDevice instead of doKick.
     */
    String[] blackKickStr = {"10分钟", "30分钟", "1天", "30天", "永久", "封手机"};

    /**
     * Constructor without task info, so the task panel stays hidden and the regular button row is
     * used.
     */
    public UserCardWidget(Context context, UserCardInfo info, int sunNumber, int singerId, int targetPower, int myPower) {
        super(context);
        this.context = context;
        this.info = info;
        this.sunNumber = sunNumber;
        this.singerId = singerId;
        this.targetPower = targetPower;
        this.myPower = myPower;
        init();
    }

    /**
     * taskInfo is assigned before init runs, because init reads it to decide whether to inflate
     * the task panel.
     */
    public UserCardWidget(Context context, UserCardInfo info, int sunNumber, int singerId, int targetPower, int myPower, SingerTaskInfo taskInfo) {
        super(context);
        this.context = context;
        this.info = info;
        this.taskInfo = taskInfo;
        this.sunNumber = sunNumber;
        this.singerId = singerId;
        this.targetPower = targetPower;
        this.myPower = myPower;
        init();
    }


    /**
     * Builds the whole card synchronously and then starts one async friend-status request. It is
     * called only from the constructors, so every field it reads must already be set.
     */
    void init() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Makes the window background transparent, so only the inflated layout is drawn.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final View view = View.inflate(context, R.layout.dialog_user_card, null);
        setContentView(view);
        root = this;
        // Binds every @ViewInject field to a view of the inflated layout. It must come after
        // setContentView and before any field use below; otherwise those fields are still null.
        InjectHelper.init(this, view);

        ImageLoader.useGlide(context, info.faceUrl, face);
        name.setText(info.nick);
        id.setText("ID " + info.userId);

        // An empty or null sign keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(info.sign))
            sign.setText(info.sign);
        followsNum.setText(String.valueOf(info.followNum));
        fansNum.setText(String.valueOf(info.myFansNum));
        sunNum.setText(String.valueOf(sunNumber));

        // Any nonzero isFollow counts as followed. Both button sets get the same state, so
        // whichever row is visible shows it.
        if (info.isFollow != 0) {
            followBtn.setText("√关注");
            followBtn.setSelected(true);
            singerFollowBtn.setText("已关注");
            singerFollowBtn.setSelected(true);
        } else {
            followBtn.setText("+关注");
            followBtn.setSelected(false);
            singerFollowBtn.setText("关注");
            singerFollowBtn.setSelected(false);
        }

        // Example: myPower 102 with targetPower 101 on another user shows the manage entry. Equal
        // levels, a lower own level, or viewing your own card keeps it hidden.
        if (myPower > targetPower && info.userId != CurrentUserInfo.getUID()) {
            manager.setVisibility(View.VISIBLE);
            manager.setOnClickListener(this);
        }

        // Level 100 gets no icon. setPowerIcon sets images only for 101 to 103, so any other level
        // shows the icon with the layout's default image.
        if (targetPower != 100) {
            power.setVisibility(View.VISIBLE);
            setPowerIcon();
        }

        followBtn.setOnClickListener(this);
        friendBtn.setOnClickListener(this);
        singerFollowBtn.setOnClickListener(this);
        singerFriendBtn.setOnClickListener(this);
        close.setOnClickListener(this);

        // Both maxima must be nonzero, because they are the divisors in the progress math below.
        if (taskInfo != null && taskInfo.luckMax != 0 && taskInfo.sceneMax != 0) {
            // The stub is inflated once here. The task views are then looked up through the
            // dialog, because they are not injected fields.
            viewStub.inflate();
            ProgressBar scenePb = (ProgressBar) findViewById(R.id.pb_singer_task_scene);
            ProgressBar starPb = (ProgressBar) findViewById(R.id.pb_singer_task_star);

            TextView sceneTv = (TextView) findViewById(R.id.tv_singer_task_scene);
            TextView starTv = (TextView) findViewById(R.id.tv_singer_task_star);
            // Progress is a percentage: the count divided by one hundredth of the maximum. For
            // example, luckNum 30 with luckMax 120 gives 30 / 1.2 = 25.
            starPb.setProgress((int) (taskInfo.luckNum / (taskInfo.luckMax / 100.0)));
            starTv.setText(taskInfo.luckNum + "/" + taskInfo.luckMax);
            scenePb.setProgress((int) (taskInfo.sceneNum / (taskInfo.sceneMax / 100.0)));
            sceneTv.setText(taskInfo.sceneNum + "/" + taskInfo.sceneMax);

            // The regular button row is hidden, and the singer-style follow and friend buttons
            // plus the fans task entry take its place.
            llBtns.setVisibility(View.GONE);
            singerFollowBtn.setVisibility(View.VISIBLE);
            singerFriendBtn.setVisibility(View.VISIBLE);
            fansTask.setVisibility(View.VISIBLE);
            fansTask.setOnClickListener(this);
            singerFollowBtn.setOnClickListener(this);
            singerFriendBtn.setOnClickListener(this);
        }

        // Requests the target's profile by an int id; the reply sets isFriend and the friend
        // labels. Until it arrives, isFriend stays 0 and a friend tap takes the add path.
        RxBus.getDefault().post(new UserInfoEvent.ReqOtherUserInfoEvent((int) info.userId, new EventCallback<ReturnOtherInfoObj>(ReturnOtherInfoObj.class) {
            @Override
            public void onSuccess(ReturnOtherInfoObj returnOtherInfoObj) {
                isFriend = returnOtherInfoObj.isFriend;
                if (isFriend == 0) {
                    friendBtn.setText("+好友");
                    friendBtn.setSelected(false);
                    singerFriendBtn.setText("添加好友");
                } else {
                    // Values other than 0 and 1 are stored in isFriend but leave the labels
                    // unchanged.
                    if (isFriend == 1) {
                        friendBtn.setText("√好友");
                        friendBtn.setSelected(true);
                        singerFriendBtn.setText("已添加好友");
                    }
                }
            }
        }));
    }

    /**
     * Picks the rank icon for targetPower. Levels 101 and 102 vary by sex, where 0 picks the male
     * image and any other value the female one. Level 103 has a single image, and other values set
     * nothing.
     */
    void setPowerIcon() {
        switch (targetPower) {
            case 101:
                if (info.sex == 0) {
                    power.setImageResource(R.drawable.live_yellow_horse_male);
                } else {
                    power.setImageResource(R.drawable.live_yellow_horse_female);
                }
                break;
            case 102:
                if (info.sex == 0) {
                    power.setImageResource(R.drawable.live_purple_horse_male);
                } else {
                    power.setImageResource(R.drawable.live_purple_horse_female);
                }
                break;
            case 103:
                power.setImageResource(R.drawable.live_black_horse_male);
                break;
        }
    }

    /**
     * Sends a follow (1) or unfollow (0) request as a GET query built from the current user's id
     * and token plus the target id.
     */
    void doFollow(final int isFollow) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", CurrentUserInfo.getUID() + "");
        map.put("token", CurrentUserInfo.getToken() + "");
        map.put("otherId", info.userId + "");
        map.put("follow", isFollow + "");

        GsonRequest<CommonRespObj> request = new GsonRequest<>(UtilText.httpBuildQuery(Urls.PL_FOLLOW, map)
                , CommonRespObj.class
                , new Response.Listener<CommonRespObj>() {
            @Override
            public void onResponse(CommonRespObj commonRespObj) {
                // The UI flips based on the current info.isFollow, not on the isFollow argument.
                // onClick sends 1 only when isFollow is 0 and sends 0 otherwise, so the two agree.
                if (commonRespObj.code == 0) {
                    if (info.isFollow == 0) {
                        info.isFollow = 1;
                        fansNum.setText(String.valueOf(info.myFansNum));
                        followBtn.setText("√关注");
                        followBtn.setSelected(true);
                        singerFollowBtn.setText("已关注");
                        singerFollowBtn.setSelected(true);
                        DuduToast.shortShow("关注成功");
                        // The singer-follow event is logged only when the card belongs to the
                        // room's singer; an unfollow logs its own event for any user.
                        if (info.userId == singerId) {
                            UmengEvents.onEvent("live_follow_singer_card");
                        }
                    } else {
                        info.isFollow = 0;
                        fansNum.setText(String.valueOf(info.myFansNum));
                        followBtn.setText("+关注");
                        followBtn.setSelected(false);
                        singerFollowBtn.setText("关注");
                        singerFollowBtn.setSelected(false);
                        DuduToast.shortShow("取消关注成功");
                        UmengEvents.onEvent("live_follow_cancel");
                    }
                } else {
                    // A nonzero code leaves the state unchanged and shows the server's error text.
                    DuduToast.shortShow(commonRespObj.error);
                }
            }
        }, new Response.ErrorListener() {
            // A network error leaves the follow state and labels as they were and shows no
            // message.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        // The listener runs later; until then info.isFollow is unchanged, so another tap in
        // between still sees the old state.
        VolleyUtil.getInstance(context).getRequestQueue().add(request);
    }

    /**
     * Returns true when the user is already logged in. Otherwise it opens LoginDialogActivity for
     * a result with request code 302 and returns false. The context must be an Activity, because
     * it is cast for startActivityForResult and for the transition.
     */
    public boolean checkLogin() {
        if (UIHelper.checkLogin()) {
            return true;
        }
        Intent intent = new Intent(context, LoginDialogActivity.class);
        ((Activity) context).startActivityForResult(intent, 302);
        UIHelper.doGotoAnim((Activity) context);

        return false;
    }

    @Override
    public void onClick(View view) {
        // Both follow buttons share one path: the login check, then the isFastClick check, then a
        // refusal when the target is the current user.
        if (view == followBtn || view == singerFollowBtn) {
            if (!checkLogin()) return;
            if (SystemHelper.isFastClick(1000)) return;
            if (CurrentUserInfo.getUID() == info.userId) {
                DuduToast.shortShow("不能关注自己");
                return;
            }
            // Following goes straight to doFollow(1); unfollowing asks for confirmation first.
            boolean isGiveFollow = info.isFollow == 0 ? true : false;
            if (!isGiveFollow) {
                TwoButtonDialog dialog = new TwoButtonDialog(context);
                dialog.setButtonText("再看看", "取消关注");
                dialog.setTitle("取消关注");
                dialog.setMessage("取消关注后，将不能再收到主播的直播提醒哦~");
                // In this dialog only onCancel sends the unfollow; onOk just closes it.
                dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                    @Override
                    public void onOk(TwoButtonDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(TwoButtonDialog dialog) {
                        doFollow(0);
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            } else {
                doFollow(1);
            }
        } else if (view == manager) {
            // myPower 101 gets kick and mute only. Levels 102 and 103 also get the power toggle
            // and the power list. Any other myPower opens no menu.
            if (myPower == 101) {
                SelectDialog dialog = new SelectDialog(context, "踢人", "禁言", "取消");
                dialog.setOnSelectCallback(new SelectDialog.OnSelectCallBack() {
                    @Override
                    public void onSelectFirst(SelectDialog dialog) {
                        chooseKick();
                        dialog.getDialog().dismiss();
                    }

                    @Override
                    public void onSelectSecond(SelectDialog dialog) {
                        chooseShutUp();
                        dialog.getDialog().dismiss();
                    }

                    @Override
                    public void onSelectCancel(SelectDialog dialog) {
                        dialog.getDialog().dismiss();
                    }
                });
                dialog.create().show();
            } else if (myPower == 102 || myPower == 103) {
                String first;
                int isGivePower;
                // The first item toggles: for a target already at 101 it removes that level
                // (isGivePower 0), and for anyone else it grants it (isGivePower 1).
                if (targetPower == 101) {
                    first = "删除总管";
                    isGivePower = 0;
                } else {
                    first = "设为总管";
                    isGivePower = 1;
                }
                // Copied to a final local so the anonymous callback can read it.
                final int finalIsGivePower = isGivePower;
                MutiSelectDialog dialog = new MutiSelectDialog(context, first, "总管列表", "踢人", "禁言", "取消");
                dialog.setOnSelectCallback(new MutiSelectDialog.OnMutiSelectCallBack() {
                    @Override
                    public void onSelectFirst(MutiSelectDialog dialog) {
                        if (onManagerCallback != null) {
                            onManagerCallback.onGivePower((int) info.userId, finalIsGivePower);
                        }
                        dialog.getDialog().dismiss();
                    }

                    @Override
                    public void onSelectSecond(MutiSelectDialog dialog) {
                        if (onManagerCallback != null) {
                            onManagerCallback.onPowerList();
                        }
                        dialog.getDialog().dismiss();
                        // Opening the power list also closes the card; every other item leaves the
                        // card open.
                        root.dismiss();
                    }

                    @Override
                    public void onSelectThird(MutiSelectDialog dialog) {
                        chooseKick();
                        dialog.getDialog().dismiss();
                    }

                    @Override
                    public void onSelectFourth(MutiSelectDialog dialog) {
                        chooseShutUp();
                        dialog.getDialog().dismiss();
                    }

                    @Override
                    public void onSelectCancel(MutiSelectDialog dialog) {
                        dialog.getDialog().dismiss();
                    }
                });
                dialog.create().show();
            }
        } else if (view == friendBtn || view == singerFriendBtn) {//互加好友
            if (!checkLogin()) return;
            if (SystemHelper.isFastClick(1000)) return;
            doFriend();
        } else if (view == close) {
            dismiss();
        } else if (view == fansTask) {
            if (onManagerCallback != null) {
                if (SystemHelper.isFastClick(1000)) return;
                if (info.isFollow == 0) {
                    DuduToast.shortShow("尚未关注主播");
                } else {
                    onManagerCallback.onFansTask();
                }
            }
        }

    }

    /**
     * myPower 103 sees the six-entry list that includes the device ban; every other level sees the
     * five-entry list.
     */
    void chooseKick() {
        IOSDialog dialog;
        if (myPower == 103) {
            dialog = new IOSDialog(context, blackKickStr, "取消");
        } else {
            dialog = new IOSDialog(context, kickStr, "取消");
        }
        dialog.setOnSelectCallback(new IOSDialog.OnSelectCallBack() {
            @Override
            public void onSelect(IOSDialog dialog, int which) {
                // Indexes 0 to 4 read kickStr even when the longer list is shown. Its first five
                // labels are identical, so the duration acted on is the one that was displayed.
                switch (which) {
                    case 0:
                        doKick(kickStr[0]);
                        dialog.getDialog().dismiss();
                        break;
                    case 1:
                        doKick(kickStr[1]);
                        dialog.getDialog().dismiss();
                        break;
                    case 2:
                        doKick(kickStr[2]);
                        dialog.getDialog().dismiss();
                        break;
                    case 3:
                        doKick(kickStr[3]);
                        dialog.getDialog().dismiss();
                        break;
                    case 4:
                        doKick(kickStr[4]);
                        dialog.getDialog().dismiss();
                        break;
                    // Index 5 exists only in blackKickStr, so this case is reachable only for
                    // myPower 103.
                    case 5:
                        doKickDevice();
                        dialog.getDialog().dismiss();
                        break;
                }
            }

            @Override
            public void onSelectCancel(IOSDialog dialog) {
                dialog.getDialog().dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Offers four mute durations. The chosen label is passed on and converted to seconds only
     * after confirmation in doShutUp.
     */
    void chooseShutUp() {
        MutiSelectDialog dialog = new MutiSelectDialog(context, "10分钟", "30分钟", "1小时", "1天", "取消");
        dialog.setOnSelectCallback(new MutiSelectDialog.OnMutiSelectCallBack() {
            @Override
            public void onSelectFirst(MutiSelectDialog dialog) {
                doShutUp("10分钟");
                dialog.getDialog().dismiss();
            }

            @Override
            public void onSelectSecond(MutiSelectDialog dialog) {
                doShutUp("30分钟");
                dialog.getDialog().dismiss();
            }

            @Override
            public void onSelectThird(MutiSelectDialog dialog) {
                doShutUp("1小时");
                dialog.getDialog().dismiss();
            }

            @Override
            public void onSelectFourth(MutiSelectDialog dialog) {
                doShutUp("1天");
                dialog.getDialog().dismiss();
            }

            @Override
            public void onSelectCancel(MutiSelectDialog dialog) {
                dialog.getDialog().dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Confirms the kick. Only onCancel forwards it, with the label converted to seconds; onOk just
     * closes the dialog.
     */
    void doKick(String timeStr) {
        TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog.setButtonText("再看看", "立即踢出");
        dialog.setTitle("踢出观众");
        dialog.setMessage("确定要将用户" + info.nick + "踢出" + timeStr + "吗");
        dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
            @Override
            public void onOk(TwoButtonDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancel(TwoButtonDialog dialog) {
                if (onManagerCallback != null) {
                    // Example: the second kick label reaches onKick as 1800 seconds. If no
                    // callback is set, the confirmed kick is dropped.
                    onManagerCallback.onKick((int) info.userId, transformTime(timeStr), info.nick);
                }
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Confirms the device ban. No duration is involved; only the target id and nick are forwarded
     * to onKickDevice.
     */
    void doKickDevice() {
        TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog.setButtonText("取消", "确定");
        dialog.setTitle("踢出观众");
        dialog.setMessage("确定要将用户" + info.nick + "进行封手机操作吗?该操作无法在手机进行恢复");
        dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
            @Override
            public void onOk(TwoButtonDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancel(TwoButtonDialog dialog) {
                if (onManagerCallback != null) {
                    onManagerCallback.onKickDevice((int) info.userId, info.nick);
                }
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Same shape as doKick, but the confirmed choice goes to onLimit with the mute duration in
     * seconds.
     */
    void doShutUp(String timeStr) {
        TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog.setButtonText("再看看", "立即禁言");
        dialog.setTitle("禁言观众");
        dialog.setMessage("确定要将用户" + info.nick + "禁言" + timeStr + "吗");
        dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
            @Override
            public void onOk(TwoButtonDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancel(TwoButtonDialog dialog) {
                if (onManagerCallback != null) {
                    onManagerCallback.onLimit((int) info.userId, transformTime(timeStr), info.nick);
                }
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Maps a duration label to seconds by exact string match; for example, the one-day label gives
     * 86400. The permanent label gives Integer.MAX_VALUE, and any unknown text gives 0.
     */
    int transformTime(String timeStr) {
        if (timeStr.equals("10分钟")) {
            return 600;
        }
        if (timeStr.equals("30分钟")) {
            return 1800;
        }
        if (timeStr.equals("1小时")) {
            return 3600;
        }
        if (timeStr.equals("1天")) {
            return 86400;
        }
        if (timeStr.equals("30天")) {
            return 2592000;
        }
        if (timeStr.equals("永久")) {
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    /**
     * Reverses transformTime for 600, 1800, 3600, 86400 and 2592000. Any other value, including
     * Integer.MAX_VALUE, gives an empty string. It is static, so callers can format a duration
     * without creating a card.
     */
    public static String transformTimeStr(int timeint) {
        switch (timeint) {
            case 600:
                return "10分钟";

            case 1800:
                return "30分钟";

            case 3600:
                return "1小时";

            case 86400:
                return "1天";
            case 2592000:
                return "30天";
        }
        return "";
    }

    /**
     * Implemented by the host, which carries out every management action; the card only confirms
     * the choice and passes the id, seconds and nickname.
     */
    public interface OnManagerCallback {
        void onKick(int targetId, int time, String nick);

        void onLimit(int targetId, int time, String nick);

        void onKickDevice(int targetId, String nick);

        /**
         * isGivePower is 1 to grant level 101 and 0 to remove it.
         */
        void onGivePower(int targetId, int isGivePower);

        void onFansTask();

        void onPowerList();
    }

    /**
     * Read at click time, so it can be set after construction. While it is null, confirmed
     * management actions are dropped without any message.
     */
    OnManagerCallback onManagerCallback;

    public void setManagerCallback(OnManagerCallback onManagerCallback) {
        this.onManagerCallback = onManagerCallback;
    }

    /**
     * 互加好友
     */
    void doFriend() {
        // A value of -1 means the profile has not loaded; the tap is rejected with a message.
        if (isFriend == -1) {
            DuduToast.show("ta的主页信息未下载完成，请稍后再试。");
            return;
        }
        // Deletion asks first. The RxBus request is sent from onOk, and the labels and isFriend
        // reset only in its success callback.
        if (isFriend == 1) {//删除好友
            TwoButtonDialog dialog = new TwoButtonDialog(context);
            dialog.setButtonText("确定", "取消");
            dialog.setTitle("警告");
            dialog.setMessage("是否确认删除该好友?");
            dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                @Override
                public void onOk(TwoButtonDialog dialog) {
                    RxBus.getDefault().post(new ImEvent.RelationalEvent.ReqDeleteFriendEvent(info.userId, new EventCallback<DeleteFriendRespObj>(DeleteFriendRespObj.class) {
                        @Override
                        public void onSuccess(@Nullable DeleteFriendRespObj deleteFriendRespObj) {
                            DuduToast.shortShow("删除好友成功");
                            isFriend = 0;
                            //重新调整好友数据
                            friendBtn.setText("+好友");
                            friendBtn.setSelected(false);
                            singerFriendBtn.setText("添加好友");

                            ImActivityManager.getInstance().exit();

                        }
                    }));
                    dialog.dismiss();
                }

                @Override
                public void onCancel(TwoButtonDialog dialog) {
                    dialog.dismiss();
                }
            });
            Dialog dialogCreate = dialog.create();
            // This warning can be closed only with its buttons, not with back or a tap outside.
            dialogCreate.setCancelable(false);
            dialogCreate.setCanceledOnTouchOutside(false);
            dialogCreate.show();
        } else {//添加好友情况
            // Adding first looks up the target's verify type and then branches: 1 adds at once, 2
            // asks for a verification message, and anything else is refused.
            RxBus.getDefault().post(new ImEvent.RelationalEvent.ReqOtherUserVerifyEvent(info.userId, new EventCallback<ReturnUserVerifyInfoObj>(ReturnUserVerifyInfoObj.class) {
                @Override
                public void onSuccess(@Nullable ReturnUserVerifyInfoObj returnUserVerifyInfoObj) {

                    switch (returnUserVerifyInfoObj.verifyType) {
                        case 1://可以直接加
                            RxBus.getDefault().post(new ImEvent.RelationalEvent.ReqAddFriendWithNoVerifyEvent(info.userId, new EventCallback(null) {
                                @Override
                                public void onSuccess(@Nullable Object o) {
                                    DuduToast.shortShow("恭喜，添加好友成功");
                                    // Setting isFriend to 1 makes the next tap take the delete
                                    // path.
                                    isFriend = 1;
                                    //重新调整好友用户数据
                                    friendBtn.setText("√好友");
                                    friendBtn.setSelected(true);
                                    singerFriendBtn.setText("已添加好友");

                                    ImActivityManager.getInstance().exit();
                                }
                            }));
                            break;
                        case 2://验证
                            final DuduInputDialog dialog = new DuduInputDialog(context);
                            dialog.setButtonText("发送", "取消");
                            dialog.setTitle("对方需要验证你的身份");
                            dialog.setInputHint("我是...");
                            dialog.setOnDialogCalback(new DuduInputDialog.OnDialogCallback() {
                                @Override
                                public void onOk(DuduInputDialog dialog, String inputText) {
                                    // Sent with no callback, so the card's labels and isFriend
                                    // stay as they were after sending.
                                    RxBus.getDefault().post(new ImEvent.RelationalEvent.ReqAddFriendWithVerifyEvent(info.userId, inputText, null));
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(DuduInputDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            break;
                        default:
                            DuduToast.show("对方不允许任何人添加好友。");
                            break;
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    super.onFail(errCode, errMsg);
                    DuduToast.shortShow("对不起，查询不到对方身份验证信息");
                }
            }));
        }
    }
}
