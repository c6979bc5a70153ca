/*
 * Runs an in-channel confession fireworks activity by layering views and dialogs over the
 * ChannelActivity's root RelativeLayout in response to RxBus notifications. A countdown
 * notification shows a timer that a self-reposting Runnable ticks once a second; at zero the timer
 * is swapped for an animated button that requests coins, and the reward notification opens a
 * result dialog. Confession text notifications show the sender's message in the centre and start
 * fireworks in the animation scene, while fireworks flags either restart them or tear everything
 * down through cancelAll. A bus event opens the input dialog, which checks the user's balance
 * before posting gift and text requests. registeModule must come before any use, and unRegister
 * disposes the subscriptions and drops the activity reference.
 */
package com.quadania.dudu.ui.home.module;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.resp.inner.NotifyBiaoBaiConnentNickName;
import com.quadania.dudu.bean.json.resp.inner.NotifyBiaoBaiCountDownRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyHelpBiaoBaiGetGoldRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyPlayFireWorksInfo;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.module.emoji.DuduPackageHelper;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.home.ChannelActivity;
import com.quadania.dudu.ui.home.module.animation.SuperSceneGdxPlus;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.liushui.mycommons.android.util.McDimenUtil;

/**
 * 表白运营活动
 */

public class ConfessionFireworkModule {
    private final static String TAG = "ConfessionFireworkModul";
    private ChannelActivity activity;

    private ConfessionInputDialogFramgnet confessionInputDialogFragment;//输入表白语的对话框
    private ConfessionResultDialogFramgnet confessionResultDialogFramgnet;//送完星币后的结果对话框

    private RelativeLayout rlRootView;
    private ConfessionCountdownView countDownView;//倒计时控件
    private ImageView doGetCoinView;//点击领星币控件
    /**
     * Seconds left, as read by the runnable; beginCountDown overwrites it with the server value,
     * so 180 only matters if the runnable runs before any countdown notification.
     */
    private int countdown = 180;//倒计时剩余值
    /**
     * Each run lowers countdown by one, shows it and reposts itself one second later. With
     * countdown = 3 the view shows 2, 1 and 0 on three runs, and the fourth run, about three
     * seconds after start, calls endCountDown. Once rlRootView is cleared by onUnregister, the
     * runnable stops rescheduling itself.
     */
    private Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            if (countdown > 0) {
                countdown--;
                if (rlRootView != null) {
                    countDownView.setCountdownSecond(countdown);
                    rlRootView.postDelayed(this, 1000);
                }
            } else {
                endCountDown();
            }

        }
    };

    RxBus bus;

    /**
     * Replaces the static reference with a fresh module bound to the given activity; the
     * constructor subscribes to the bus at once, so notifications are handled from this point on.
     */
    public static ConfessionFireworkModule registeModule(ChannelActivity channelActivity) {
        instance = new ConfessionFireworkModule(channelActivity);
        return instance;
    }

    /**
     * Tears down the current module (dialogs, views, timer, animation, subscriptions) and clears
     * the static reference, so getInstance returns null afterwards.
     */
    public static void unRegister() {
        if (instance != null) {
            instance.onUnregister();
            instance = null;
        }
    }

    private static ConfessionFireworkModule instance;

    @Nullable
    public static ConfessionFireworkModule getInstance() {
        return instance;
    }

    private ConfessionFireworkModule(ChannelActivity activity) {
        this.activity = activity;
        // The activity layout must contain a RelativeLayout with id rl_root, because every overlay
        // in this module is added to it.
        this.rlRootView = (RelativeLayout) activity.findViewById(R.id.rl_root);

        // One shared params object places both the countdown view and the coin button centred
        // horizontally, 100dp above the bottom. endCountDown removes the countdown before adding
        // the button, so the two never hold it at the same time.
        countdownViewAndGetCoinViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countdownViewAndGetCoinViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        countdownViewAndGetCoinViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        countdownViewAndGetCoinViewLayoutParams.setMargins(0, 0, 0, McDimenUtil.dp2Px(100));

        bus = RxBus.getDefault();
        initRxEvent();
    }

    RelativeLayout.LayoutParams countdownViewAndGetCoinViewLayoutParams;//倒计时布局参数

    private void initRxEvent() {

        // Server countdown notification; dwCountDown is passed on as a number of seconds.
        addSubscrebe(bus.toObservable(NotifyBiaoBaiCountDownRespObj.class).compose(RxBus.rxSchedulerHelper()).subscribe(new Consumer<NotifyBiaoBaiCountDownRespObj>() {
            @Override
            public void accept(NotifyBiaoBaiCountDownRespObj respObj) {
                beginCountDown(respObj.dwCountDown);
            }
        }));

        addSubscrebe(bus.toObservable(NotifyHelpBiaoBaiGetGoldRespObj.class).compose(RxBus.rxSchedulerHelper()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NotifyHelpBiaoBaiGetGoldRespObj>() {
            @Override
            public void accept(NotifyHelpBiaoBaiGetGoldRespObj respObj) {
                // dwGolds arrives in hundredths, so 250 becomes 2.50 in the %.2f text of the
                // thank-you message.
                double gold = respObj.dwGolds / 100.0;

                String packageName = DuduPackageHelper.getInstance().getPackageName(respObj.dwPackageId);
                int num = respObj.dwPackageNum;
                String getRewardDesc = String.format("谢谢您的帮助表白，送您%.2f嘟币和%d个%s以示感谢！", gold, num, packageName);

                showGetCoinResult(getRewardDesc);

            }
        }));

        //收到表白语，显示表白语并开始烟花
        addSubscrebe(bus.toObservable(NotifyBiaoBaiConnentNickName.class).compose(RxBus.rxSchedulerHelper()).subscribe(new Consumer<NotifyBiaoBaiConnentNickName>() {
            @Override
            public void accept(NotifyBiaoBaiConnentNickName respObj) {
                Log.d(TAG, "call: 收到表白语");
                showConfession(respObj.strPresentNickName, respObj.Connent);
            }
        }));

        addSubscrebe(bus.toObservable(NotifyPlayFireWorksInfo.class).compose(RxBus.rxSchedulerHelper()).subscribe(new Consumer<NotifyPlayFireWorksInfo>() {
            @Override
            public void accept(NotifyPlayFireWorksInfo respObj) {
                Log.d(TAG, "播放同步动画: " + respObj.dwFlag);
                int flag = respObj.dwFlag;
                // Flags 0 and 1 both (re)start the fireworks, 2 ends the whole activity through
                // cancelAll, and any other value is ignored.
                switch (flag) {
                    case 0:
                        animBegin();
                        break;
                    case 1:
                        animBegin();
                        break;
                    case 2:
                        animEnd();
                        break;

                }
            }
        }));

        //显示输入对话框去发送表白语
        addSubscrebe(bus.toObservable(ConfessionFireworkEvent.class).compose(RxBus.rxSchedulerHelper()).subscribe(new Consumer<ConfessionFireworkEvent>() {
            @Override
            public void accept(ConfessionFireworkEvent confessionFireworkEvent) {
                showConfessionInputDialog();
            }
        }));

        //上一个人表白未完成
        addSubscrebe(bus.toObservable(ConfessionSendFailed.class).compose(RxBus.rxSchedulerHelper()).subscribe(new Consumer<ConfessionSendFailed>() {
            @Override
            public void accept(ConfessionSendFailed confessionSendFailed) {
                onSendConfessionGiftFail();
            }
        }));
    }

    /**
     * 销毁活动模块
     */
    public void onUnregister() {
        // cancelAll runs first, while rlRootView is still set, so the views can be removed from it
        // before the references are dropped.
        cancelAll();
        unSubscribe();

        activity = null;
        rlRootView = null;
    }

    public void cancelAll() {
        Log.d(TAG, "cancelAll: 取消一切活动");
        // A dialog is dismissed only when it is actually showing; a fragment that was never shown
        // has no dialog, and calling dismiss on it is skipped.
        if (confessionInputDialogFragment != null && confessionInputDialogFragment.getDialog() != null && confessionInputDialogFragment.getDialog().isShowing()) {
            confessionInputDialogFragment.dismiss();
        }

        if (confessionResultDialogFramgnet != null && confessionResultDialogFramgnet.getDialog() != null && confessionResultDialogFramgnet.getDialog().isShowing()) {
            confessionResultDialogFramgnet.dismiss();
        }

        if (rlRootView != null) {
            if (rlRootView.getHandler() != null) {
                // The pending tick must be removed before the views go, or the next tick would try
                // to update a countdown view that has already been discarded.
                rlRootView.getHandler().removeCallbacks(countdownRunnable);

            }
            if (countDownView != null) {
                rlRootView.removeView(countDownView);
            }
            countDownView = null;

            if (doGetCoinView != null) {
                rlRootView.removeView(doGetCoinView);
            }
            doGetCoinView = null;

            if (confessionView != null) {
                rlRootView.removeView(confessionView);
            }
            confessionView = null;
        }

        //清除动画
        if (SuperSceneGdxPlus.weekInstance != null) {

            // The scene is held through a weak reference, so it may already be collected; in that
            // case there is no animation to stop.
            SuperSceneGdxPlus superSceneGdxPlus = SuperSceneGdxPlus.weekInstance.get();
            if (superSceneGdxPlus != null) {
                superSceneGdxPlus.stopConfessionFirework();
            }
        }
    }

    /**
     * 显示表白语输入对话框
     */
    public void showConfessionInputDialog() {
        Log.d(TAG, "showConfessionInputDialog: 打开表白语输入框");

        // The input fragment is created once and reused on later opens.
        if (confessionInputDialogFragment == null) {
            confessionInputDialogFragment = new ConfessionInputDialogFramgnet();
        }
        confessionInputDialogFragment.show(activity.getSupportFragmentManager(), null);
    }

    /**
     * 发送礼物失败
     */
    public void onSendConfessionGiftFail() {
        Toast.makeText(activity, "请等待上一个表白者表白结束再试", Toast.LENGTH_SHORT).show();
    }

    /**
     * 开始进行表白
     *
     * @param second 倒计时时间。秒为单位
     */
    public void beginCountDown(int second) {
        Log.d(TAG, "beginCountDown: 表白烟花倒计时开始 " + second);
        countdown = second;
        // When a countdown view is already on screen, a repeated notification only resets the
        // remaining seconds and the running ticker picks up the new value. No second view or
        // second runnable is started.
        if (rlRootView != null && countDownView == null) {
            //显示倒计时
            countDownView = new ConfessionCountdownView(activity, second);
            rlRootView.addView(countDownView, countdownViewAndGetCoinViewLayoutParams);

            //启动倒计时
            rlRootView.getHandler().removeCallbacks(countdownRunnable);
            rlRootView.post(countdownRunnable);
        }
    }

    /**
     * 结束计时
     */
    public void endCountDown() {
        Log.d(TAG, "endCountDown: 表白烟花倒计时结束");
        // Does nothing unless a countdown is on screen, so a late call after cancelAll adds no
        // coin button.
        if (rlRootView != null && countDownView != null) {
            //把倒计时隐藏
            countDownView.setVisibility(View.GONE);
            rlRootView.removeView(countDownView);
            countDownView = null;

            //显示点击领星币控件
            doGetCoinView = new ImageView(activity);

            //设置帧动画
            doGetCoinView.setImageResource(R.drawable.biaobai_dogetcoin_anmi);
            doGetCoinView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doGetCoin();
                }
            });
            // The AnimationDrawable is started only after the view is attached, so that the frame
            // animation plays.
            rlRootView.addView(doGetCoinView, countdownViewAndGetCoinViewLayoutParams);
            ((AnimationDrawable) doGetCoinView.getDrawable()).start();
        }
    }

    /**
     * 点击抢星币
     */
    public void doGetCoin() {
        // A logged-out user gets a toast and no request is posted.
        if (!UIHelper.checkLogin()) {
            Toast.makeText(activity, "需要登陆后才能帮助表白哦", Toast.LENGTH_SHORT).show();
            return;
        }
        RxBus.getDefault().post(new InnerEvent.InnerGameEvent.ReqFireworkGetGoldEvent(new EventCallback(null) {
            @Override
            public void onSuccess(@Nullable Object o) {
                // On success the coin button is removed, so the user cannot claim again. The
                // reward text itself arrives separately through the gold notification.
                if (rlRootView != null && doGetCoinView != null) {
                    Log.d(TAG, "onRespJson: 抢金币成功");
                    doGetCoinView.setVisibility(View.GONE);
                    rlRootView.removeView(doGetCoinView);
                }
            }

            @Override
            public void onFail(int code, String errMsg) {
                super.onFail(code, errMsg);
                // The application context is used because the request may finish after
                // onUnregister has cleared the activity.
                Toast.makeText(AppContext.getInstance(), "帮助表白失败，稍后再试", Toast.LENGTH_SHORT).show();
            }
        }));

    }

    /**
     * 收到星币的对话框提示
     *
     * @param getRewardDesc 收到其他人感谢的提示语
     */
    public void showGetCoinResult(String getRewardDesc) {
        // A new result fragment is built for each reward, with the current user's nickname and the
        // reward text passed as arguments.
        confessionResultDialogFramgnet = ConfessionResultDialogFramgnet.getInstance(CurrentUserInfo.getNickname(), getRewardDesc);
        confessionResultDialogFramgnet.show(activity.getSupportFragmentManager(), null);
    }

    //存放表白语的控件
    private ConfessionContentView confessionView;

    /**
     * 显示表白语
     *
     * @param nickName 表白者昵称
     * @param content  表白语
     */
    public void showConfession(String nickName, String content) {
        Log.d(TAG, "showConfession: 表白语 " + content);

        if (rlRootView != null) {
            // Each call adds a new content view and points confessionView at it, and cancelAll
            // removes only the view this field refers to. Fireworks start even when there is no
            // root view to show the text in.
            confessionView = new ConfessionContentView(activity, content, nickName);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlRootView.addView(confessionView, params);
        }
        animBegin();
    }

    /**
     * 开始播放动画
     */
    public void animBegin() {
        //播放烟花
        if (SuperSceneGdxPlus.weekInstance != null) {
            SuperSceneGdxPlus superSceneGdxPlus = SuperSceneGdxPlus.weekInstance.get();
            if (superSceneGdxPlus != null) {
                superSceneGdxPlus.playConfessionFirework();
            }
        }
    }

    public void animEnd() {
        cancelAll();
    }

    /**
     * 表白语输入对话框
     */
    public static class ConfessionInputDialogFramgnet extends DialogFragment {
        EditText etContent;
        TextView btnSend;

        public ConfessionInputDialogFramgnet() {

        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The window settings are applied before the inflated view is returned, because a
            // window feature such as no-title must be requested before content is set.
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = inflater.inflate(R.layout.view_confession_input, container, false);


            etContent = (EditText) view.findViewById(R.id.et_content);
            btnSend = (TextView) view.findViewById(R.id.btn_send);
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A missing user record is reported as busy network and nothing is sent.
                    if (CurrentUserInfo.getCurrentUserInfo() == null) {
                        Toast.makeText(getContext(), "网络繁忙，稍后再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Balances below 3344 are refused locally before any request is posted.
                    if (CurrentUserInfo.getCoin() < 3344) {
                        Toast.makeText(getContext(), "余额不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The gift request is posted first, then the confession text request. Only the
                    // text request has a callback, and the dialog closes only when that request
                    // succeeds.
                    RxBus.getDefault().post(new InnerEvent.ReqPresentSceneEvent(38, 1, null));
                    String content = etContent.getText().toString();
                    RxBus.getDefault().post(new InnerEvent.InnerGameEvent.ReqSendFireworkContentEvent(content, new EventCallback(null) {
                        @Override
                        public void onSuccess(@Nullable Object o) {
                            dismiss();
                        }

                        @Override
                        public void onFail(int code, String errMsg) {
                            super.onFail(code, errMsg);
                            Toast.makeText(AppContext.getInstance(), "发送表白语失败，稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }));
                }
            });

            return view;
        }
    }

    /**
     * 送完星币后弹出的自定义对话框
     */
    public static class ConfessionResultDialogFramgnet extends DialogFragment {
        TextView tvNickName;
        TextView tvContent;
        TextView btnOK;

        /**
         * Text goes in through fragment arguments rather than fields, so the dialog can be rebuilt
         * with the same content. The keys nickname and content must match the ones read in
         * onCreateView.
         */
        public static ConfessionResultDialogFramgnet getInstance(String nickName, String content) {
            ConfessionResultDialogFramgnet frame = new ConfessionResultDialogFramgnet();

            Bundle bundle = new Bundle();
            bundle.putString("nickname", nickName);
            bundle.putString("content", content);
            frame.setArguments(bundle);
            return frame;
        }


        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = inflater.inflate(R.layout.view_confession_result, container, false);

            Bundle bundle = getArguments();

            tvNickName = (TextView) view.findViewById(R.id.tv_nick_name);
            // A missing argument falls back to an empty string, so the label then reads just " :".
            tvNickName.setText(bundle.getString("nickname", "") + " :");

            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvContent.setText(bundle.getString("content", ""));

            btnOK = (TextView) view.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The showing check keeps a second tap from dismissing a dialog that is
                    // already closing.
                    if (getDialog().isShowing()) {
                        dismiss();
                    }
                }
            });
            return view;
        }
    }

    public static class ConfessionCountdownView extends RelativeLayout {
        TextView tvTime;

        /**
         * Initial label value; the inflating constructor shows it before the int constructor
         * assigns the caller's second.
         */
        int second = 180;

        public ConfessionCountdownView(Context context) {
            this(context, null);
        }

        public ConfessionCountdownView(Context context, AttributeSet attrs) {
            super(context, attrs);
            View view = LayoutInflater.from(context).inflate(R.layout.view_confession_countdown, this, true);
            tvTime = (TextView) view.findViewById(R.id.tv_countdown_time);
            tvTime.setText(String.valueOf(second));
        }

        public ConfessionCountdownView(Context context, int second) {
            this(context, null);
            this.second = second;
        }

        /**
         * Formats whole seconds as minute:second with no zero padding, so 125 shows "2:5" and 60
         * shows "1:0". Calls made before tvTime is set are ignored.
         */
        public void setCountdownSecond(int second) {
            int minute = second / 60;
            int secondIn = second % 60;
            if (tvTime != null) {
                tvTime.setText(minute + ":" + secondIn);
            }
        }

    }

    public static class ConfessionContentView extends RelativeLayout {
        String nickName;
        String content;

        TextView tvContent;
        TextView tvNickName;

        public ConfessionContentView(Context context) {
            super(context);
        }

        public ConfessionContentView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Only this constructor inflates the layout and fills in both texts; the other two leave
         * the view empty.
         */
        public ConfessionContentView(Context context, String content, String nickName) {
            super(context);
            this.content = content;
            this.nickName = nickName;

            // With attachToRoot true, inflate returns this view, so the lookups below search this
            // layout's children.
            View view = LayoutInflater.from(context).inflate(R.layout.view_confession_content, this, true);

            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvNickName = (TextView) view.findViewById(R.id.tv_nick_name);
            tvContent.setText(this.content);
            tvNickName.setText(nickName);
        }
    }

    //通知弹出表白语输入框
    public static class ConfessionFireworkEvent {

    }

    /**
     * An empty marker type: posting it shows the toast telling the user to wait for the previous
     * confession to finish.
     */
    public static class ConfessionSendFailed {

    }

    /**
     * Created lazily by addSubscrebe and holds every bus subscription made in initRxEvent.
     */
    protected CompositeDisposable mCompositeSubscription;

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            // Volley requests tagged with this module are cancelled together with the
            // subscriptions. Nothing happens when no subscription was ever added.
            VolleyUtil.getInstance().getRequestQueue().cancelAll(this);
            mCompositeSubscription.dispose();
        }
    }

    /**
     * Collects each subscription so that unSubscribe can dispose all of them in one call.
     */
    protected void addSubscrebe(Disposable subcribe) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(subcribe);
    }

}
