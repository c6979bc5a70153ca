/*
 * Plays a boat-and-fireworks gift effect from image frames stored on disk. start() inflates the
 * layout and collects the six firework views, then loadAnim decodes 72 frames on a background
 * thread and onPostExecute hands them to animStart on the main thread. animStart turns the frames
 * into looping frame animations and starts the fireworks at random delays. It then slides the boat
 * across the screen in two legs and finally hides everything and calls notifyEndAndRemoveView. A
 * missing frame ends the effect before any animation starts.
 */
package com.quadania.dudu.ui.publiclive.module.animation.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GoodBoatAnimation extends BaseSuperSceneAnimation {
    private static final String TAG = "GoodBoatAnimation";
    ImageView image1;
    ImageView image2;
    RelativeLayout rlBoard;
    RelativeLayout rlBoardWater;
    ImageView ivWater;

    ImageView fireworkZ;
    ImageView fireworkEf1;
    ImageView fireworkEf2;
    ImageView fireworkZf1;
    ImageView fireworkZf2;
    ImageView fireworkZf3;

    /**
     * The six firework views that animStart reveals and starts, each after its own random delay.
     */
    List<ImageView> draList = new ArrayList<>();

    public GoodBoatAnimation(@NonNull ViewGroup root) {
        super(root);
    }

    @Override
    public void start() {
        // Inflated without a parent and attached with the base class's match-parent lp, so it
        // covers root.
        animView = LayoutInflater.from(activity).inflate(R.layout.anim_good_boat,null);
        root.addView(animView,lp);

        image1 = (ImageView) animView.findViewById(R.id.imageView);
        image2 =  (ImageView) animView.findViewById(R.id.imageView2);
        rlBoard = (RelativeLayout) animView.findViewById(R.id.rl_board);
        rlBoardWater =  (RelativeLayout) animView.findViewById(R.id.rl_board_water);
        ivWater = (ImageView) animView.findViewById(R.id.iv_water_f);

        fireworkZ = (ImageView) animView.findViewById(R.id.iv_firework_z);
        fireworkEf1 = (ImageView) animView.findViewById(R.id.iv_firework_e_fork1);
        fireworkEf2 =  (ImageView) animView.findViewById(R.id.iv_firework_e_fork2);
        fireworkZf1 =  (ImageView) animView.findViewById(R.id.iv_firework_z_fork1);
        fireworkZf2 =  (ImageView) animView.findViewById(R.id.iv_firework_z_fork2);
        fireworkZf3 =  (ImageView) animView.findViewById(R.id.iv_firework_z_fork3);

        draList.add(fireworkZ);
        draList.add(fireworkEf1);
        draList.add(fireworkEf2);
        draList.add(fireworkZf1);
        draList.add(fireworkZf2);
        draList.add(fireworkZf3);



        loadAnim();

    }

    private void loadAnim() {
        new AsyncTask<Object,Object,List<Drawable>>(){

            @Override
            protected List<Drawable> doInBackground(Object... params) {

                // Frames are appended in a fixed order, 13 water, then 31 from the firework_e set,
                // then 28 from the firework_z set, for 72 in all. animStart splits the list by
                // index, so this order and these counts must line up with its ranges.
                List<Drawable> boatList = new ArrayList<>();
                for(int i = 1; i < 14; i++){
                    // createFromPath returns null for a missing or undecodable file; the null is
                    // kept in the list so animStart can detect it.
                    Drawable d = Drawable.createFromPath(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + "gift_94_"+ File.separator +"water_f_" + i +".png");
                    boatList.add(d);
                    if (i == 13) {
                        Log.d(TAG, "doInBackground: 波浪 " +boatList.size());
                    }
                }

                for(int i = 1; i < 32; i++){
                    Drawable d = Drawable.createFromPath(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + "gift_94_"+ File.separator +"firework_e_" + i +".png");
                    boatList.add(d);
                    if (i== 31) {
                        Log.d(TAG, "doInBackground: 变色烟花 " +boatList.size());
                    }
                }

                for(int i = 1; i < 29; i++){
                    Drawable d = Drawable.createFromPath(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + "gift_94_"+ File.separator +"firework_z_" + i +".png");
                    boatList.add(d);
                    if (i == 28) {
                        Log.d(TAG, "doInBackground: 紫色烟花 " +boatList.size());
                    }
                }

                return boatList;
            }

            @Override
            protected void onPostExecute(List<Drawable> drawables) {
                animStart(drawables);
            }
        }.execute();
    }

    private void animStart(List<Drawable> boatList) {

        AnimationDrawable animationDrawableWater = new AnimationDrawable();
        AnimationDrawable animationDrawableFirework = new AnimationDrawable();
        AnimationDrawable animationDrawableZFuck1 = new AnimationDrawable();
        AnimationDrawable animationDrawableZFuck2 = new AnimationDrawable();
        AnimationDrawable animationDrawableZFuck3 = new AnimationDrawable();
        AnimationDrawable animationDrawableEFuck1 = new AnimationDrawable();
        AnimationDrawable animationDrawableEFuck2 = new AnimationDrawable();

        for (int i = 0; i < boatList.size(); i++) {

            // Any null frame aborts the whole effect: the view is removed and the callback still
            // fires, so the caller is not left waiting.
            if (boatList.get(i) == null) {
                notifyEndAndRemoveView();
                return;
            }

            // Index ranges: 0 to 12 feed the water, 13 to 44 both E fork drawables, and 45 onward
            // the main firework and the three Z forks. At 100 ms a frame, the 13 water frames loop
            // every 1.3 s.
            if (i < 13) {
                animationDrawableWater.addFrame(boatList.get(i), 100);
            } else if (i >= 13 && i < 45) {
                animationDrawableEFuck1.addFrame(boatList.get(i),100);
                animationDrawableEFuck2.addFrame(boatList.get(i),100);
            } else {
                animationDrawableFirework.addFrame(boatList.get(i),100);
                animationDrawableZFuck1.addFrame(boatList.get(i),100);
                animationDrawableZFuck2.addFrame(boatList.get(i),100);
                animationDrawableZFuck3.addFrame(boatList.get(i),100);
            }
        }

        ivWater.setImageDrawable(animationDrawableWater);
        fireworkZ.setImageDrawable(animationDrawableFirework);
        fireworkZf1.setImageDrawable(animationDrawableZFuck1);
        fireworkZf2.setImageDrawable(animationDrawableZFuck2);
        fireworkZf3.setImageDrawable(animationDrawableZFuck3);
        fireworkEf1.setImageDrawable(animationDrawableEFuck1);
        fireworkEf2.setImageDrawable(animationDrawableEFuck2);

        // Each firework gets a random start delay of 0 to 999 ms so they do not burst in step;
        // every post goes through fireworkZ, but each runnable acts on its own captured view.
        for (final ImageView firework : draList) {
            int delay = new Random().nextInt(1000);
            fireworkZ.postDelayed(new Runnable() {
                @Override
                public void run() {
                    firework.setVisibility(View.VISIBLE);
                    ((AnimationDrawable)firework.getDrawable()).start();
                }
            },delay);
        }

        ivWater.setVisibility(View.VISIBLE);
        animationDrawableWater.start();

        image2.setVisibility(View.VISIBLE);
        rlBoard.setVisibility(View.VISIBLE);

        final int screenWidth = AppContext.getInstance().SCREEN_WIDTH;
        Log.d(TAG, "animStart: width " + screenWidth);
        // Integer density scale: DIMEN_DPI 480 gives 3, while 440 truncates to 2. 200 * dpi below
        // is the width the centring math reserves.
        final int dpi = AppContext.getInstance().DIMEN_DPI / 160;
        Log.d(TAG, "animStart: dpi " + dpi);

        rlBoardWater.setX(screenWidth);
        // The first leg slides in from the right edge to the centre; with screenWidth 1080 and dpi
        // 3 it goes from 1080 to (1080 - 600) / 2 = 240 over 4500 ms.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(rlBoardWater, "translationX", screenWidth, (screenWidth - 200 * dpi) / 2).setDuration(4500);
        objectAnimatorX.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator objectAnimatorWaterY = ObjectAnimator.ofFloat(rlBoardWater, "translationY", 10,-10);
        objectAnimatorWaterY.setRepeatCount(4);
        // CycleInterpolator(0.5) is a half sine, so each 2000 ms run moves from 10 up to -10 and
        // back to 10 rather than ending at -10. Repeat count 4 gives five runs, 10 s of bobbing.
        objectAnimatorWaterY.setInterpolator(new CycleInterpolator(0.5f));
        objectAnimatorWaterY.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimatorWaterY.setDuration(2000);

        AnimatorSet set = new AnimatorSet();
        // The set ends only when both animators do, so the second leg starts after the 10 s bob,
        // not after the 4.5 s slide.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The second leg exits to the left, from the centre to -200 * dpi. With the
                // numbers above it goes from 240 to -600 over 4000 ms, while three bob runs last 6
                // s.
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(rlBoardWater, "translationX", (screenWidth - 200 * dpi) / 2, -200 * dpi).setDuration(4000);
                objectAnimatorX.setInterpolator(new AccelerateDecelerateInterpolator());

                ObjectAnimator objectAnimatorWaterY = ObjectAnimator.ofFloat(rlBoardWater, "translationY", 10,-10);
                objectAnimatorWaterY.setRepeatCount(2);
                objectAnimatorWaterY.setInterpolator(new CycleInterpolator(0.5f));
                objectAnimatorWaterY.setRepeatMode(ValueAnimator.REVERSE);
                objectAnimatorWaterY.setDuration(2000);

                AnimatorSet set = new AnimatorSet();
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // If the Activity is finishing, the views are neither hidden nor removed
                        // and the callback is not fired.
                        if (activity.isFinishing()) {
                            return;
                        }
                        ivWater.setVisibility(View.INVISIBLE);
                        rlBoard.setVisibility(View.INVISIBLE);
                        image2.setVisibility(View.INVISIBLE);
                        fireworkZf3.setVisibility(View.INVISIBLE);
                        fireworkZ.setVisibility(View.INVISIBLE);
                        fireworkZf2.setVisibility(View.INVISIBLE);
                        fireworkZf1.setVisibility(View.INVISIBLE);
                        fireworkEf2.setVisibility(View.INVISIBLE);
                        fireworkEf1.setVisibility(View.INVISIBLE);
                        notifyEndAndRemoveView();
                    }
                });
                set.playTogether(objectAnimatorX,objectAnimatorWaterY);
                set.start();
            }
        });
        set.playTogether(objectAnimatorX,objectAnimatorWaterY);
        set.start();
    }

}
