/*
 * Plays a three-layer frame effect from images stored on disk for a fixed 8 seconds. start()
 * inflates the layout and finds the four image views, then loadAnim decodes 66 frames on a
 * background thread. startAnim splits them into three looping frame animations and shows all four
 * views. After 8000 ms it hides them, stops and detaches the frames and calls
 * notifyEndAndRemoveView. A missing frame ends the effect before any animation starts.
 */
package com.quadania.dudu.ui.publiclive.module.animation.effect;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ILoveUAnimation extends BaseSuperSceneAnimation {
    private static final String TAG = "ILoveUAnimation";
    AppCompatImageView superView;
    AppCompatImageView firstSub;
    AppCompatImageView scSub;
    AppCompatImageView thirSub;

    public ILoveUAnimation(@NonNull ViewGroup root) {
        super(root);
    }

    @Override
    public void start() {
        animView = LayoutInflater.from(activity).inflate(R.layout.anim_iloveu,null);
        root.addView(animView,lp);

        superView = (AppCompatImageView) animView.findViewById(R.id.iv_super_anim);
        firstSub = (AppCompatImageView) animView.findViewById(R.id.iv_first_sub_super_anim);
        scSub = (AppCompatImageView) animView.findViewById(R.id.iv_sc_sub_super_anim);
        thirSub = (AppCompatImageView) animView.findViewById(R.id.iv_thir_sub_super_anim);

        loadAnim();
    }

    private void loadAnim() {
        new AsyncTask<Object,Object,List<Drawable>>(){

            @Override
            protected List<Drawable> doInBackground(Object... params) {

                // Frames are appended in a fixed order, 21 white, 24 golden, then 21 purple, for
                // 66 in all. startAnim splits the list by index, so this order and these counts
                // must line up with its ranges.
                List<Drawable> imagesBack = new ArrayList<Drawable>();

                for(int i = 1; i < 22;i++){
                    Drawable frame = Drawable.createFromPath(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + "gift_93_"+File.separator +"white_" + i +".png");
                    imagesBack.add(frame);
                    if (i==21){
                        Log.d(TAG, "doInBackground: while "+imagesBack.size());
                    }
                }

                for(int i = 1; i < 25;i++){
                    Drawable frame = Drawable.createFromPath(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + "gift_93_"+File.separator +"golden_" + i +".png");
                    imagesBack.add(frame);
                    if (i==24){
                        Log.d(TAG, "doInBackground: golden "+imagesBack.size());
                    }
                }

                for(int i = 1; i < 42;i++){
                    // Only odd-numbered purple files are read, 1, 3 and so on up to 41, so the
                    // purple set is loaded at every other frame.
                    if (i%2 != 0) {
                        Drawable frame = Drawable.createFromPath(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + "gift_93_" + File.separator + "pruple_" + i + ".png");
                        imagesBack.add(frame);
                        if (i == 41) {
                            Log.d(TAG, "doInBackground: pruple " + imagesBack.size());
                        }
                    }
                }

                return imagesBack;
            }

            @Override
            protected void onPostExecute(List<Drawable> drawables) {
                startAnim(drawables);
            }
        }.execute();
    }

    private void startAnim(List<Drawable> imagesBack) {

        AnimationDrawable backAnimationDrawable = new AnimationDrawable();
        AnimationDrawable scAnimationDrawable = new AnimationDrawable();
        AnimationDrawable thirdAnimationDrawable = new AnimationDrawable();


        for (int i = 0; i < imagesBack.size(); i++) {
            // A null frame, from a file createFromPath could not decode, aborts the effect; the
            // view is removed and the callback still fires.
            if (imagesBack.get(i) == null) {
                notifyEndAndRemoveView();
                return;
            }

            // Index ranges: 0 to 21 feed the first layer, 22 to 45 the second and 46 onward the
            // third, each frame shown for 100 ms.
            if (i < 22) {
                backAnimationDrawable.addFrame(imagesBack.get(i), 100);
            } else if (i >= 22 && i < 46) {
                scAnimationDrawable.addFrame(imagesBack.get(i), 100);
            } else {
                thirdAnimationDrawable.addFrame(imagesBack.get(i), 100);
            }
        }

        firstSub.setImageDrawable(backAnimationDrawable);
        scSub.setImageDrawable(scAnimationDrawable);
        thirSub.setImageDrawable(thirdAnimationDrawable);


        // superView gets no frames here; it is only made visible alongside the three animated
        // layers.
        superView.setVisibility(View.VISIBLE);
        firstSub.setVisibility(View.VISIBLE);
        scSub.setVisibility(View.VISIBLE);
        thirSub.setVisibility(View.VISIBLE);

        Log.d(TAG, "startSuperAnim: h=" + superView.getLayoutParams().height+" w="+
                superView.getLayoutParams().width +" v= " + superView.getVisibility());
        backAnimationDrawable.start();
        scAnimationDrawable.start();
        thirdAnimationDrawable.start();

        // The 8 s end is fixed, not tied to frame counts: the drawables loop until stopped. So the
        // 22-frame first layer, at 2.2 s a cycle, runs through about three and a half times.
        root.postDelayed(new Runnable() {
            @Override
            public void run() {

                superView.setVisibility(View.INVISIBLE);
                firstSub.setVisibility(View.INVISIBLE);
                scSub.setVisibility(View.INVISIBLE);
                thirSub.setVisibility(View.INVISIBLE);
                backAnimationDrawable.stop();
                scAnimationDrawable.stop();
                thirdAnimationDrawable.stop();
                // Clearing the drawables drops the views' references to the decoded frames once
                // the effect ends.
                firstSub.setImageDrawable(null);
                scSub.setImageDrawable(null);
                thirSub.setImageDrawable(null);
                Log.d(TAG, "startSuperAnim: 93 执行完毕");
                notifyEndAndRemoveView();
            }
        },8000);
    }


}
