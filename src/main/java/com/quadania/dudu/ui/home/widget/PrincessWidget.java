/*
 * A dialog with four selectable choices and a join button, plus a 60-second countdown and a short
 * on-screen guide. Selecting a choice highlights it and records its type code. The join button
 * posts that code as a request event on RxBus and closes the dialog once the callback answers. One
 * Handler, created in init before doTime and doGuide use it, runs the countdown ticks, the timed
 * guide messages and the delayed second ripple. The guide shows the finger, ripples the moon
 * group, slides the finger toward the join button, ripples that button and then hides the finger.
 */
package com.quadania.dudu.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.inner.ReturnSelectPrincessRespObj;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;

import org.liushui.mycommons.android.util.McDimenUtil;

public class PrincessWidget extends Dialog implements View.OnClickListener {


    /**
     * Message codes for the guide steps, handled by the handler's switch and sent in the order
     * listed.
     */
    private static final int WAVE1 = 0;
    private static final int MOVE = 1;
    private static final int WAVE2 = 2;
    private static final int END = 3;

    RelativeLayout root, waveMoon;
    ImageView btnMoon, btnFlower, btnFish, btnGoose, finger;
    RelativeLayout btnFight;
    TextView time;




    Context context;

    /**
     * -1 means nothing has been chosen yet. onClick sets a value from 0 to 3, and joining is
     * refused while the value stays negative.
     */
    int currentType = -1;

    Handler handler;

    public PrincessWidget(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PrincessWidget(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PrincessWidget(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_princess);
        root = (RelativeLayout) findViewById(R.id.rl_princess_root);
        waveMoon = (RelativeLayout) findViewById(R.id.rl_princess_moon);
        btnMoon = (ImageView) findViewById(R.id.civ_princess_moon);
        btnFlower = (ImageView) findViewById(R.id.civ_princess_flower);
        btnFish = (ImageView) findViewById(R.id.civ_princess_fish);
        btnGoose = (ImageView) findViewById(R.id.civ_princess_goose);
        btnFight = (RelativeLayout) findViewById(R.id.rl_princess_join);
        finger = (ImageView) findViewById(R.id.iv_finger);
        time = (TextView) findViewById(R.id.tv_princess_time);
        btnMoon.setOnClickListener(this);
        btnFlower.setOnClickListener(this);
        btnFish.setOnClickListener(this);
        btnGoose.setOnClickListener(this);
        btnFight.setOnClickListener(this);


        // A Handler built without a Looper argument uses the Looper of the thread that builds the
        // dialog. Its messages and posted runnables therefore run on that thread, where they can
        // touch the views.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WAVE1:
                        finger.setVisibility(View.VISIBLE);
                        showWaveAnim(waveMoon);
                        break;
                    case MOVE:
                        showMoveAnim();
                        break;
                    case WAVE2:
                        showWaveAnim(btnFight);
                        break;
                    case END:
                        finger.setVisibility(View.GONE);
                        break;
                }
            }
        };

        doTime();
        doGuide();
    }

    @Override
    public void onClick(View v) {

        // Each choice first resets all four images to normal, so only the latest one shows as
        // selected. The codes sent are moon 2, flower 3, fish 0 and goose 1.
        if (v == btnMoon) {
            cleanBg();
            currentType = 2;
            btnMoon.setImageResource(R.drawable.princess_btn_moon_selected);
        } else if (v == btnFlower) {
            cleanBg();
            currentType = 3;
            btnFlower.setImageResource(R.drawable.princess_btn_flower_selected);
        } else if (v == btnFish) {
            cleanBg();
            currentType = 0;
            btnFish.setImageResource(R.drawable.princess_btn_fish_selected);
        } else if (v == btnGoose) {
            cleanBg();
            currentType = 1;
            btnGoose.setImageResource(R.drawable.princess_btn_goose_selected);
        } else if (v == btnFight) {
            if(currentType>=0) {
                doJoin();
            } else {
                DuduToast.shortShow("请先选择小公举");
            }
        }
    }

    void cleanBg() {
        btnMoon.setImageResource(R.drawable.princess_btn_moon_normal);
        btnFlower.setImageResource(R.drawable.princess_btn_flower_normal);
        btnFish.setImageResource(R.drawable.princess_btn_fish_normal);
        btnGoose.setImageResource(R.drawable.princess_btn_goose_normal);
    }

    void doGuide() {
        // Delays count from when the dialog is built: WAVE1 at 500 ms, MOVE at 1600 ms, WAVE2 at
        // 2400 ms and END at 3500 ms. The finger move lasts 800 ms, so it finishes at 2400 ms,
        // just as the join ripple starts.
        handler.sendEmptyMessageDelayed(WAVE1, 500);
        handler.sendEmptyMessageDelayed(MOVE, 500 + 1100);
        handler.sendEmptyMessageDelayed(WAVE2, 1400 + 1000);
        handler.sendEmptyMessageDelayed(END, 2500 + 1000);
    }


    /**
     * Already 60 when init runs, because field initializers run before the constructor body.
     */
    int currentTime = 60;

    void doTime(){

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // The first tick, after 1 s, shows "(59)". The tick that shows "(0)", at about 60
                // s, stops rescheduling and dismisses the dialog.
                currentTime--;
                time.setText("("+currentTime+")");
                // 在run() 方法中,再次让handler 自己发送自己实现定时刷新
                if(currentTime>0) handler.postDelayed(this, 1000);
                else
                {
                    //时间到了，关闭对话框

                    dismiss();
                }
            }
        };

        handler.postDelayed(runnable, 1000);
    }

    void doJoin() {
        RxBus.getDefault().post(new InnerEvent.InnerGameEvent.ReqSelectPrincessEvent(currentType, new EventCallback<ReturnSelectPrincessRespObj>(ReturnSelectPrincessRespObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnSelectPrincessRespObj data) {
                // Codes 1, 0 and 2 each show their own toast, and any other code shows none. The
                // dialog is dismissed in every case.
                if(data.dwRetCode==1) {
                    DuduToast.shortShow("成功");
                } else if (data.dwRetCode==0) {
                    DuduToast.shortShow("未知原因失败");
                } else if (data.dwRetCode==2) {
                    DuduToast.shortShow("被别人抢先一步开启了");
                }
                dismiss();
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed request shows the same toast as code 0 and also closes the dialog.
                super.onFail(code, msg);
                DuduToast.shortShow("未知原因失败");
                dismiss();
            }
        }));
    }







    /**
     * Expects a container whose children at index 1 and 2 are the two ripple views; child 0 is
     * left alone. Each ripple grows from nothing to 1.2 times its size around its centre and fades
     * from opaque to 0.1 alpha over 800 ms. The second ripple starts 300 ms after the first.
     */
    void showWaveAnim(ViewGroup view) {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0, 1.2f, 0, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(800);
        AlphaAnimation alpha = new AlphaAnimation(1, 0.1f);
        alpha.setDuration(800);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        View wave1 = view.getChildAt(1);
        final View wave2 = view.getChildAt(2);
        wave1.setVisibility(View.VISIBLE);
        wave2.setVisibility(View.VISIBLE);
        wave1.startAnimation(set);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                wave2.startAnimation(set);
            }
        }, 300);
        // When the set ends, both ripple views are hidden again, so the container shows only its
        // remaining child.
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                wave1.setVisibility(View.GONE);
                wave2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Moves the finger by the on-screen distance between the centres of the moon group and the
     * join button, less 30 dp on each axis, over 800 ms. Example: moon centre (200, 400), join
     * centre (500, 900), and 30 dp = 90 px at density 3, giving a translation of (210, 410). The
     * translation is measured from the finger's laid-out position.
     */
    void showMoveAnim() {
        Rect moonRect = new Rect();
        waveMoon.getGlobalVisibleRect(moonRect);
        int m1x = moonRect.centerX();
        int m1y = moonRect.centerY();

        Rect joinRect = new Rect();
        btnFight.getGlobalVisibleRect(joinRect);
        int m2x = joinRect.centerX();
        int m2y = joinRect.centerY();

        finger.animate().translationX(m2x - m1x - McDimenUtil.dp2Px(30)).translationY(m2y - m1y - McDimenUtil.dp2Px(30)).setDuration(800).start();
    }


}
