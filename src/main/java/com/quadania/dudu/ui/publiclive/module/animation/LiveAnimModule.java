/*
 * Drives the gift effects of a live room. onReceiveGift hands each item at once to the super scene
 * and also appends it to sceneQueue, which runnableAnim drains one item per tick into the common
 * scene. addBalloon and doSpecialAnim are separate view effects that do not touch the queue.
 * setSceneView and setSuperView must both be called before startRunnableAnim or onReceiveGift,
 * since those dereference both scene objects. setSupportView must come before addBalloon.
 */
package com.quadania.dudu.ui.publiclive.module.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.home.module.animation.SuperSceneGdxPlus;
import com.quadania.dudu.ui.publiclive.module.animation.plus.CommonScenePlus;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.liushui.mycommons.android.util.McDimenUtil;

public class LiveAnimModule {

    private static final String TAG = "LiveAnimModule";
    /**
     * Length of the special effect in ms, counted down by timeRunnable in 200 ms steps: 2600 takes
     * 13 ticks to reach 0 and a 14th tick stops it, about 2.8 s after the last doSpecialAnim.
     */
    private static int DEFAULT_SPECIAL_ANIM_TIME = 2600;

    /**
     * FIFO of items waiting for the common scene: onReceiveGift appends to it and
     * checkGiftRecvCache takes from the head, which a LinkedList does without shifting elements.
     */
    List<LiveSceneItem> sceneQueue;
    List<LiveSceneItem> specialSceneQueue;

    ViewGroup container;

    CommonScenePlus commonScenePlus;

    SuperSceneGdxPlus superScenePlus;

    ImageView specialView;

    private AnimationDrawable animationDrawable;
    private int specialDelayTime = 3000;
    boolean isSpecialRun = false;
    /**
     * Milliseconds left before the special effect stops; each doSpecialAnim resets it, so repeated
     * triggers extend the run.
     */
    private int currentSpecialTime = 0;

    Context context;
    private final Handler handler = new Handler();
    /**
     * Polls every 200 ms and hands over at most one queued scene per tick, so a burst of gifts is
     * spread out rather than all started at once. The loop stops rescheduling once the hosting
     * Activity is finishing or destroyed.
     */
    Runnable runnableAnim = new Runnable() {
        @Override
        public void run() {
            if ( context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                return;
            }
            checkGiftRecvCache();
            handler.postDelayed(this, 200);
        }
    };

    public LiveAnimModule(Context context){
        this.context = context;
        sceneQueue = new LinkedList<>();
    }

    /**
     * Hands over at most the oldest queued item per call, and an empty queue does nothing;
     * commonScenePlus must already be set by setSceneView.
     */
    private void checkGiftRecvCache() {
        if (sceneQueue!= null && sceneQueue.size() != 0) {
            commonScenePlus.onReceiveGift(sceneQueue.remove(0));
        }
    }

    /**
     * The first poll comes 500 ms after this call and later ones every 200 ms. Each call posts
     * another polling chain, so calling it twice drains the queue at twice the rate.
     */
    public void startRunnableAnim(){
        handler.postDelayed(runnableAnim, 500);

        commonScenePlus.startRunnableAnim();
        superScenePlus.startRunnableAnim();
    }

    public void setSupportView(ViewGroup v){
        this.container = v;
    }

    public void setSuperView(RelativeLayout v) {
        superScenePlus = new SuperSceneGdxPlus(v);
    }

    /**
     * The view's drawable must be an AnimationDrawable or the cast throws; a view with no drawable
     * leaves animationDrawable null, which makes doSpecialAnim do nothing.
     */
    public void setSpecialView(ImageView view){
        this.specialView = view;
        this.animationDrawable =  (AnimationDrawable) view.getDrawable();
    }

    /**
     * Floats one gift image up from the container and fades it out. Duration is 4000 to 6500 ms
     * and the sideways sway is up to 50 px either way. For example, duration 4500 and translateX
     * 30 raise the view 380 dp and fade it over 4500 ms while it swings between 30 and -30 px in
     * 1500 ms legs.
     */
    public void addBalloon(int giftId){
        final int height = McDimenUtil.dp2Px(380);
        final int duration = new Random().nextInt(2501) + 4000;
        final int translateX = new Random().nextInt(101) - 50;

        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ImageView iv = new ImageView(context);
        iv.setLayoutParams(lp);
        iv.setImageResource(getRandomSceneRes(giftId));
        iv.setScaleX(0);
        iv.setScaleY(0);
        container.addView(iv);
        iv.animate().scaleX(1).scaleY(1).setDuration(100).start();

        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(iv, "translationX", translateX, -translateX).setDuration(duration / 3);
        // Repeat count 3 gives four legs of duration / 3, so the sway lasts 4/3 of the rise; the
        // set, and with it the removal, ends only when the sway does.
        objectAnimatorX.setRepeatCount(3);
        objectAnimatorX.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(iv, "translationY", 0, -height).setDuration(duration);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(iv, "alpha", 1, 0).setDuration(duration);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimatorX, objectAnimatorY, objectAnimatorAlpha);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                container.removeView(iv);
            }
        });
        set.start();
    }

    public void setSceneView(View sceneView1, View sceneView2){
        commonScenePlus =  new CommonScenePlus(sceneView1, sceneView2);
    }

    /**
     * The super scene sees each gift right away, while the common scene gets it later through the
     * queue, one per poll.
     */
    public void onReceiveGift(LiveSceneItem item){
        Log.d(TAG, "onReceiveGift: " + item.sceneId);
        superScenePlus.onReceiveGift(item);
        sceneQueue.add(item);
    }

    public void doSpecialAnim() {
        if (animationDrawable != null) {
            currentSpecialTime = DEFAULT_SPECIAL_ANIM_TIME;
            // Only the first trigger starts the frames and the countdown; a trigger during a run
            // just resets currentSpecialTime, so no second timer chain is posted.
            if (!animationDrawable.isRunning()) {
                specialView.animate().alpha(1);
                animationDrawable.start();
                handler.postDelayed(timeRunnable,200);
            }
        }

    }
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentSpecialTime <= 0 ) {
                handler.removeCallbacks(this);
                animationDrawable.stop();

                specialView.animate().alpha(0);
            } else {
                currentSpecialTime -= 200;
                handler.postDelayed(this,200);
            }
        }
    };


    /**
     * The mapping is fixed, not random: gift types 0 to 5 each get their own image, and any other
     * value, negatives included, falls back to the cake.
     */
    public static int getRandomSceneRes(int giftType){
        switch (giftType){
            case 0:
                return R.drawable.live_scene_cake;
            case 1:
                return R.drawable.live_scene_duck;
            case 2:
                return R.drawable.live_scene_icecream;
            case 3:
                return R.drawable.live_scene_sheep;
            case 4:
                return R.drawable.live_scene_strawberry;
            case 5:
                return R.drawable.live_scene_bubble;
        }

        return R.drawable.live_scene_cake;
    }

    public static class LiveSceneItem{
        public int sceneId;
        public int sceneNum;
        public int hits;
        public int presenterId;
        public String presenterName;
        public String sceneName;
        public String imgUrl;

        /**
         * Treats two items as the same gift run when presenter, scene and count match and hits
         * differ by less than 2. Hits 5 and 6 match, 5 and 7 do not, and null never matches; 5
         * matches 6 and 6 matches 7, yet 5 does not match 7.
         */
        public boolean equalsItemForHits(LiveSceneItem item){
            return item != null && this.presenterId == item.presenterId &&
                    this.sceneId == item.sceneId &&
                    this.sceneNum == item.sceneNum &&
                    Math.abs(this.hits - item.hits) < 2;
        }
    }
}
