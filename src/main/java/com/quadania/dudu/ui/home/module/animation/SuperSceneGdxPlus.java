/*
 * Takes gift scenes arriving on the home page and plays the qualifying ones as full-screen
 * effects, one queued scene at a time. onReceiveGift filters scenes into superSceneQueue, adds
 * large lollipop gifts to a running count, and fires star effects straight away. startRunnableAnim
 * starts a one-second loop on handler that dequeues a scene only while currentSuperSceneInfo is
 * null and also drains the lollipop count. Scenes play either as effect classes through the
 * OpenGLFragment found in the hosting activity or as frame animations built from unpacked image
 * folders and overlaid on rootView. Every player path sets currentSuperSceneInfo back to null when
 * it ends or cannot run, and that is what lets the next queued scene start.
 */
package com.quadania.dudu.ui.home.module.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.ui.home.module.animation.gdxeffect.BaseGdxEffect;
import com.quadania.dudu.ui.home.module.animation.gdxeffect.CherryFallEffect;
import com.quadania.dudu.ui.home.module.animation.gdxeffect.ConfessionFireworkEffect;
import com.quadania.dudu.ui.home.module.animation.gdxeffect.GoodBoatEffect;
import com.quadania.dudu.ui.home.module.animation.gdxeffect.IloveUEffect;
import com.quadania.dudu.ui.home.module.animation.gdxeffect.LollipopEffect;
import com.quadania.dudu.ui.home.module.animation.gdxeffect.StarEffect;
import com.quadania.dudu.ui.home.module.animation.gdxeffect.StarPayEffect;
import com.quadania.dudu.ui.home.module.animation.gdxeffect.XmasParty;
import com.quadania.dudu.ui.publiclive.module.animation.LiveAnimModule;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;

import org.liushui.mycommons.android.util.McDimenUtil;

/**
 * 使用Gdx实现超值礼物的方案
 *
 * 在主页播放
 */

public class SuperSceneGdxPlus {
    private static final String TAG = "SuperSceneGdxPlus";

    /**
     * Points at the most recently constructed instance; being weak, it does not keep that instance
     * or its views alive.
     */
    public static WeakReference<SuperSceneGdxPlus> weekInstance;
    /**
     * Running total of lollipop pieces (scene 3) not yet played. It only grows while fragment is
     * non-null, and startLollipopAnim drains it in chunks on each loop tick.
     */
    Integer lollipopCount = 0;
    /**
     * The queued scene that is playing now. While it is non-null, startSuperAnim dequeues nothing,
     * so queued effects never overlap.
     */
    private LiveAnimModule.LiveSceneItem currentSuperSceneInfo = null;

    // 进入超值动画队列的礼物
    int[] giftId = {32 /*神印*/, 37 /*樱桃雨*/, 93/* ILoveU*/, 94/*Good Boat*/, 97/*New Year*/, 126/*带你飞*/, 127/*一炮而红*/};

    private Context context;

    /**
     * FIFO of scenes waiting to play: onReceiveGift appends at the tail and startSuperAnim takes
     * from the head.
     */
    LinkedList<LiveAnimModule.LiveSceneItem> superSceneQueue;
    OpenGLFragment fragment;
    RelativeLayout rootView;

    /**
     * Created with no looper argument, so it runs the loop on the thread that constructed this
     * object.
     */
    private final Handler handler = new Handler();

    /**
     * rootView's context must be an AppCompatActivity holding R.id.gdx_fragment. If the cast or
     * lookup fails, the exception is swallowed and fragment stays null, which turns off queueing,
     * the loop and the star effects.
     */
    public SuperSceneGdxPlus(RelativeLayout rootView) {
        context = rootView.getContext();
        this.rootView = rootView;
        superSceneQueue = new LinkedList<>();
        try {
            fragment = (OpenGLFragment) ((android.support.v7.app.AppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.gdx_fragment);
        } catch (Exception e) {
        }
        if (fragment != null) {
            // Registers all eight effect classes that this class later passes to playAnim.
            fragment.useEffect(GoodBoatEffect.class, IloveUEffect.class, CherryFallEffect.class, XmasParty.class, LollipopEffect.class,
                    ConfessionFireworkEffect.class, StarEffect.class, StarPayEffect.class);
        }

        weekInstance = new WeakReference<SuperSceneGdxPlus>(this);
    }

    /**
     * The first tick runs 500 ms after the call, and runnableAnim then reposts itself every 1000
     * ms. Each call posts the runnable again, so calling this twice runs two interleaved loops.
     */
    public void startRunnableAnim() {
        if (fragment != null) {
            handler.postDelayed(runnableAnim, 500);
        }
    }

    /**
     * Queueing and lollipop counting happen only when fragment exists. For example, scene 60 with
     * sceneNum 9 is dropped, but 12 is queued. Scene 3 with sceneNum 5 is ignored, while 15 adds
     * 15 to lollipopCount.
     */
    public void onReceiveGift(LiveAnimModule.LiveSceneItem scene) {
        if (fragment != null) {
            // 只处理列表内的礼物
            for (int id : giftId) {
                if (scene.sceneId == id) {
                    superSceneQueue.add(scene);
                    break;
                }
            }

            // 爆竹数量不少于10才播放
            if (scene.sceneId == 60 && scene.sceneNum >= 10) {
                superSceneQueue.add(scene);
            }
            if (scene.sceneId == 3) {
                if (scene.sceneNum >= 10) {
                    synchronized (lollipopCount) {
                        lollipopCount += scene.sceneNum;
                    }
                }
            }
        }

        // These star triggers play at once and bypass both the queue and currentSuperSceneInfo, so
        // they can overlap a queued scene. Gold needs 121 with 100 or more, pink needs 120 with 10
        // or more, and 999 needs no minimum.
        if (scene.sceneId == 121 && scene.sceneNum >= 100) {
            // 金色星星
            startSportAnim(false);
        } else if (scene.sceneId == 120 && scene.sceneNum >= 10) {
            // 粉色星星
            startSportAnim(true);
        } else if (scene.sceneId == 999) {
            // 通天塔
            startSportAnim();
        }
    }

    /**
     * true selects StarPayEffect (pink star, scene 120) and false selects StarEffect (gold star,
     * scene 121), each passed the value 30.
     */
    private void startSportAnim(boolean isSmall) {
        if (fragment == null) {
            return;
        }
        if (isSmall) {
            fragment.playAnim(StarPayEffect.class, 30, null);
        } else {
            fragment.playAnim(StarEffect.class, 30, null);
        }
    }

    /**
     * Scene 999 fires StarEffect three times back to back, each with the value 50.
     */
    private void startSportAnim() {
        if (fragment == null) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            fragment.playAnim(StarEffect.class, 50, null);
        }
    }

    /**
     * Reads a snapshot of the count and then subtracts only what it actually played, so lollipops
     * added between the read and the subtraction stay for the next tick. fragment is not checked
     * here because the loop and the count only run while fragment is non-null.
     */
    private void startLollipopAnim() {
        int size = 0;
        synchronized (lollipopCount) {
            size = lollipopCount;
        }
        if (size < 10) {
            return;
        }

        // Lollipops play in chunks of at most 66. For 150: area 2, so two plays of 66, then the
        // remainder 18, and 150 is subtracted. For 300: area 4 exceeds 3, so only three plays of
        // 66 run and 102 is left for the next tick. For 40: one play of 40.
        int lollipopSize = 66;
        if (size > lollipopSize) {
            int area = size / lollipopSize;
            // A count of 264 gives area 4 and takes this capped branch. A count of 250 gives area
            // 3 and falls to the else branch, playing 66×3 plus 52.
            if (area> 3) {
                for (int i = 0; i < 3; i++) {
                    fragment.playAnim(LollipopEffect.class, lollipopSize, null);
                }
                // 减少到最多三倍的66,198
                this.removeLollipopCount(lollipopSize * 3);

            } else {
                for (int i = 0; i < area; i++) {
                    fragment.playAnim(LollipopEffect.class, lollipopSize, null);
                }
                int m = size % lollipopSize;
                if (m!= 0) {
                    fragment.playAnim(LollipopEffect.class, m, null);
                }
                this.removeLollipopCount(size);
            }
            return;
        }

        fragment.playAnim(LollipopEffect.class, size, null);
        this.removeLollipopCount(size);

    }

    /**
     * Subtracts the amount played rather than zeroing the count, which keeps lollipops that
     * arrived during startLollipopAnim.
     */
    private void removeLollipopCount(int size) {
        synchronized (lollipopCount) {
            lollipopCount -= size;
        }

    }

    Runnable runnableAnim = new Runnable() {
        @Override
        public void run() {
            // Stops the loop for good once the activity is finishing or destroyed, because nothing
            // reposts it after the return.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                    return;
                }
            }
            // Each tick tries the queue first and then the lollipop backlog, so one queued scene
            // and lollipop chunks can start on the same tick.
            startSuperAnim();

            startLollipopAnim();

            //分批启特动
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Runs on every tick but starts something only when the slot is free and the queue is not
     * empty. The chosen player then owns currentSuperSceneInfo until it clears it.
     */
    private void startSuperAnim() {
        if(fragment == null){
            return;
        }
        if (currentSuperSceneInfo == null) {
            if (superSceneQueue != null && superSceneQueue.size() >= 1) {
                currentSuperSceneInfo = superSceneQueue.removeFirst();
                // 开始动画
                Log.d(TAG, "startSuperAnim: " + currentSuperSceneInfo.sceneId);
                // Each case starts one player and leaves the slot held. The default case frees the
                // slot right away, so an id with no player cannot stall the queue.
                switch (currentSuperSceneInfo.sceneId) {
                    case 32: { //神印
                        godStamp();
                        break;
                    }
                    case 37: { //樱桃雨
                        cherryRainAnim();
                        break;
                    }

                    case 60: { //爆竹
                        firecrackerAnim();
                        break;
                    }

                    case 93: {//ILoveU
                        iloveuAnim();
                        break;
                    }

                    case 94: {//Good Boat
                        goodBoatAnim();
                        break;
                    }

                    case 97: { //New Year
                        xmasAnim();
                        break;
                    }

                    case 127: {//一炮而红
                        redCannon();
                        break;
                    }

                    case 126: {//带你飞
                        takeYouFly();
                        break;
                    }

                    default: {
                        currentSuperSceneInfo = null;
                        break;
                    }

                }
            }
        }
    }

    //神印
    private void godStamp() {
        // The frames live in a folder named by the stored zip name for gift 32, under the image
        // path.
        final String fileZipName = DuduSharePreferences.getGiftZipFileName(32);
        File file = new File(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + fileZipName);
        // The effect only runs when the unpacked folder holds exactly 40 files, matching stamp_1
        // to stamp_40 loaded below. Otherwise nothing is shown and currentSuperSceneInfo is
        // released.
        if (file.exists() && file.listFiles().length == 40) {
            // The 40 PNG decodes run in doInBackground to keep them off the main thread.
            // onPostExecute, which runs on the main thread, attaches the view.
            new AsyncTask<Object, Object, AnimationDrawable>() {
                @Override
                protected AnimationDrawable doInBackground(Object... params) {
                    Log.d(TAG, "doInBackground: 加载神印");
                    AnimationDrawable stamp = new AnimationDrawable();
                    // Loads stamp_1.png through stamp_40.png at 100 ms each, which makes a
                    // 4-second cycle that matches the 4000 ms the view stays on screen.
                    for (int i = 1; i < 41; i++) {
                        Drawable frame = Drawable.createFromPath(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + fileZipName + File.separator + "stamp_" + i + ".png");
                        stamp.addFrame(frame, 100);
                    }


                    return stamp;
                }

                @Override
                protected void onPostExecute(final AnimationDrawable animationDrawable) {
                    final ImageView imageView = new ImageView(rootView.getContext());
                    // A fixed 724×774 pixel view, not dp, centred in rootView.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(724, 774);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setImageDrawable(animationDrawable);

                    rootView.addView(imageView, params);
                    Log.d(TAG, "onPostExecute: 添加神印");
                    animationDrawable.start();
                    // Removal and release of the slot are tied to a fixed 4000 ms delay, not to
                    // the end of the animation.
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "run: 移除神印");
                            rootView.removeView(imageView);

                            currentSuperSceneInfo = null;
                        }
                    }, 4000);

                }
            }.execute();
        } else {
            Log.d(TAG, "godStamp: 神印动画帧数量不足40");
            currentSuperSceneInfo = null;
        }

    }

    //带你飞
    private void takeYouFly() {
        // Frames come from the folder for gift 126 and are ordered by framesInOrder instead of by
        // hard-coded file names.
        final String fileZipName = DuduSharePreferences.getGiftZipFileName(126);
        File file = new File(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + fileZipName);
        // Requires exactly 20 files. Frames are then taken in numeric name order, and
        // files that fail to decode are skipped.
        if (file.exists() && file.listFiles().length == 20) {
            new AsyncTask<File, Object, AnimationDrawable>() {
                @Override
                protected AnimationDrawable doInBackground(File... files) {
                    File fp = files[0];
                    Log.d(TAG, "doInBackground: 加载带你飞");
                    AnimationDrawable plan = new AnimationDrawable();

                    // Numeric ordering puts frame_10 after frame_9, where a plain name sort would
                    // place it before frame_2.
                    File[] frames = framesInOrder(fp);
                    for (int i = 0; i < frames.length; i++) {
                        File f = frames[i];
                        Drawable frameDrawable = Drawable.createFromPath(f.getAbsolutePath());
                        if (frameDrawable != null)
                            plan.addFrame(frameDrawable, 100);
                    }
                    // 20 frames at 100 ms make a 2-second loop, so it plays about twice in the
                    // 4000 ms before stop and removal.
                    plan.setOneShot(false);
                    return plan;
                }

                @Override
                protected void onPostExecute(final AnimationDrawable animationDrawable) {
                    final ImageView imageView = new ImageView(rootView.getContext());
                    // 300 dp square, converted to pixels, centred in rootView.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(McDimenUtil.dp2Px(300), McDimenUtil.dp2Px(300));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setImageDrawable(animationDrawable);

                    rootView.addView(imageView, params);
                    Log.d(TAG, "onPostExecute: 添加带你飞");
                    animationDrawable.start();
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "run: 移除带你飞");
                            animationDrawable.stop();
                            rootView.removeView(imageView);

                            currentSuperSceneInfo = null;
                        }
                    }, 4000);
                }
            }.execute(file);
        } else {
            Log.d(TAG, "takeYouFly: 带你飞动画帧数量不足20");
            currentSuperSceneInfo = null;
        }
    }

    //一炮而红
    private void redCannon() {
        // Loads the gift 127 folder the same way as takeYouFly. 26 frames at 100 ms make a
        // 2.6-second loop, cut off at 4000 ms.
        final String fileZipName = DuduSharePreferences.getGiftZipFileName(127);
        File file = new File(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + fileZipName);
        // Requires exactly 26 files in the folder, loaded in numeric name order.
        if (file.exists() && file.listFiles().length == 26) {
            new AsyncTask<File, Object, AnimationDrawable>() {
                @Override
                protected AnimationDrawable doInBackground(File... files) {
                    File fp = files[0];
                    Log.d(TAG, "doInBackground: 加载带你飞");
                    AnimationDrawable plan = new AnimationDrawable();

                    File[] frames = framesInOrder(fp);
                    for (int i = 0; i < frames.length; i++) {
                        File f = frames[i];
                        Drawable frameDrawable = Drawable.createFromPath(f.getAbsolutePath());
                        if (frameDrawable != null)
                            plan.addFrame(frameDrawable, 100);
                    }
                    plan.setOneShot(false);
                    return plan;
                }

                @Override
                protected void onPostExecute(final AnimationDrawable animationDrawable) {
                    final ImageView imageView = new ImageView(rootView.getContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(McDimenUtil.dp2Px(300), McDimenUtil.dp2Px(300));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setImageDrawable(animationDrawable);

                    rootView.addView(imageView, params);
                    Log.d(TAG, "onPostExecute: 添加一炮而红");
                    animationDrawable.start();
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "run: 移除一炮而红");
                            animationDrawable.stop();
                            rootView.removeView(imageView);

                            currentSuperSceneInfo = null;
                        }
                    }, 4000);
                }
            }.execute(file);
        } else {
            Log.d(TAG, "redCannon: 一炮而红动画帧数量不足26");
            currentSuperSceneInfo = null;
        }
    }

    //爆竹
    private void firecrackerAnim() {
        final String fileZipName = DuduSharePreferences.getGiftZipFileName(60);
        File file = new File(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + fileZipName);
        // Requires exactly 15 files, loaded by fixed names firecracker_1.png through
        // firecracker_15.png. 15 frames at 100 ms make a 1.5-second cycle, shown in a 276×512
        // pixel view for 4000 ms.
        if (file.exists() && file.listFiles().length == 15) {
            new AsyncTask<Object, Object, AnimationDrawable>() {
                @Override
                protected AnimationDrawable doInBackground(Object... params) {
                    Log.d(TAG, "doInBackground: 加载爆竹");
                    AnimationDrawable firecracker = new AnimationDrawable();
                    for (int i = 1; i < 16; i++) {
                        Drawable frame = Drawable.createFromPath(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + fileZipName + File.separator + "firecracker_" + i + ".png");
                        firecracker.addFrame(frame, 100);
                    }
                    return firecracker;
                }

                @Override
                protected void onPostExecute(final AnimationDrawable animationDrawable) {
                    final ImageView imageView = new ImageView(rootView.getContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(276, 512);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setImageDrawable(animationDrawable);

                    rootView.addView(imageView, params);
                    Log.d(TAG, "onPostExecute: 添加爆竹");
                    animationDrawable.start();
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "run: 移除爆竹");
                            rootView.removeView(imageView);
                            currentSuperSceneInfo = null;
                        }
                    }, 4000);
                }
            }.execute();
        } else {
            Log.d(TAG, "godStamp: 爆竹动画帧数量不足15");
            currentSuperSceneInfo = null;
        }

    }

    /** The folder's frame files in numeric name order. */
    private static File[] framesInOrder(File dir) {
        // Sorts the folder listing in place by the number found in each file name.
        File[] frames = dir.listFiles();
        Arrays.sort(frames, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                long a = frameIndex(o1);
                long b = frameIndex(o2);
                // If two names carry the same number, the full names decide the order. Names with
                // no usable digits get -1 and so sort before every numbered frame.
                return a != b ? (a < b ? -1 : 1) : o1.getName().compareTo(o2.getName());
            }
        });
        return frames;
    }

    /**
     * Joins every digit in the name into one number, so "stamp_12.png" gives 12 and "a1b2.png"
     * gives 12 as well.
     */
    private static long frameIndex(File f) {
        String digits = f.getName().replaceAll("\\D", "");
        // 18 digits is below the 19-digit length of Long.MAX_VALUE, so parseLong cannot overflow.
        // Longer or digit-free names return -1 instead of throwing.
        if (digits.isEmpty() || digits.length() > 18) {
            return -1;
        }
        return Long.parseLong(digits);
    }

    //goodboat
    private void goodBoatAnim() {
        // Unlike the folder-based players, this frees the slot only when the effect reports
        // onPlayFinish. If that callback never comes, the queue stays blocked.
        fragment.playAnim(GoodBoatEffect.class, new BaseGdxEffect.OnStateListener() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onPlayFinish() {
                currentSuperSceneInfo = null;
            }
        });
    }

    //IloveU
    private void iloveuAnim() {
        // Scene 93. The slot stays held until IloveUEffect reports that it has finished.
        fragment.playAnim(IloveUEffect.class, new BaseGdxEffect.OnStateListener() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onPlayFinish() {
                currentSuperSceneInfo = null;
            }
        });
    }

    //樱桃
    private void cherryRainAnim() {
        // Scene 37. The slot stays held until CherryFallEffect reports that it has finished.
        fragment.playAnim(CherryFallEffect.class, new BaseGdxEffect.OnStateListener() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onPlayFinish() {
                currentSuperSceneInfo = null;
            }
        });
    }

    //新年礼包 (年兽来了)
    private void xmasAnim() {
        // Scene 97. The slot stays held until XmasParty reports that it has finished.
        fragment.playAnim(XmasParty.class, new BaseGdxEffect.OnStateListener() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onPlayFinish() {
                currentSuperSceneInfo = null;
            }
        });
    }

    /**
     * Plays outside the queue and leaves currentSuperSceneInfo unchanged. stopConfessionFirework
     * ends the same effect class.
     */
    public void playConfessionFirework() {
        fragment.playAnim(ConfessionFireworkEffect.class, null);
    }

    public void stopConfessionFirework() {
        fragment.stopAnim(ConfessionFireworkEffect.class);
    }
}
