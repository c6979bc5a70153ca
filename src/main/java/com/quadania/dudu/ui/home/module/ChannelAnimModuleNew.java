/*
 * Plays the overlay animations of a channel screen: combo gift banners in two lanes, a single
 * banner for special gifts, user-entry fades, mount frame loops, scrolling broadcast messages,
 * red-packet countdowns and full-frame gift effects. Incoming server objects are turned into queue
 * entries, one queue per kind. Most kinds show one item at a time behind a running flag, and the
 * end callback of each animation clears the flag and pulls the next item. The two gift lanes work
 * differently: a Handler runnable polls them every 200 ms, a lock blocks the lane while a hit
 * animation plays, and countdown timers slide the banner out once the lane goes quiet. Callers
 * must hand over the views through the setters and call setSuperSceneContainer before
 * startRunnableAnim or any gift receipt, because every received gift is also forwarded to that
 * full-screen scene player.
 */
package com.quadania.dudu.ui.home.module;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.resp.inner.NotifyPersentSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserJoinChannelRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerSceneRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DataCache;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.core.image.ImageLoaderItem;
import com.quadania.dudu.module.emoji.DuduEmojiWealthRes;
import com.quadania.dudu.module.emoji.DuduSceneHelper;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.home.ChannelActivity;
import com.quadania.dudu.ui.home.module.animation.SuperSceneGdxPlus;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.publiclive.PublicLiveWatchActivity;
import com.quadania.dudu.ui.publiclive.module.animation.LiveAnimModule;
import com.quadania.dudu.ui.publiclive.widget.CenteredImageSpan;
import com.quadania.dudu.ui.publiclive.widget.MagicTextView;
import com.quadania.dudu.ui.publiclive.widget.ScrollTextView;
import com.quadania.dudu.ui.publiclive.widget.StrokeTextView;
import com.quadania.dudu.util.CountDownTimer;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.newdudu.bus.RxBus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.liushui.mycommons.android.util.McDimenUtil;

import pl.droidsonroids.gif.GifImageView;

public class ChannelAnimModuleNew {

    private static final String TAG = "ChannelAnimModuleNew";

    Context context;
    Activity activity;
    ViewGroup container;

    /**
     * Step, in dp, for the multi-button groups: level 1 rises by 55 dp and level 2 by twice that,
     * 110 dp.
     */
    private static final int DEFAULT_DISTANCE = 55;

    /**
     * Used both as the fade time of the mount views and as the duration of the multi-button
     * show/hide sets.
     */
    private static final int ALPHA_DURATION = 200;
    /**
     * Time each frame is shown, in ms, for the mount and gift frame animations; the mount display
     * time is also derived from it.
     */
    private static final int FRAME_DURATION = 200;

    /**
     * Built by setMutiView; null until then, so mutiBtnOpen and mutiBtnClose must not be called
     * before it.
     */
    private AnimatorSet asShow;
    private AnimatorSet asHide;

    /**
     * Both set through setJumpTag; the broadcast click handler compares a message's channel with
     * currentChannelId and skips click handling entirely when tag is 3.
     */
    int currentChannelId;
    int tag;

    View persentSceneContainerView;//消息的容器

    View sceneView1;//普通礼物礼物布局1
    View sceneView2;//普通礼物礼物布局2
    View specialView;//特殊礼物布局
    View userJoinView; //用户进场布局
    View persentSceneView;//全局消息的布局

    /**
     * Set by setMountView; showGuardMount does nothing while either of them is null.
     */
    ImageView ivMount;
    TextView tvMount;

    /**
     * Host for startFrameAnim; its view tag holds the running AnimationDrawable so that
     * stopFrameAnim can find and stop it.
     */
    ImageView ivFrame;

    /**
     * Working copy of the broadcast text of the current message; getScanChannel cuts the channel
     * tags out of it before getScanSsb colors it.
     */
    private String originStr;

    /**
     * Accumulator that the getScanSsb recursion appends to; initPersentSceneInfo replaces it with
     * a new builder for each message.
     */
    SpannableStringBuilder ssbStr;

    /**
     * Created by setSuperSceneContainer; receives every gift and the sport item.
     */
    SuperSceneGdxPlus superScenePlus;

    /**
     * Filled in the constructor but not read by the lane logic, which uses sceneQueueA and
     * sceneQueueB below.
     */
    List<LiveSceneItem> sceneQueue;//普通礼物队列
    List<LiveSceneItem> specialSceneQueue;//特殊礼物队列
    /**
     * Pending items for lane 1 (sceneView1) and lane 2 (sceneView2); onReceiveSceneInfo chooses
     * the lane and the 200 ms poll drains it.
     */
    LinkedList<LiveSceneItem> sceneQueueA = new LinkedList<>();
    LinkedList<LiveSceneItem> sceneQueueB = new LinkedList<>();
    /**
     * Mounts that arrive while one is playing; showGuardMount polls the next one when its display
     * time ends.
     */
    LinkedList<MountObj> mountQueue = new LinkedList<>();
    LinkedList<LiveSceneItem> superSceneQueue;//豪华礼物队列

    List<NotifyUserJoinChannelRespObj> userJoinChannelInfoQuene;//刷新用户粉丝，游客的队列 ，刷新进场动画队列
    List<NotifyPersentSceneRespObj> notifyPersentSceneInfoQuene;//刷新大喇叭的队列

    /**
     * One subscription and one swing animator are added per startRedpacktAnim call; stopCount
     * removes the subscription and stopRedpacketAnim removes the oldest animator.
     */
    List<Disposable> rpSsList = new ArrayList<>();
    List<ObjectAnimator> rpAnimList = new ArrayList<>();

    private final String DEFALT_FONT = "#FFFFFF";

    private RelativeLayout hit_group_one;//点击效果的整体界面
    private MagicTextView txt_x123_one;//默认x1 点几次就是几 修改成x1,x2,x3...1,2,3...都是用MagicTextView
    private RelativeLayout hit_group_sec;
    private MagicTextView txt_x123_sec;

    //是否正在执行第一个礼物动画
    boolean isFirstRun = false;
    //是否正在执行第二个礼物动画
    boolean isSecondRun = false;
    //是否正在执行多个礼物在一起的礼物动画
    boolean isSpecialRun = false;
    //是否是第二个布局在点击
    boolean isSecHitGift = false;
    //是否有用户进场动画了
    boolean isUserJoinViewRun = false;
    //是否全局消息已经开始运行
    boolean isPersentSceneViewRun = false;
    //坐骑是否显示
    boolean isMountRunning = false;
    //view初始位置
    private float x1 = 0, y1 = 0, x2 = 0, y2 = 0, xx = 0, yy = 0, startX = 0, startY = 0;
    //记录当前正在执行的小礼物动画
    LiveSceneItem currentSceneInfo = null;
    //记录当前正在执行的大礼物动画
    LiveSceneItem currentSpecialSceneInfo = null;
    //记录上一次执行礼物的信息
    private LiveSceneItem firstCurrentSceneItem = null;
    private LiveSceneItem secondCurrentSceneItem = null;
    //进行锁定
    boolean anim1Lock = false;
    boolean anim2lock = false;

    /**
     * Created without a Looper argument, so it posts to the thread that builds this object;
     * runnableAnim is the only thing posted to it.
     */
    private final Handler handler = new Handler();
    /**
     * Polls both gift lanes every 200 ms on the main thread until the Activity is finishing or
     * destroyed. It is first posted by startRunnableAnim.
     */
    private Runnable runnableAnim = new Runnable() {
        @Override
        public void run() {
            if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))
                return;
            startSceneAnimA();
            startSceneAnimB();
            // Reposting from inside run keeps one 200 ms loop; each further startRunnableAnim call
            // would post the same runnable again and start an extra loop.
            handler.postDelayed(this, 200);
        }
    };
    //设置时间
    private int delayTime1 = 800;
    private int delayTime2 = 800;
    private int specialDelayTime = 2000;
    private int delayTime11 = 3000;
    private int delayTime22 = 3000;

    /**
     * Lane 1 exit timer for combo items: built with a 3000 ms span and a 1000 ms tick, its ticks
     * do nothing and its finish slides sceneView1 out. Each hit animation cancels it first and
     * restarts it when the hit ends, so the banner stays until 3000 ms after the last hit.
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

    /**
     * Lane 2 counterpart of timer11, acting on sceneView2.
     */
    private CountDownTimer timer22 = new CountDownTimer(delayTime22, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            doDisappearAnimation(sceneView2);
        }
    };

    /**
     * Lane 1 exit timer for items with zero hits, built with 800 ms; doNoClickAnim starts it after
     * the slide-in ends.
     */
    private CountDownTimer timer1 = new CountDownTimer(delayTime1, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            doDisappearAnimation(sceneView1);
        }
    };

    /**
     * Lane 2 counterpart of timer1, acting on sceneView2.
     */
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
     * Special banner exit timer, built with 2000 ms; doSpecialAnim starts it and its finish leads
     * to the next special item.
     */
    private CountDownTimer timerSpecial = new CountDownTimer(specialDelayTime, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            doSpecialDisappearAnimation(specialView);
        }
    };

    /**
     * Only the queues are created here; views, the scene player and the button animations come
     * later through the setters.
     */
    public ChannelAnimModuleNew(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;

        sceneQueue = new LinkedList<>();
        specialSceneQueue = new LinkedList<>();
        superSceneQueue = new LinkedList<>();
        userJoinChannelInfoQuene = new LinkedList<>();
        notifyPersentSceneInfoQuene = new LinkedList<>();
    }

    public void setSupportView(ViewGroup container) {
        this.container = container;
    }

    /**
     * Both lane views must be set before startRunnableAnim, because the polling loop initializes
     * and animates them as soon as a lane has items.
     */
    public void setSceneView(View sceneView1, View sceneView2) {
        this.sceneView1 = sceneView1;
        this.sceneView2 = sceneView2;
    }

    public void setSpecialSceneView(View specialView) {
        this.specialView = specialView;
    }

    public void setUserJoinView(View userJoinView) {
        this.userJoinView = userJoinView;
    }

    public void setPersentSceneView(View persentSceneView, View persentSceneContainerView) {
        this.persentSceneView = persentSceneView;
        this.persentSceneContainerView = persentSceneContainerView;
    }

    /**
     * Must be called before startRunnableAnim and before any gift arrives; otherwise those calls
     * reach a null player.
     */
    public void setSuperSceneContainer(RelativeLayout superSceneContainer) {
        this.superScenePlus = new SuperSceneGdxPlus(superSceneContainer);
    }

    /**
     * The broadcast click handler reads these, so they should be set before broadcast messages
     * arrive.
     */
    public void setJumpTag(int tag, int currentChannelId) {
        this.tag = tag;
        this.currentChannelId = currentChannelId;
    }

    public void setMountView(ImageView ivMount, TextView tvMount) {
        this.ivMount = ivMount;
        this.tvMount = tvMount;
    }

    /**
     * Builds the show and hide sets once for the three given views; later opens and closes replay
     * those same sets.
     */
    public void setMutiView(View ivMutiAction, View groupLevel1, View groupLevel2) {
        initMutiShowAnim(ivMutiAction, groupLevel1, groupLevel2);
        initMutiHideAnim(ivMutiAction, groupLevel1, groupLevel2);
    }
    public void setFrameView(ImageView ivFrame) {
        this.ivFrame = ivFrame;
    }

    /**
     * The two groups move up by 55 dp and 110 dp, fade in and widen from 10% to full width, while
     * the action view turns by -135 degrees.
     */
    private void initMutiShowAnim(View ivMutiAction, View groupLevel1, View groupLevel2) {
        com.nineoldandroids.animation.ObjectAnimator oa1 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(ivMutiAction, "rotation", 0f, -135f);
        com.nineoldandroids.animation.ObjectAnimator oa2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(groupLevel1, "translationY", -McDimenUtil.dp2Px(DEFAULT_DISTANCE));
        com.nineoldandroids.animation.ObjectAnimator oa3 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(groupLevel1, "alpha", 0f, 1f);
        com.nineoldandroids.animation.ObjectAnimator oa3x = com.nineoldandroids.animation.ObjectAnimator.ofFloat(groupLevel1, "scaleX", 0.1f, 1f);
        com.nineoldandroids.animation.ObjectAnimator oa4 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(groupLevel2, "translationY", -McDimenUtil.dp2Px(DEFAULT_DISTANCE) * 2);
        com.nineoldandroids.animation.ObjectAnimator oa5 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(groupLevel2, "alpha", 0f, 1f);
        com.nineoldandroids.animation.ObjectAnimator oa5x = com.nineoldandroids.animation.ObjectAnimator.ofFloat(groupLevel2, "scaleX", 0.1f, 1f);
        asShow = new AnimatorSet();
        asShow.setDuration(ALPHA_DURATION);
        asShow.setInterpolator(new AccelerateDecelerateInterpolator());
        asShow.playTogether(oa2, oa3, oa3x);
        asShow.playTogether(oa4, oa5, oa5x);
        // The seven animators are added with no ordering between them, so they all start together
        // and each runs for ALPHA_DURATION, 200 ms.
        asShow.play(oa1);
    }

    /**
     * Mirrors the show set: translations go back to 0, the groups fade and narrow to 10%, and the
     * rotation returns from -135 to 0 degrees.
     */
    private void initMutiHideAnim(View ivMutiAction, View groupLevel1, View groupLevel2) {
        com.nineoldandroids.animation.ObjectAnimator oa1 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(ivMutiAction, "rotation", -135f, 0f);
        com.nineoldandroids.animation.ObjectAnimator oa2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(groupLevel1, "translationY", 0f);
        com.nineoldandroids.animation.ObjectAnimator oa3 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(groupLevel1, "alpha", 1f, 0f);
        com.nineoldandroids.animation.ObjectAnimator oa3x = com.nineoldandroids.animation.ObjectAnimator.ofFloat(groupLevel1, "scaleX", 1f, 0.1f);
        com.nineoldandroids.animation.ObjectAnimator oa4 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(groupLevel2, "translationY", 0f);
        com.nineoldandroids.animation.ObjectAnimator oa5 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(groupLevel2, "alpha", 1f, 0f);
        com.nineoldandroids.animation.ObjectAnimator oa5x = com.nineoldandroids.animation.ObjectAnimator.ofFloat(groupLevel2, "scaleX", 1f, 0.1f);
        asHide = new AnimatorSet();
        asHide.setDuration(ALPHA_DURATION);
        asHide.setInterpolator(new AccelerateDecelerateInterpolator());
        asHide.playTogether(oa2, oa3, oa3x);
        asHide.playTogether(oa4, oa5, oa5x);
        asHide.play(oa1);

    }

    /**
     * The first poll runs 500 ms later; the scene player is started here too, so
     * setSuperSceneContainer must have been called first.
     */
    public void startRunnableAnim() {
        handler.postDelayed(runnableAnim, 500);
        superScenePlus.startRunnableAnim();
    }

    //接收到背景信息的通知---------------------------------------
    //大喇叭消息通知
    public void onReceivePersentSceneInfo(NotifyPersentSceneRespObj notifyPersentSceneRespObj) {
        // The message is queued first; startPersentSceneAnim then shows it at once if no broadcast
        // is scrolling, otherwise it waits for the end of the current scroll.
        notifyPersentSceneInfoQuene.add(notifyPersentSceneRespObj);
        startPersentSceneAnim();
    }

    //用户进场，或刷新粉丝通知
    public void onReceiveUserJoinInfo(NotifyUserJoinChannelRespObj notifyUserJoinChannelRespObj) {
        userJoinChannelInfoQuene.add(notifyUserJoinChannelRespObj);
        startUserJoinAnim();
        // A mount type of 0 means the entry gets only the fade banner and no mount animation.
        if (notifyUserJoinChannelRespObj.eMountType != 0) {
            doMountAnim(notifyUserJoinChannelRespObj.eMountType, notifyUserJoinChannelRespObj.channelNickName);
        }
    }

    /**
     * Plays at once if no mount is showing; otherwise the type and name are queued and played in
     * arrival order as each mount finishes.
     */
    public void doMountAnim(int mountType, String userName) {
        if (!isMountRunning) {
            showGuardMount(mountType, userName);
        } else {
            MountObj mountObj = new MountObj();
            mountObj.mountType = mountType;
            mountObj.userName = userName;
            mountQueue.offer(mountObj);
        }
    }

    //特殊礼物的接收
    public void onReceiveSpecialScene(RecvPresentSingerSceneRespObj obj) {
        LiveSceneItem item = new LiveSceneItem();
        item.imgUrl = DuduSceneHelper.getInstance().getSceneImageUrl(obj.sceneId);
        item.sceneId = obj.sceneId;
        item.sceneName = obj.sceneName;
        item.sceneNum = obj.sceneNum;
        item.hits = obj.sceneGroup;
        item.presenterId = obj.presenterId;
        item.presenterName = obj.presenterName;
        // Special gifts go through their own queue and banner, separate from the two combo lanes,
        // and are also sent to the full-screen player.
        specialSceneQueue.add(item);
        startSpecialSceneAnim();
        superScenePlus.onReceiveGift(item);
    }

    //普通礼物的接收
    public void onReceiveSceneInfo(RecvPresentSingerSceneRespObj obj) {
        LiveSceneItem item = new LiveSceneItem();
        item.imgUrl = DuduSceneHelper.getInstance().getSceneImageUrl(obj.sceneId);
        item.sceneId = obj.sceneId;
        item.sceneName = obj.sceneName;
        item.sceneNum = obj.sceneNum;
        item.hits = obj.sceneGroup;
        item.presenterId = obj.presenterId;
        item.presenterName = obj.presenterName;

        // Lane choice for combos: an item joins lane A when A has no current item, or when it
        // matches, by equalsItemForHits and with nonzero hits, A's current item (A empty) or A's
        // last queued item. Failing that, lane B is tested with the matching rule, and otherwise
        // the item goes to the shorter queue.
        superScenePlus.onReceiveGift(item);

        //连击逻辑
        if (firstCurrentSceneItem == null ||
                        ((sceneQueueA.size() == 0 && firstCurrentSceneItem.equalsItemForHits(item) && item.hits != 0)
                                || (firstCurrentSceneItem != null && sceneQueueA.size() != 0 && sceneQueueA.getLast().equalsItemForHits(item) && item.hits != 0))) {
            sceneQueueA.add(item);
        } else {//进入不同的礼物队列
            if (secondCurrentSceneItem == null || ((sceneQueueA.size() == 0 && secondCurrentSceneItem.equalsItemForHits(item) && item.hits != 0) ||
                            (secondCurrentSceneItem != null && sceneQueueB.size() != 0 && sceneQueueB.getLast().equalsItemForHits(item) && item.hits != 0))) {
                sceneQueueB.add(item);

                return;//防止多赋值
            }
            // Fallback balance: with A holding 1 item and B holding 3, the item goes to A; on a
            // tie, such as 2 and 2, it goes to B.
            if (sceneQueueA.size() < sceneQueueB.size()) {//如果A小于B，则放到A队列去
                sceneQueueA.add(item);
            } else {
                sceneQueueB.add(item);
            }
        }
    }

    /**
     * Sends a fixed scene id of 999 only to the full-screen player; no lane banner is shown.
     */
    public void startSportAnim() {
        LiveAnimModule.LiveSceneItem item = new LiveAnimModule.LiveSceneItem();
        item.sceneId = 999;
        superScenePlus.onReceiveGift(item);
    }

    //-------------------------------------------------------------------

    /**
     * 展示坐骑
     *
     * @param mountType
     * @param userName
     */
    private void showGuardMount(int mountType, String userName) {
        // Returning here leaves isMountRunning false, so the next mount request tries to play at
        // once.
        if (tvMount == null || ivMount == null) {
            return;
        }

        // Number of passes over the frames; 1 unless the app config has an entry for this mount
        // type.
        int times = 1;
        if (DataCache.getInstance().getAppConfig() != null && DataCache.getInstance().getAppConfig().getMountItem(mountType) != null) {
            times = DataCache.getInstance().getAppConfig().getMountItem(mountType).mountTimes;
        }

        // Frames are read from a per-type folder named mount_<type>_; when the folder listing is
        // null, nothing plays and the flag stays false.
        final File localFolder = new File(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + File.separator + "mount_" + mountType + "_");
        final AnimationDrawable anim = new AnimationDrawable();
        if (localFolder.listFiles() == null) {
            return;
        }
        // Files are added in the order listFiles returns them; files that fail to decode are
        // skipped without taking a frame slot.
        for (int i = 0; i < localFolder.listFiles().length; i++) {
            Drawable drawable = Drawable.createFromPath(localFolder.listFiles()[i].getAbsolutePath());
            if (drawable != null) {
                anim.addFrame(drawable, FRAME_DURATION);
            }
        }
        anim.setOneShot(false);
        // Set only after frames are loaded, so a failing load never blocks the mount queue.
        isMountRunning = true;

        ivMount.setImageDrawable(anim);
        tvMount.setTextColor(0xFFFFFFFF);
        tvMount.setText(userName + "的坐骑");
        anim.start();
        ivMount.animate().alpha(1f).setDuration(ALPHA_DURATION);
        tvMount.animate().alpha(1f).setDuration(ALPHA_DURATION);
        // Display time is FRAME_DURATION × times × file count; with 10 files and times 2 that is
        // 200 × 2 × 10 = 4000 ms, after which the loop stops and the next queued mount starts.
        ivMount.postDelayed(new Runnable() {
            public void run() {
                anim.stop();
                isMountRunning = false;
                MountObj mountObj = mountQueue.poll();
                if (mountObj != null) {
                    showGuardMount(mountObj.mountType, mountObj.userName);
                }
            }
        }, FRAME_DURATION * times * localFolder.listFiles().length);

        // Fading out starts ALPHA_DURATION earlier, at 3800 ms in the example above, so the views
        // are transparent when the loop stops.
        ivMount.postDelayed(new Runnable() {
            public void run() {
                ivMount.animate().alpha(0f).setDuration(ALPHA_DURATION);
                tvMount.animate().alpha(0f).setDuration(ALPHA_DURATION);
            }
        }, FRAME_DURATION * times * localFolder.listFiles().length - ALPHA_DURATION);
    }
    //-------------------------------------------------------

    //------------------上层布局的动画------------------------
    //模板点击和动画

    //从队列中取出礼物信息并开始动画执行
    private void startSceneAnimA() {
        // While a hit animation of lane 1 plays, the lock keeps new combo items waiting in the
        // queue until a later 200 ms poll.
        if (anim1Lock) {
            return;
        }

        if (sceneQueueA == null || sceneQueueA.size() == 0) {
            return;
        }

        // The head is taken only when the lane is free or the head continues the combo now on
        // screen; a different gift waits until doDisappearAnimation resets firstCurrentSceneItem
        // to null.
        if (firstCurrentSceneItem == null || sceneQueueA.getFirst().equalsItemForHits(firstCurrentSceneItem)) {
            firstCurrentSceneItem = sceneQueueA.removeFirst();
        } else return;

        // First item of a banner: set up the view, then either slide in and show the hit count,
        // or, for zero hits, slide in and start the 800 ms exit timer.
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
            // Banner already visible: a further combo item only replays the hit-count pop, which
            // also restarts the 3000 ms exit timer.
            if (firstCurrentSceneItem.hits != 0) {
                doSceneView1HitAnimation(sceneView1, firstCurrentSceneItem);
            }
        }
    }

    /**
     * Lane 2 twin of startSceneAnimA, using sceneQueueB, secondCurrentSceneItem, isSecondRun and
     * anim2lock.
     */
    private void startSceneAnimB() {
        if (anim2lock) {
            return;
        }

        if (sceneQueueB == null || sceneQueueB.size() == 0) {
            return;
        }

        if (secondCurrentSceneItem == null || sceneQueueB.getFirst().equalsItemForHits(secondCurrentSceneItem)) {
            secondCurrentSceneItem = sceneQueueB.removeFirst();
        } else return;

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

    void initSceneView1(View root, LiveSceneItem sceneInfo) {

        // The current position is recorded and written back; doDisappearAnimation restores x1 and
        // y1 after sliding the banner up.
        x1 = root.getX();
        y1 = root.getY();

        root.setX(x1);
        root.setY(y1);

        GifImageView giftImage = (GifImageView) root.findViewById(R.id.quanmin_gift_pic);
        TextView nicknameTv = (TextView) root.findViewById(R.id.quanmin_user_nickname);
        TextView nicknameGift = (TextView) root.findViewById(R.id.quanmin_gift_name);
        CircleImageView userHeadImage = (CircleImageView) root.findViewById(R.id.quanmin_user_head);
        hit_group_one = (RelativeLayout) root.findViewById(R.id.hit_group);
        txt_x123_one = (MagicTextView) root.findViewById(R.id.txt_x123);

        ImageCacheUtils.loadImage(Urls.PL_HEADIMG + sceneInfo.presenterId, userHeadImage);//加载头像

        String imgUrl = DuduSceneHelper.getInstance().getSceneImageUrl(sceneInfo.sceneId);
        String sceneName = DuduSceneHelper.getInstance().getSceneName(sceneInfo.sceneId);
        if (imgUrl != null) {
            ImageCacheUtils.loadImage(imgUrl, giftImage, R.drawable.emoji_gift, false, false);
        }

        // With sceneNum 10 and a name of two characters the text is "送了10个" plus the name: chars 2
        // to 4 hold "10" and the last two hold the name, both colored.
        final SpannableString giftText = new SpannableString("送了" + sceneInfo.sceneNum + "个" + sceneName);
        giftText.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF00")), 2, 2 + String.valueOf(sceneInfo.sceneNum).length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        giftText.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF00")), giftText.length() - String.valueOf(sceneName).length(),
                giftText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        nicknameGift.setText(giftText);

        nicknameTv.setText(sceneInfo.presenterName);

        Log.d(TAG, "doSceneView1HitAnimation " + ChannelInnerModule.getInstance().getScenePrice(sceneInfo.sceneId)
                + " : " + sceneInfo.sceneNum + " : " + sceneInfo.hits);

        // Price × count above 10000 swaps in the special background, e.g. 500 × 30 = 15000; the
        // hit animation repeats the test with hits included.
        if (ChannelInnerModule.getInstance().getScenePrice(sceneInfo.sceneId) * sceneInfo.sceneNum > 10000) {
            Log.d(TAG, "initSceneView1: special_effects_bg6");
            root.findViewById(R.id.rl_user_gift).setBackgroundResource(R.drawable.special_effects_bg6);
        }
    }

    /**
     * Lane 2 twin of initSceneView1, recording x2 and y2 and filling hit_group_sec and
     * txt_x123_sec.
     */
    void initSceneView2(View root, LiveSceneItem sceneInfo) {

        x2 = root.getX();
        y2 = root.getY();

        root.setX(x2);
        root.setY(y2);

        GifImageView giftImage = (GifImageView) root.findViewById(R.id.quanmin_gift_pic);
        TextView nicknameTv = (TextView) root.findViewById(R.id.quanmin_user_nickname);
        TextView nicknameGift = (TextView) root.findViewById(R.id.quanmin_gift_name);
        CircleImageView userHeadImage = (CircleImageView) root.findViewById(R.id.quanmin_user_head);
        hit_group_sec = (RelativeLayout) root.findViewById(R.id.hit_group);
        txt_x123_sec = (MagicTextView) root.findViewById(R.id.txt_x123);

        ImageCacheUtils.loadImage(Urls.PL_HEADIMG + sceneInfo.presenterId, userHeadImage);//加载头像

        String imgUrl = DuduSceneHelper.getInstance().getSceneImageUrl(sceneInfo.sceneId);
        String sceneName = DuduSceneHelper.getInstance().getSceneName(sceneInfo.sceneId);
        if (imgUrl != null) {
            ImageCacheUtils.loadImage(imgUrl, giftImage, R.drawable.emoji_gift, false, false);
        }

        final SpannableString giftText = new SpannableString("送了" + sceneInfo.sceneNum + "个" + sceneName);
        giftText.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF00")), 2, 2 + String.valueOf(sceneInfo.sceneNum).length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        giftText.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF00")), giftText.length() - String.valueOf(sceneName).length(),
                giftText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        nicknameGift.setText(giftText);
        nicknameTv.setText(sceneInfo.presenterName);

        if (ChannelInnerModule.getInstance().getScenePrice(sceneInfo.sceneId) * sceneInfo.sceneNum > 10000) {
            root.findViewById(R.id.rl_user_gift).setBackgroundResource(R.drawable.special_effects_bg6);
        }
    }

    /**
     * 出现动画
     *
     * @param root
     */

    void doLeftInAnimation(final View root) {
        // Slides the banner in from 500 px to the left over 400 ms; alpha is reset to 1 at start
        // because the previous exit left it at 0.
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(root, "translationX", -500f, 0f).setDuration(400);

        oa1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                root.setAlpha(1.0f);
                root.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        oa1.start();
    }

    /**
     * The swing animator is created here but only starts when the countdown subscription is
     * disposed, which happens in stopCount.
     */
    public void startRedpacktAnim(final FrameLayout view, final StrokeTextView tv_redpack_count, final int watiTime) {


        // The ten values split the 1000 ms into nine equal steps: about 111 ms from -20 to 20
        // degrees, 111 ms back to 0, then about 778 ms at rest, repeated forever.
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "rotation", -20f, 20f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f).setDuration(1000);

        oa2.setRepeatMode(ValueAnimator.RESTART);//摇摆
        oa2.setRepeatCount(ValueAnimator.INFINITE);
        // A one-element array lets the subscriber reach its own Disposable, which only exists once
        // subscribe returns; the first tick comes a second later, after it is stored.
        final Disposable[] holder = new Disposable[1];
        // Ticks once a second and shows watiTime − tick − 1 as the countdown; at −1 it hides the
        // count, disposes its own subscription and re-enables the view. The shake animation
        // starts on cancel, which disposing triggers.
        Disposable ss = Flowable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(@NonNull Long aLong) throws Exception {
                        // With watiTime 3 the ticks 0, 1, 2 show 2, 1, 0 and tick 3 gives -1,
                        // which disposes the stream; takeUntil only acts if disposal did not
                        // happen first.
                        return aLong > watiTime;
                    }
                })
                .doOnCancel(new Action() {
                    @Override
                    public void run() throws Exception {
                        oa2.start();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) {
                        // The countdown shows watiTime − tick − 1, so it starts one below watiTime
                        // on the first tick, one second after subscribing.
                        int second = (int) (watiTime - time - 1);
                        if (second == -1) {
                            ChannelAnimModuleNew.this.stopCount(view, holder[0]);
                            tv_redpack_count.setVisibility(View.GONE);
                        } else {
                            tv_redpack_count.setText(String.valueOf(second));
                        }
                    }
                });
        holder[0] = ss;
        rpSsList.add(ss);
        rpAnimList.add(oa2);
    }

    private void stopCount(View view, Disposable disposable) {
        // Each countdown disposes its own subscription. Animators are kept in a FIFO list, so
        // stopRedpacketAnim always acts on the oldest red packet and throws if the list is empty.
        rpSsList.remove(disposable);
        disposable.dispose();
        view.setEnabled(true);
    }

    /**
     * Cancelling stops the endless swing of the oldest red packet and removes it from the list.
     */
    public void stopRedpacketAnim() {
        rpAnimList.remove(0).cancel();
    }

    /**
     * Updates the hit count and replays the pop on hit_group_one, so initSceneView1 must have run
     * for this lane first to fill those fields.
     */
    void doSceneView1HitAnimation(View root, LiveSceneItem liveSceneItem) {
        int hits = liveSceneItem.hits;

        // The exit timer is stopped while the pop plays and restarted in onAnimationEnd, so every
        // hit extends how long the banner stays.
        if (timer11 != null) {
            timer11.cancel();

        }

        delayTime11 = 3000;

        // From 10 hits on the count turns gold; doDisappearAnimation restores the default color
        // for the next banner.
        if (hits >= 10) {
            txt_x123_one.setTextColor(context.getResources().getColor(R.color.gold));
        }
        txt_x123_one.setText("X" + String.valueOf(hits));

        Log.d(TAG, "doSceneView1HitAnimation " + ChannelInnerModule.getInstance().getScenePrice(liveSceneItem.sceneId)
                + " : " + liveSceneItem.sceneNum + " : " + liveSceneItem.hits);

        // Unlike initSceneView1, the total here includes hits: price 100 × count 10 × 11 hits =
        // 11000 exceeds 10000 and switches the background.
        if (ChannelInnerModule.getInstance().getScenePrice(liveSceneItem.sceneId) * liveSceneItem.sceneNum * liveSceneItem.hits > 10000) {
            Log.d(TAG, "doSceneView1HitAnimation: special_effects_bg6");
            root.findViewById(R.id.rl_user_gift).setBackgroundResource(R.drawable.special_effects_bg6);
        }

        // Scale keyframes 0 → 2 → 0.5 → 1 give an overshoot pop while the count fades in, all
        // within 800 ms.
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(hit_group_one, "scaleX", 0f, 2.0f, 0.5f, 1.0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(hit_group_one, "scaleY", 0f, 2.0f, 0.5f, 1.0f);
        final ObjectAnimator oa3 = ObjectAnimator.ofFloat(hit_group_one, "alpha", 0f, 1f);

        android.animation.AnimatorSet as = new android.animation.AnimatorSet();
        as.setDuration(800);
        as.setInterpolator(new AccelerateDecelerateInterpolator());
        as.playTogether(oa1, oa2, oa3);
        as.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                hit_group_one.setVisibility(View.VISIBLE);
                // The lock is held from start to end of the pop, which blocks startSceneAnimA so
                // that pops on one lane never overlap.
                anim1Lock = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {//如果主动调用endhi会触发的事件

                // The exit timer starts only after the pop ends, so each banner stays 3000 ms past
                // its last hit.
                timer11.start();
                anim1Lock = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        as.start();

    }

    /**
     * Lane 2 twin of doSceneView1HitAnimation, using hit_group_sec, txt_x123_sec, timer22 and
     * anim2lock.
     */
    void doSceneView2HitAnimation(View root, LiveSceneItem liveSceneItem) {
        int hits = liveSceneItem.hits;

        if (timer22 != null) {
            timer22.cancel();
        }

        delayTime22 = 3000;

        if (hits >= 10) {
            txt_x123_sec.setTextColor(context.getResources().getColor(R.color.gold));
        }
        txt_x123_sec.setText("X" + String.valueOf(hits));


        if (ChannelInnerModule.getInstance().getScenePrice(liveSceneItem.sceneId) * liveSceneItem.sceneNum * liveSceneItem.hits > 10000) {
            root.findViewById(R.id.rl_user_gift).setBackgroundResource(R.drawable.special_effects_bg6);
        }

        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(hit_group_sec, "scaleX", 0f, 2.0f, 0.5f, 1.0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(hit_group_sec, "scaleY", 0f, 2.0f, 0.5f, 1.0f);
        final ObjectAnimator oa3 = ObjectAnimator.ofFloat(hit_group_sec, "alpha", 0f, 1f);

        android.animation.AnimatorSet as = new android.animation.AnimatorSet();
        as.setDuration(800);
        as.setInterpolator(new AccelerateDecelerateInterpolator());
        as.playTogether(oa1, oa2, oa3);
        as.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                hit_group_sec.setVisibility(View.VISIBLE);
                anim2lock = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {//如果主动调用endhi会触发的事件
                timer22.start();
                anim2lock = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        as.start();

    }

    /**
     * Same 400 ms slide-in as doLeftInAnimation, but used for items with zero hits and followed by
     * the short 800 ms exit timer.
     */
    void doNoClickAnim(final View root) {
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(root, "translationX", -500f, 0f).setDuration(400);

        oa1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                root.setVisibility(View.VISIBLE);
                root.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view reference decides which lane's timer runs; any other view gets the
                // slide but no exit timer.
                if (root == sceneView1) {
                    timer1.start();
                } else if (root == sceneView2) {
                    timer2.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        oa1.start();
    }

    /**
     * Moves the banner up 100 px while fading it out over 600 ms; the end callback resets the lane
     * so the next gift can take it.
     */
    void doDisappearAnimation(final View root) {
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(root, "translationY", 0f, -100f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(root, "alpha", 1.0f, 0.0f);

        android.animation.AnimatorSet as = new android.animation.AnimatorSet();
        as.setDuration(600);
        as.setInterpolator(new AccelerateDecelerateInterpolator());
        as.playTogether(oa1, oa2);
        as.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) { //结合两个做恢复
                // The background is reset to the normal one here, since the large-total checks
                // only ever switch it to the special one.
                root.findViewById(R.id.rl_user_gift).setBackgroundResource(R.drawable.special_effects_bg1);
                if (root == sceneView1) {
                    hit_group_one.setVisibility(View.INVISIBLE);
                    txt_x123_one.setTextColor(context.getResources().getColor(R.color.holo_blue_dark));
                    // Clearing the running flag and the current item frees the lane; the next poll
                    // may then start a new banner even for a different gift.
                    isFirstRun = false;
                    firstCurrentSceneItem = null;
                    root.setX(x1);
                    root.setY(y1);

                } else if (root == sceneView2) {
                    hit_group_sec.setVisibility(View.INVISIBLE);
                    txt_x123_sec.setTextColor(context.getResources().getColor(R.color.holo_blue_dark));
                    isSecondRun = false;
                    secondCurrentSceneItem = null;
                    root.setX(x2);
                    root.setY(y2);

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        as.start();

    }

    /**
     * The head is read on each call but removed only when the special banner is free; otherwise it
     * stays queued until doSpecialDisappearAnimation calls back here.
     */
    void startSpecialSceneAnim() {
        if (specialSceneQueue == null || specialSceneQueue.size() == 0) {
            return;
        }

        currentSpecialSceneInfo = specialSceneQueue.get(0);

        if (!isSpecialRun) {
            isSpecialRun = true;

            specialSceneQueue.remove(0);

            initSpecialSceneView(specialView, currentSpecialSceneInfo);

            doSpecialAnim(specialView);
        }
    }

    /**
     * The position is recorded for the restore after the exit animation, and bringToFront places
     * the banner above the lane banners.
     */
    void initSpecialSceneView(View root, LiveSceneItem sceneInfo) {
        xx = root.getX();
        yy = root.getY();
        root.bringToFront();
        GifImageView giftImage = (GifImageView) root.findViewById(R.id.quanmin_gift_pic);
        TextView nicknameTv = (TextView) root.findViewById(R.id.quanmin_user_nickname);
        TextView nicknameGift = (TextView) root.findViewById(R.id.quanmin_gift_name);
        CircleImageView userHeadImage = (CircleImageView) root.findViewById(R.id.quanmin_user_head);

        ImageCacheUtils.loadImage(Urls.PL_HEADIMG + sceneInfo.presenterId, userHeadImage);//加载头像

        String scene = sceneInfo.imgUrl;
        String sceneName = DuduSceneHelper.getInstance().getSceneName(sceneInfo.sceneId);
        if (scene != null) {
            ImageCacheUtils.loadImage(scene, giftImage, R.drawable.emoji_gift, false, false);
        }

        final SpannableString giftText = new SpannableString("送了" + sceneInfo.sceneNum + "个" + sceneName);
        giftText.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF00")), 2, 2 + String.valueOf(sceneInfo.sceneNum).length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        giftText.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF00")), giftText.length() - String.valueOf(sceneName).length(),
                giftText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        nicknameGift.setText(giftText);
        nicknameTv.setText(sceneInfo.presenterName);

    }

    /**
     * Slides in from 1000 px to the left over 600 ms, then starts the 2000 ms timer that triggers
     * the exit.
     */
    void doSpecialAnim(final View root) {
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(root, "translationX", -1000f, 0f).setDuration(600);

        oa1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                root.setVisibility(View.VISIBLE);
                root.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {// 加2000的timer
                timerSpecial.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        oa1.start();
    }

    void doSpecialDisappearAnimation(final View root) {
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(root, "translationY", 0f, -100f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(root, "alpha", 1.0f, 0.0f);

        android.animation.AnimatorSet as = new android.animation.AnimatorSet();
        as.setDuration(600);
        as.setInterpolator(new AccelerateDecelerateInterpolator());

        as.playTogether(oa1, oa2);
        as.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                isSpecialRun = false;
                root.setX(xx);
                root.setY(yy);
                // Freeing the banner and calling startSpecialSceneAnim again chains through the
                // special queue one item at a time.
                startSpecialSceneAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        as.start();
    }


    /**
     * Peek, then remove only when the entry banner is free; doJoinAnim's end callback calls back
     * here to play the next entry.
     */
    void startUserJoinAnim() {
        if (userJoinChannelInfoQuene == null || userJoinChannelInfoQuene.size() == 0) {
            return;
        }

        currentJoinInfo = userJoinChannelInfoQuene.get(0);

        if (!isUserJoinViewRun) {
            isUserJoinViewRun = true;

            userJoinChannelInfoQuene.remove(0);

            initUserJoinInfo(userJoinView, currentJoinInfo);

            doJoinAnim(userJoinView);
        }
    }

    NotifyUserJoinChannelRespObj currentJoinInfo;
    NotifyPersentSceneRespObj currentPersentSceneInfo;

    void initUserJoinInfo(View root, NotifyUserJoinChannelRespObj joinInfo) {
        ImageView img_wealth_lv = (ImageView) root.findViewById(R.id.img_wealth_level);
        TextView nicknameTv = (TextView) root.findViewById(R.id.tv_nickName);
        if (joinInfo.channelNickName != null) {
            // IDs from 1000000000 up to but excluding 1900000000 show "游客" plus the last four
            // digits, e.g. 1234567890 gives "游客7890"; 1900000000 to 1999999999 use another prefix;
            // the rest show the nickname. With a null nickname the text is left unchanged.
            if (joinInfo.userID >= 1000000000 && joinInfo.userID < 1900000000) {
                String nickName = String.valueOf(joinInfo.userID);
                nicknameTv.setText("游客" + nickName.substring(nickName.length() - 4, nickName.length()));
            } else if (joinInfo.userID >= 1900000000 && joinInfo.userID < 2000000000) {
                String nickName = String.valueOf(joinInfo.userID);
                nicknameTv.setText("来自WiFi万能密码的" + nickName.substring(nickName.length() - 4, nickName.length()));
            } else {
                nicknameTv.setText(joinInfo.channelNickName);
            }
        }

        // The wealth badge is shown only when level and star are both nonzero; doJoinAnim hides it
        // again at the end.
        if (joinInfo.wealthLevel != 0 && joinInfo.wealthStar != 0) {
            img_wealth_lv.setVisibility(View.VISIBLE);
            img_wealth_lv.setImageResource(DuduEmojiWealthRes.getWealthRes(joinInfo.wealthLevel, joinInfo.wealthStar));//设置头像上面财富框
        }
    }

    /**
     * The fade-in takes 500 ms and the fade-out starts 1600 ms after the set starts, so each entry
     * banner lasts about 2100 ms.
     */
    void doJoinAnim(final View v) {
        final ImageView img_wealth_lv = (ImageView) v.findViewById(R.id.img_wealth_level);
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f).setDuration(500);//动画时间
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f).setDuration(500);

        final android.animation.AnimatorSet 进场动画 = new android.animation.AnimatorSet();
        进场动画.setInterpolator(new AccelerateDecelerateInterpolator());

        进场动画.play(oa1);
        // after(1600) delays the fade-out from the set's start, not from the end of the fade-in.
        进场动画.play(oa2).after(1600);
        进场动画.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.INVISIBLE);
                img_wealth_lv.setVisibility(View.GONE);
                isUserJoinViewRun = false;// 结束一个会触发找下一个
                startUserJoinAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        进场动画.start();

    }

    /**
     * Peek, then remove only when no broadcast is scrolling; the scroll end callback calls back
     * here to pull the next message.
     */
    void startPersentSceneAnim() {
        if (notifyPersentSceneInfoQuene == null || notifyPersentSceneInfoQuene.size() == 0) {
            return;
        }

        currentPersentSceneInfo = notifyPersentSceneInfoQuene.get(0);


        if (!isPersentSceneViewRun) {
            isPersentSceneViewRun = true;

            notifyPersentSceneInfoQuene.remove(0);

            initPersentSceneInfo(persentSceneView, currentPersentSceneInfo);
        }
    }

    /**
     * Text messages are colored from inline font tags; messages without text are built from gift
     * fields with image spans. Both then scroll once and hand over to the next message.
     */
    void initPersentSceneInfo(View root, final NotifyPersentSceneRespObj respObj) {
        final ScrollTextView tv_spannable = (ScrollTextView) root;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssbStr = new SpannableStringBuilder();

        if (respObj.txt != null && !TextUtils.isEmpty(respObj.txt)) {
            originStr = respObj.txt;// ! 保存服务器传过来的完整字符串
            // Only a message without its own channel id gets one from a channel tag, and only then
            // are those tags cut from originStr.
            if (respObj.qwChannelId == 0) {// ! 判断是否要进入频道
                respObj.qwChannelId = getScanChannel();
            }

            // Must run after getScanChannel, since that call rewrites originStr; the spans go into
            // the new ssbStr created above.
            getScanSsb(originStr);//递归  !!!!!

            tv_spannable.setText(ssbStr);//开始颜色分段!!!!!!

        } else {
            String presenter_name = respObj.strPresenterName;
            String performer_name = respObj.strPerformerName;
            int gift_num = respObj.dwItemNum;
            int gift_id = respObj.dwItemId;
            Drawable d;
            // Every item id except 94 gets the feiji image; 94 gets icon_boat. Either is sized to
            // 65 × 40 dp.
            if (respObj.dwItemId != 94) {
                d = AppContext.getInstance().getResources().getDrawable(R.drawable.feiji);
            } else {
                d = AppContext.getInstance().getResources().getDrawable(R.drawable.icon_boat);
            }
            d.setBounds(0, 0, McDimenUtil.dp2Px(65), McDimenUtil.dp2Px(40));

            CenteredImageSpan flySpan = new CenteredImageSpan(d);
            CenteredImageSpan wealthSpan = null;
            if (respObj.wdWealthLevel != 0) {//财富信息
                Drawable wealthdr = AppContext.getInstance().getResources().getDrawable(DuduEmojiWealthRes.getWealthRes(respObj.wdWealthLevel, respObj.wdWealthStar));
                wealthdr.setBounds(0, 0, wealthdr.getIntrinsicWidth(), wealthdr.getIntrinsicHeight());
                wealthSpan = new CenteredImageSpan(wealthdr);
            }

            // If the gift image is not in the cache yet, a load is requested, and this message is
            // still built with the result decodeUrl returned.
            String img_path = DuduSceneHelper.getInstance().getSceneImageUrl(gift_id) + "_";
            Bitmap bitmap = ImageCacheUtils.decodeUrl(img_path);
            if (bitmap == null) {
                final ImageLoaderItem item = new ImageLoaderItem(img_path, gift_id);
                ImageLoader.getInstance().loadImage(item, null);
            }
            Drawable pic = new BitmapDrawable(AppContext.getInstance().getResources(), bitmap);
            pic.setBounds(0, 0, 52, 52);
            ImageSpan giftSpan = new ImageSpan(pic, ImageSpan.ALIGN_BOTTOM);
            SpannableString ss;
            if (wealthSpan != null) {//有财富等级
                // Placeholder letters are covered by images: "fly" (0–3) by the plane, "wealth"
                // (3–9) by the badge and the trailing "scene" by the gift. Names are colored from
                // 9, skipping the four characters of " 送给 ".
                ss = new SpannableString("flywealth" + presenter_name + " 送给 " + performer_name + "  " + gift_num + "个  scene");
                ss.setSpan(flySpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(wealthSpan, 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#a7d8f9")), 9, 9 + presenter_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#a7d8f9")), 9 + 4 + presenter_name.length(),
                        9 + 4 + presenter_name.length() + performer_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(giftSpan, ss.length() - 5, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Same layout without the badge: for presenter "Ann" and performer "Bo" the text
                // is "flyAnn 送给 Bo  5个scene", with spans at 3–6, 10–12 and the last five
                // characters.
                ss = new SpannableString("fly" + presenter_name + " 送给 " + performer_name + "  " + gift_num + "个" + "scene");
                ss.setSpan(flySpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#a7d8f9")), 3, 3 + presenter_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#a7d8f9")), 3 + 4 + presenter_name.length(),
                        3 + 4 + presenter_name.length() + performer_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(giftSpan, ss.length() - 5, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            ssb.append(ss);//图片

            tv_spannable.setText(ssb);
        }


        tv_spannable.setRndDuration(3500);

        tv_spannable.setScrollCallBack(new ScrollTextView.ScrollCallBack() {
            @Override
            public void onScrollStart() {
                tv_spannable.setVisibility(View.VISIBLE);
                tv_spannable.animate().alpha(1.0f).setDuration(300).start();
            }

            @Override
            public void onScrollPaused() {

            }

            // Scroll end frees the slot before pulling the next message; the view is set to GONE
            // right away, so the 200 ms fade has no visible effect.
            @Override
            public void onScrollEnd() {
                isPersentSceneViewRun = false;
                tv_spannable.animate().alpha(0f).setDuration(200).start();
                tv_spannable.setVisibility(View.GONE);
                startPersentSceneAnim();
            }
        });

        tv_spannable.startScroll();

        // The click opens the main screen on the message's channel only when it differs from the
        // current one, then detaches the live presenter or finishes the channel screen.
        if (tag != 3) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //检测是否有变化
                    if (respObj.qwChannelId != currentChannelId) {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.setAction("com.quadania.dudu.action.BROADCAST_CHANNEL");
                        intent.putExtra("channelId", respObj.qwChannelId);
                        context.startActivity(intent);
                        if (activity instanceof PublicLiveWatchActivity) {
                            ((PublicLiveWatchActivity) activity).getPresenter().detachView();
                        } else if (activity instanceof ChannelActivity) {
                            activity.finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * Splits text on the first well-formed [font=...]...[/font]: the prefix gets the default
     * color, the inner text the tag's color, and the rest recurses. "a[font=FF0000]b[/font]c"
     * yields "a", then "b" in #FF0000, then "c".
     */
    public void getScanSsb(String originStr) {
        int beginIndex = originStr.indexOf("[font");
        int endFontIndex = beginIndex < 0 ? -1 : originStr.indexOf("[/font]", beginIndex);
        int tagEndIndex = beginIndex < 0 ? -1 : originStr.indexOf("]", beginIndex);
        int equalIndex = beginIndex < 0 ? -1 : originStr.indexOf("=", beginIndex);
        if (beginIndex >= 0 && endFontIndex >= 0 && tagEndIndex >= 0 && tagEndIndex < endFontIndex
                && equalIndex >= 0 && equalIndex < tagEndIndex) {

            SpannableString sp = new SpannableString(originStr.substring(0, beginIndex));
            sp.setSpan(new ForegroundColorSpan(Color.parseColor(DEFALT_FONT)), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbStr.append(sp);

            // 7 is the length of "[/font]", so the slice runs from "[font" through the closing tag
            // and post_font starts right after it.
            String str_font = originStr.substring(beginIndex, endFontIndex + 7);


            String post_font = originStr.substring(endFontIndex + 7, originStr.length());

            // The shown text lies between the first "]" and the last "[/font]" of the slice; the
            // color is the trimmed text between "=" and that "]".
            String str_font_showtxt = str_font.substring(str_font.indexOf("]") + 1, str_font.lastIndexOf("[/font]"));

            String color_str = str_font.substring(str_font.indexOf("=") + 1, str_font.indexOf("]")).trim();
            SpannableString s = new SpannableString(str_font_showtxt);
            s.setSpan(new ForegroundColorSpan(parseFontColor(color_str)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbStr.append(s);
            // Text with no tag, or with a malformed one such as "[font red]x[/font]" lacking "=",
            // is appended whole in the default color.
            getScanSsb(post_font);
        } else {//防止都沒字體域
            SpannableString s = new SpannableString(originStr);
            s.setSpan(new ForegroundColorSpan(Color.parseColor(DEFALT_FONT)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbStr.append(s);
        }
    }

    /**
     * Adds "#" before the tag value; anything Color.parseColor rejects, such as "zz", falls back
     * to the default color.
     */
    private int parseFontColor(String colorStr) {
        try {
            return Color.parseColor("#" + colorStr);
        } catch (IllegalArgumentException e) {
            return Color.parseColor(DEFALT_FONT);
        }
    }

    /**
     * "go[channelid=123]here[/channelid]" returns 123 and leaves "gohere" in originStr. A missing
     * "]" returns 0 and changes nothing; a non-numeric id returns 0 but the tags are still
     * removed.
     */
    public int getScanChannel() {
        int qwChannelId = 0;
        if (originStr.contains("[channelid=")) {
            int beginIndex = originStr.indexOf("[channelid=");//从"["量起
            String str_channelid = originStr.substring(beginIndex + 11);
            int closeIndex = str_channelid.indexOf("]");
            if (closeIndex < 0) {
                return qwChannelId;
            }
            str_channelid = str_channelid.substring(0, closeIndex);
            try {
                qwChannelId = Integer.valueOf(str_channelid);
            } catch (NumberFormatException e) {
                qwChannelId = 0;
            }

            // The opening tag spans 12 + id length characters, so the text after it starts at
            // beginIndex + 12 + id length; the first "[/channelid]", 12 characters, is removed
            // afterwards.
            originStr = originStr.substring(0, beginIndex) + originStr.substring(beginIndex + 12 + str_channelid.length());//11是'[channelid='长度,再加上"]"
            int endIndex = originStr.indexOf("[/channelid]");
            if (endIndex >= 0) {
                originStr = originStr.substring(0, endIndex) + originStr.substring(endIndex + 12);
            }
        }
        return qwChannelId;
    }

    /**
     * Replays the set built in setMutiView; calling this before setMutiView fails because asShow
     * is null.
     */
    public void mutiBtnOpen() {
        asShow.start();
    }

    public void mutiBtnClose() {
        asHide.start();
    }

    /**
     * Does nothing unless a gift_<id>_ folder exists; frames are decoded off the main thread and
     * played on ivFrame.
     */
    public void startFrameAnim(int resId) {
        final int animId = resId;
        final File file = new File(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + "gift_" + animId + "_");
        if (!file.exists()) {
            return;
        }

        new AsyncTask<Object, Object, List<Drawable>>() {
            @Override
            protected List<Drawable> doInBackground(Object... strings) {
                List<Drawable> drawableList = new ArrayList<>();
                // Files are numbered from 1 up to the file count minus one, so 12 files load
                // frames 1 to 11; only ids 89 and 111 have file name patterns, and other ids yield
                // an empty animation.
                for (int i = 1; i < file.listFiles().length; i++) {
                    if (animId == 89) {
                        drawableList.add(Drawable.createFromPath(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + "gift_" + animId + "_"
                                + File.separator + "photo_sweet_" + i + ".png"));
                    } else if (animId == 111) {
                        drawableList.add(Drawable.createFromPath(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + "gift_" + animId + "_"
                                + File.separator + "photo_love_" + i + ".png"));
                    }

                }

                return drawableList;
            }

            @Override
            protected void onPostExecute(List<Drawable> drawableList) {
                AnimationDrawable anim = new AnimationDrawable();
                for (int i = 0; i < drawableList.size(); i++) {
                    // A single frame that failed to decode abandons the whole animation, so
                    // nothing is shown.
                    if (drawableList.get(i) == null) {
                        return;
                    }
                    anim.addFrame(drawableList.get(i), FRAME_DURATION);
                }
                anim.setOneShot(false);
                // The tag keeps a reference to the running animation for stopFrameAnim.
                ivFrame.setTag(anim);
                ivFrame.setImageDrawable(anim);
                anim.start();
            }
        }.execute();
    }

    public void stopFrameAnim() {
        if (ivFrame != null && ivFrame.getTag() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) ivFrame.getTag();
            if (anim != null) {
                anim.stop();
                ivFrame.setImageDrawable(null);
            }
        }
    }

    /**
     * Flashes the frame view's background from transparent to white and back; ArgbEvaluator blends
     * the channels, and with one reversed repeat the flash takes two passes.
     */
    public void doPhotoEffect() {
        if (ivFrame == null) return;
        ObjectAnimator oa = ObjectAnimator.ofInt(ivFrame, "backgroundColor", 0x00000000, 0xFFFFFFFF);
        oa.setEvaluator(new ArgbEvaluator());
        oa.setInterpolator(new FastOutSlowInInterpolator());
        oa.setRepeatCount(1);
        oa.setRepeatMode(ValueAnimator.REVERSE);
        oa.start();
    }

    /**
     * Same fields as the live module's item; it adds none of its own.
     */
    public static class LiveSceneItem extends LiveAnimModule.LiveSceneItem {

    }

    /**
     * A mount request kept in mountQueue until the one on screen finishes.
     */
    public static class MountObj {
        public int mountType;
        public String userName;
    }

}
