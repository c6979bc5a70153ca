/*
 * Shows incoming gift events on two card views, each acting as a display slot with its own queue,
 * shown item, run flag, lock, saved position and timers. onReceiveGift routes an item into one
 * slot's queue, and a Handler-driven poll started by startRunnableAnim pulls from both queues on
 * every tick. The first item taken by an idle slot fills the card and slides it in, while later
 * matching items only replay the combo counter animation. After the counter animation (or, for
 * zero hits, the slide-in) ends, a countdown timer runs and its onFinish fades the card out, which
 * frees the slot for a different gift.
 */
package com.quadania.dudu.ui.publiclive.module.animation.plus;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.module.emoji.DuduLiveSceneHelper;
import com.quadania.dudu.ui.publiclive.module.animation.LiveAnimModule;
import com.quadania.dudu.ui.publiclive.widget.MagicTextView;
import com.quadania.dudu.util.CountDownTimer;
import com.quadania.dudu.widget.CircleImageView;

import java.util.LinkedList;

import pl.droidsonroids.gif.GifImageView;

public class CommonScenePlus {

    private static final String TAG = "CommonScenePlus";
    /**
     * Combo counter text for slot one. It is looked up in initSceneView1, so
     * doSceneView1HitAnimation depends on initSceneView1 having run first, which startSceneAnimA
     * ensures on a slot's first item.
     */
    private MagicTextView txt_x123_one;
    /**
     * True while slot one's card is on screen. It is set when the card is first filled and cleared
     * only by doDisappearAnimation, so it decides whether the next item re-initializes the card or
     * just bumps the counter.
     */
    boolean isFirstRun = false;
    boolean isSecondRun = false;
    boolean isSecHitGift = false;
    private RelativeLayout hit_group_one;
    private RelativeLayout hit_group_sec;
    private MagicTextView txt_x123_sec;

    /**
     * Card positions captured in initSceneView1 and initSceneView2 and written back after the
     * fade-out, which undoes the -100 translationY that doDisappearAnimation leaves behind.
     */
    private float x1 = 0, y1 = 0, x2 = 0, y2 = 0;
    LiveAnimModule.LiveSceneItem currentSceneInfo = null;
    /**
     * Item currently shown in slot one, or null when the slot is free; onReceiveGift and
     * startSceneAnimA compare incoming items against it with equalsItemForHits.
     */
    private LiveAnimModule.LiveSceneItem firstCurrentSceneItem = null;
    private LiveAnimModule.LiveSceneItem secondCurrentSceneItem = null;
    /**
     * Durations in ms passed to the four countdown timers as those fields are initialized: 1500
     * for the zero-hit path (timer1, timer2) and 3000 after a combo hit (timer11, timer22).
     */
    private int delayTime1 = 1500;
    private int delayTime2 = 1500;
    private int delayTime11 = 3000;
    private int delayTime22 = 3000;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * poll and all queue handling run on that thread.
     */
    private final Handler handler = new Handler();
    Context context;
    View sceneView1;
    View sceneView2;

    /**
     * Takes the two card views that act as slots one and two; the Context used for the Activity
     * check and color lookups comes from the first view.
     */
    public CommonScenePlus(View sceneView1, View sceneView2) {
        this.context = sceneView1.getContext();
        this.sceneView1 = sceneView1;
        this.sceneView2 = sceneView2;

        sceneQueueA = new LinkedList<>();
        sceneQueueB = new LinkedList<>();
    }

    /**
     * Pending items per slot; items continuing a slot's combo are appended behind it so they play
     * in arrival order.
     */
    LinkedList<LiveAnimModule.LiveSceneItem> sceneQueueA;
    LinkedList<LiveAnimModule.LiveSceneItem> sceneQueueB;

    /**
     * Begins the poll loop after a 500 ms delay; runnableAnim then reschedules itself.
     */
    public void startRunnableAnim() {
        handler.postDelayed(runnableAnim, 500);
    }

    /**
     * Slot one takes the item when it is free, or when the item has nonzero hits and continues
     * slot one's combo, meaning it matches by equalsItemForHits the last queued item or, with an
     * empty queue, the shown item. Slot two is then tried the same way. Example: slot one shows
     * gift X with an empty queue, so an X with hits 4 goes to queue A.
     */
    public void onReceiveGift(LiveAnimModule.LiveSceneItem sceneItem) {

        if (firstCurrentSceneItem == null) {
            sceneQueueA.add(sceneItem);
            return;
        } else if (firstCurrentSceneItem != null && sceneQueueA.size() == 0 && firstCurrentSceneItem.equalsItemForHits(sceneItem) && sceneItem.hits != 0) {
            sceneQueueA.add(sceneItem);
            return;
        } else if (firstCurrentSceneItem != null && sceneQueueA.size() != 0 && sceneQueueA.getLast().equalsItemForHits(sceneItem) && sceneItem.hits != 0) {
            sceneQueueA.add(sceneItem);
            return;
        }

        if (secondCurrentSceneItem == null) {
            sceneQueueB.add(sceneItem);
            return;
        } else if (secondCurrentSceneItem != null && sceneQueueB.size() == 0 && secondCurrentSceneItem.equalsItemForHits(sceneItem) && sceneItem.hits != 0) {
            sceneQueueB.add(sceneItem);
            return;
        } else if (secondCurrentSceneItem != null && sceneQueueB.size() != 0 && sceneQueueB.getLast().equalsItemForHits(sceneItem) && sceneItem.hits != 0) {
            sceneQueueB.add(sceneItem);
            return;
        }

        // Neither slot continues this item, so it joins the shorter queue; strict less-than sends
        // ties to queue B, e.g. both queues at size 1 puts it in B.
        if (sceneQueueA.size() < sceneQueueB.size()) {
            sceneQueueA.add(sceneItem);
        } else {
            sceneQueueB.add(sceneItem);
        }
    }


    /**
     * Polls both slots every 200 ms and stops rescheduling once the hosting Activity is finishing
     * or destroyed; calling startRunnableAnim twice starts two polling chains.
     */
    Runnable runnableAnim = new Runnable() {
        @Override
        public void run() {
            if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                return;
            }
            // Both slots are served on every tick, independently of each other.
            startSceneAnimA();
            startSceneAnimB();
            handler.postDelayed(this, 200);
        }
    };

    /**
     * Set while a slot's combo counter animation plays and cleared when it ends. While set, the
     * poll skips that slot, so a new hit cannot restart the counter mid-animation.
     */
    boolean anim1Lock = false;
    boolean anim2lock = false;

    /**
     * Serves slot one on each poll. The head of queue A is taken only if the slot is free or the
     * head matches the shown item; otherwise it waits until doDisappearAnimation frees the slot. A
     * free slot's card is filled and slid in, then either plays the counter (nonzero hits) or
     * takes the plain entry whose end starts timer1. A busy slot just replays the counter, and a
     * matching item with zero hits is consumed with no animation.
     */
    private void startSceneAnimA() {
        if (anim1Lock)
            return;
        if (sceneQueueA == null || sceneQueueA.size() == 0)
            return;

        if (firstCurrentSceneItem == null || sceneQueueA.getFirst().equalsItemForHits(firstCurrentSceneItem)) {
            firstCurrentSceneItem = sceneQueueA.removeFirst();
            if (!isFirstRun) {
                isFirstRun = true;
                initSceneView1(sceneView1, firstCurrentSceneItem);
                if (firstCurrentSceneItem.hits != 0) {
                    doLeftInAnimation(sceneView1);
                    doSceneView1HitAnimation(sceneView1, firstCurrentSceneItem);
                } else {
                    doNoClickAnim(sceneView1);
                }
            } else {
                if (firstCurrentSceneItem.hits != 0) {
                    doSceneView1HitAnimation(sceneView1, firstCurrentSceneItem);
                }
            }
        }
    }

    /**
     * Mirror of startSceneAnimA for slot two, using queue B, anim2lock, isSecondRun and
     * doSceneView2HitAnimation.
     */
    private void startSceneAnimB() {
        if (anim2lock)
            return;
        if (sceneQueueB == null || sceneQueueB.size() == 0)
            return;

        if (secondCurrentSceneItem == null || sceneQueueB.getFirst().equalsItemForHits(secondCurrentSceneItem)) {
            secondCurrentSceneItem = sceneQueueB.removeFirst();
            if (!isSecondRun) {
                isSecondRun = true;
                initSceneView2(sceneView2, secondCurrentSceneItem);
                if (secondCurrentSceneItem.hits != 0) {
                    doLeftInAnimation(sceneView2);
                    doSceneView2HitAnimation(sceneView2, secondCurrentSceneItem);
                } else {
                    doNoClickAnim(sceneView2);
                }
            } else {
                if (secondCurrentSceneItem.hits != 0) {
                    doSceneView2HitAnimation(sceneView2, secondCurrentSceneItem);
                }
            }

        }

    }

    /**
     * Fills slot one's card and caches its counter views for the hit animation. The saved x1 and
     * y1 are the card's resting spot, restored after the fade-out.
     */
    void initSceneView1(View sceneView, LiveAnimModule.LiveSceneItem sceneInfo) {
        x1 = sceneView.getX();
        y1 = sceneView.getY();
        sceneView.setX(x1);
        sceneView.setY(y1);

        GifImageView giftIcon = (GifImageView) sceneView.findViewById(R.id.quanmin_gift_pic);
        TextView nickname = (TextView) sceneView.findViewById(R.id.quanmin_user_nickname);
        TextView sceneNum = (TextView) sceneView.findViewById(R.id.quanmin_gift_name);
        CircleImageView userHead = (CircleImageView) sceneView.findViewById(R.id.quanmin_user_head);
        hit_group_one = (RelativeLayout) sceneView.findViewById(R.id.hit_group);
        txt_x123_one = (MagicTextView) sceneView.findViewById(R.id.txt_x123);
        ImageCacheUtils.loadImage(Urls.PL_HEADIMG + sceneInfo.presenterId, userHead);
        String iconUrl = sceneInfo.imgUrl;
        String sceneName = sceneInfo.sceneName;
        if (iconUrl != null) {
            ImageCacheUtils.loadImage(iconUrl, giftIcon, R.drawable.emoji_gift, false, false);
        }
        // The prefix is two characters, so the count starts at index 2. Example: sceneNum 15 and a
        // three-character name give an 8-character text, with the first span covering 2..4 (the
        // count) and the second 5..8 (the name). String.valueOf agrees with the concatenation when
        // sceneName is null, since both yield "null".
        String nodeName = "送了" + sceneInfo.sceneNum + "个" + sceneName;
        Spannable span = new SpannableString(nodeName);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF00")), 2, String.valueOf(sceneInfo.sceneNum).length() + 2,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF00")), span.length() - String.valueOf(sceneName).length(),
                span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sceneNum.setText(span);
        nickname.setText(sceneInfo.presenterName);
        Log.d(TAG, "initSceneView1 "+ DuduLiveSceneHelper.getInstance().getLiveScenePrice(sceneInfo.sceneId) +" : "+sceneInfo.sceneNum);
        // Marks large gifts with the special background when price times count exceeds 10000; for
        // example, price 500 and count 30 give 15000. doDisappearAnimation sets the background
        // back to special_effects_bg1.
        if (DuduLiveSceneHelper.getInstance().getLiveScenePrice(sceneInfo.sceneId) * sceneInfo.sceneNum >
                10000) {
            sceneView.findViewById(R.id.rl_user_gift).setBackgroundResource(R.drawable.special_effects_bg6);
        }
    }

    /**
     * Same as initSceneView1 for slot two, saving into x2 and y2 and caching hit_group_sec and
     * txt_x123_sec.
     */
    void initSceneView2(View sceneView, LiveAnimModule.LiveSceneItem sceneInfo) {
        x2 = sceneView.getX();
        y2 = sceneView.getY();
        sceneView.setX(x2);
        sceneView.setY(y2);

        GifImageView giftIcon = (GifImageView) sceneView.findViewById(R.id.quanmin_gift_pic);
        TextView nickname = (TextView) sceneView.findViewById(R.id.quanmin_user_nickname);
        TextView sceneNum = (TextView) sceneView.findViewById(R.id.quanmin_gift_name);
        CircleImageView userHead = (CircleImageView) sceneView.findViewById(R.id.quanmin_user_head);
        hit_group_sec = (RelativeLayout) sceneView.findViewById(R.id.hit_group);
        txt_x123_sec = (MagicTextView) sceneView.findViewById(R.id.txt_x123);
        ImageCacheUtils.loadImage(Urls.PL_HEADIMG + sceneInfo.presenterId, userHead);
        String iconUrl = sceneInfo.imgUrl;
        String sceneName = sceneInfo.sceneName;
        if (iconUrl != null) {
            ImageCacheUtils.loadImage(iconUrl, giftIcon, R.drawable.emoji_gift, false, false);
        }
        String nodeName = "送了" + sceneInfo.sceneNum + "个" + sceneName;
        Spannable span = new SpannableString(nodeName);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF00")), 2, String.valueOf(sceneInfo.sceneNum).length() + 2,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF00")), span.length() - String.valueOf(sceneName).length(),
                span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sceneNum.setText(span);
        nickname.setText(sceneInfo.presenterName);
        Log.d(TAG, "initSceneView1 "+ DuduLiveSceneHelper.getInstance().getLiveScenePrice(sceneInfo.sceneId) +" : "+sceneInfo.sceneNum);
        if (DuduLiveSceneHelper.getInstance().getLiveScenePrice(sceneInfo.sceneId) * sceneInfo.sceneNum >
                10000) {
            sceneView.findViewById(R.id.rl_user_gift).setBackgroundResource(R.drawable.special_effects_bg6);
        }

    }

    /**
     * Slides a card in from 500 px to the left over 600 ms. Alpha is forced back to 1 on start
     * because the last fade-out left the card at alpha 0.
     */
    void doLeftInAnimation(final View toAnimView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(toAnimView, "translationX", -500, 0).setDuration(600);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                toAnimView.setAlpha(1f);
                toAnimView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Plays slot one's combo counter: it sets the multiplier text, upgrades the background when
     * price times count times hits exceeds 10000, then pops the counter in. The end of that
     * animation starts timer11, whose onFinish fades the card out, so each new hit first cancels
     * timer11.
     */
    void doSceneView1HitAnimation(final View toAnimView, LiveAnimModule.LiveSceneItem sceneInfo) {
        final int hits = sceneInfo.hits;

        if (timer11 != null) {
            timer11.cancel();
        }
        delayTime11 = 3000;

        // Ten or more hits turn the counter gold; doDisappearAnimation resets it to
        // holo_blue_dark.
        if (hits >= 10) {
            txt_x123_one.setTextColor(context.getResources().getColor(R.color.gold));
        }
        // Rewritten on every hit; for example, hits 12 shows X12.
        txt_x123_one.setText("X" + String.valueOf(hits));

        Log.d(TAG, "doSceneView1HitAnimation "+ DuduLiveSceneHelper.getInstance().getLiveScenePrice(sceneInfo.sceneId) +" : "+sceneInfo.sceneNum+" : "+sceneInfo.hits);
        if (DuduLiveSceneHelper.getInstance().getLiveScenePrice(sceneInfo.sceneId) * sceneInfo.sceneNum *
                sceneInfo.hits > 10000) {
            toAnimView.findViewById(R.id.rl_user_gift).setBackgroundResource(R.drawable.special_effects_bg6);
        }


        // The counter's scale overshoots from 0 to 2, dips to 0.5 and settles at 1 across 800 ms
        // while it fades in.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(hit_group_one, "scaleX", 0.f, 2.0f, 0.5f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(hit_group_one, "scaleY", 0.f, 2.0f, 0.5f, 1f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(hit_group_one, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(800);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animator1, animator2, animator3);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                hit_group_one.setVisibility(View.VISIBLE);
                anim1Lock = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Counter done: start the countdown to the fade-out and let the poll serve queue A
                // again.
                timer11.start();
                anim1Lock = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Slot two's copy of doSceneView1HitAnimation, driven by timer22 and anim2lock.
     */
    void doSceneView2HitAnimation(final View toAnimView, LiveAnimModule.LiveSceneItem sceneInfo) {
        final int hits = sceneInfo.hits;

        if (timer22 != null) {
            timer22.cancel();
        }

        delayTime22 = 3000;

        if (hits >= 10) {
            txt_x123_sec.setTextColor(context.getResources().getColor(R.color.gold));
        }
        txt_x123_sec.setText("X" + String.valueOf(hits));

        Log.d(TAG, "doSceneView1HitAnimation "+ DuduLiveSceneHelper.getInstance().getLiveScenePrice(sceneInfo.sceneId) +" : "+sceneInfo.sceneNum+" : "+sceneInfo.hits);
        if (DuduLiveSceneHelper.getInstance().getLiveScenePrice(sceneInfo.sceneId) * sceneInfo.sceneNum *
                sceneInfo.hits > 10000) {
            toAnimView.findViewById(R.id.rl_user_gift).setBackgroundResource(R.drawable.special_effects_bg6);
        }


        ObjectAnimator animator1 = ObjectAnimator.ofFloat(hit_group_sec, "scaleX", 0.f, 2.0f, 0.5f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(hit_group_sec, "scaleY", 0.f, 2.0f, 0.5f, 1f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(hit_group_sec, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(800);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animator1, animator2, animator3);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                hit_group_sec.setVisibility(View.VISIBLE);
                anim2lock = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                timer22.start();
                anim2lock = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Entry for items with zero hits. It uses the same slide-in, but since no counter plays, its
     * end starts timer1 or timer2, chosen by comparing the view with the two slot views.
     */
    void doNoClickAnim(final View toAnimView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(toAnimView, "translationX", -500, 0).setDuration(
                600
        );
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                toAnimView.setVisibility(View.VISIBLE);
                toAnimView.setAlpha(1f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (toAnimView == sceneView1) {
                    timer1.start();
                } else if (toAnimView == sceneView2) {
                    timer2.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * timer11 and timer22 fade a card out after a combo, and timer1 and timer2 do the same after a
     * zero-hit entry. Each onFinish calls doDisappearAnimation for its own slot.
     */
    private CountDownTimer timer11 = new CountDownTimer(delayTime11, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            doDisappearAnimation(sceneView1);

        }
    };

    private CountDownTimer timer22 = new CountDownTimer(delayTime22, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            doDisappearAnimation(sceneView2);

        }
    };

    private CountDownTimer timer1 = new CountDownTimer(delayTime1, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            doDisappearAnimation(sceneView1);

        }
    };

    private CountDownTimer timer2 = new CountDownTimer(delayTime2, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            doDisappearAnimation(sceneView2);

        }
    };

    /**
     * Lifts a card 100 px while fading it out over 600 ms. On end it resets the background, hides
     * and recolors the counter, clears the run flag and the shown item, and restores the saved
     * position. Clearing the shown item is what lets the poll take a non-matching item into that
     * slot next.
     */
    void doDisappearAnimation(final View toAnimView) {
        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(toAnimView, "translationY", 0, -100);
        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(toAnimView, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animator1, animator2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                toAnimView.findViewById(R.id.rl_user_gift).setBackgroundResource(R.drawable.special_effects_bg1);
                if (toAnimView == sceneView1) {
                    hit_group_one.setVisibility(View.INVISIBLE);
                    txt_x123_one.setTextColor(context.getResources().getColor(R.color.holo_blue_dark));
                    isFirstRun = false;
                    firstCurrentSceneItem = null;
                    toAnimView.setX(x1);
                    toAnimView.setY(y1);
                } else if (toAnimView == sceneView2) {
                    hit_group_sec.setVisibility(View.INVISIBLE);
                    txt_x123_sec.setTextColor(context.getResources().getColor(R.color.holo_blue_dark));
                    isSecondRun = false;
                    secondCurrentSceneItem = null;
                    toAnimView.setX(x2);
                    toAnimView.setY(y2);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animatorSet.start();
    }

}
