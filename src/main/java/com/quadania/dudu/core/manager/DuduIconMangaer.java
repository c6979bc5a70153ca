/*
 * Shows a draggable floating overlay icon while the user is in a channel, showing the current
 * singer's face, and turns taps on it into channel actions. init loads the saved top-left position
 * and subscribes to singer-face change events. showIcon builds the view in createIcon and attaches
 * it with doShow, but only if the icon is enabled in settings, a channel is joined and no icon is
 * already up. Touch events feed one GestureDetector: a confirmed single tap reopens the channel
 * screen, a double tap posts exit requests, and a scroll moves the window. dissmissIcon removes
 * the view and saves lastX/lastY so the next show reuses them.
 */
package com.quadania.dudu.core.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.bean.entity.channel.ChannelInfo;
import com.quadania.dudu.bean.entity.channel.SingerInfo;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.core.MsgOberservers;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.data.PreferenceDefault;
import com.quadania.dudu.module.video.MediaPlayerManager;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.home.ChannelParam;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.util.UtilDemin;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.liushui.mycommons.android.msg.MsgHelper;
import org.liushui.mycommons.android.util.McDimenUtil;

public class DuduIconMangaer implements ILife, IAccount {

    /**
     * Marks touch coordinates that have not been recorded yet; every real touch overwrites them
     * with raw screen positions.
     */
    static float EVENT_NONE = -1;

    static DuduIconMangaer instance;

    Context context;

    WindowManager wm;

    View iconView;

    ImageView ivIcon;

    /**
     * Raw screen position of the latest touch event, set before the detector runs so onScroll can
     * read it.
     */
    float currentX = EVENT_NONE;

    float currentY = EVENT_NONE;

    /**
     * Raw position where the last move step ended; reset on ACTION_DOWN and advanced after each
     * scroll, so currentX - startX is the step since the previous event.
     */
    float startX = EVENT_NONE;

    float startY = EVENT_NONE;

    /**
     * Top-left window position of the icon in pixels; kept in step with drags and written to
     * preferences on dismiss.
     */
    int lastX;

    int lastY;

    /**
     * Icon size in pixels; both are set to 50dp in createIcon, stay zero until then, and are
     * reported by getIconSize.
     */
    int width;

    int height;

    /**
     * True between doShow and dissmissIcon; it stops the view being added twice and stops updates
     * to a detached view.
     */
    boolean isShow = false;

    Boolean isSingleClick;

    boolean isShowGuide;

    /**
     * Holds the event-bus subscription made in init so unInit can dispose it.
     */
    protected CompositeDisposable mCompositeSubscription;

    /**
     * Double-checked lazy creation; the lock is taken only while no instance exists yet.
     */
    public static DuduIconMangaer getInstance() {
        if (instance == null) {
            synchronized (DuduIconMangaer.class) {
                if (instance == null) {
                    instance = new DuduIconMangaer();
                }
            }
        }
        return instance;
    }

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.dispose();
        }
    }

    /**
     * Creates the container on first use, so disposables can be added before any unsubscribe.
     */
    protected void addSubscrebe(Disposable disposable) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(disposable);
    }

    /**
     * Uses the application context, so the view and the window service are not tied to any single
     * activity.
     */
    private DuduIconMangaer() {
        context = AppContext.getInstance();
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void init() {
        SharedPreferences sp = DuduSharePreferences.getAppSp();
        // Defaults place the icon centre at half screen width and 120dp down, shifted here by
        // half the 50dp icon size to get the top-left corner.
        lastX = sp.getInt("icon_location_x", AppContext.SCREEN_WIDTH / 2 - McDimenUtil.dp2Px(50) / 2);
        // Same scheme vertically: at density 2, dp2Px(120) is 240 and half the icon is 50, so the
        // default y is 190 px.
        lastY = sp.getInt("icon_location_y", McDimenUtil.dp2Px(120) - McDimenUtil.dp2Px(50) / 2);
        MsgHelper.getInstance().registMsg(this);

        // Face-change events arrive on the schedulers set by rxSchedulerHelper and refresh the
        // icon image; while no icon exists the refresh has no view to set.
        addSubscrebe(RxBus.getDefault().toObservable(MsgOberservers.ChannelSingerFaceChange.class)
                .compose(RxBus.rxSchedulerHelper())
                .subscribe(new Consumer<MsgOberservers.ChannelSingerFaceChange>() {
                    @Override
                    public void accept(@NonNull MsgOberservers.ChannelSingerFaceChange singerFaceChange) throws Exception {
                        singerFaceChange();
                    }
                }));
    }

    @Override
    public void unInit() {
        unSubscribe();
    }

    @Override
    public void onAccountLogin() {

    }

    @Override
    public void onAccountLogout() {

    }

    /**
     * Reads the setting on each call, so turning the option off only stops future shows; an icon
     * already up stays until dissmissIcon.
     */
    public void showIcon() {
        SharedPreferences sp = DuduSharePreferences.getAppSp();
        boolean isShowIcon = sp.getBoolean("system_setting_channel_icon", PreferenceDefault.DEFAULT_SYSTEM_SETTING_CHANNEL_ICON);
        if (isIconShow() || !ChannelInnerModule.getInstance().isInChannel() || !isShowIcon) {
            return;
        }
        createIcon();
        doShow();

    }

    void doShow() {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        // The overlay window type depends on API level: TYPE_APPLICATION_OVERLAY from Android O,
        // TYPE_PHONE before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            p.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            p.type = WindowManager.LayoutParams.TYPE_PHONE;
        }


        // Not focusable and not touch-modal, so key input and touches outside the icon still reach
        // whatever lies below it.
        p.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        p.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        p.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        p.format = PixelFormat.RGBA_8888;
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.x = lastX;
        p.y = lastY;
        // Top-left gravity makes x and y absolute offsets from the screen corner, matching how
        // lastX/lastY are stored.
        p.gravity = Gravity.LEFT | Gravity.TOP;
        // The window stays attached until removeView in dissmissIcon.
        wm.addView(iconView, p);
        isShow = true;
    }

    /**
     * Inflates a new view on every show, wires its gestures and loads the current face into it.
     */
    void createIcon() {
        iconView = View.inflate(context, R.layout.view_dudu_icon, null);
        ivIcon = (ImageView) iconView.findViewById(R.id.icon);
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // A single tap is confirmed only after the double-tap timeout passes, so a double tap
            // does not also open the channel.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                doGotoChannel();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                doExitChannel();
                return true;
            }

            // Ignores distanceX/distanceY and moves by the raw-coordinate step: down at (100,200),
            // then a move to (110,195) gives updateIcon(10,-5) and sets startX/startY to
            // (110,195). Raw coordinates are used because the view itself moves, which would shift
            // view-relative ones.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                updateIcon(currentX - startX, currentY - startY);
                startX = currentX;
                startY = currentY;
                return true;
            }
        });
        iconView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records raw coordinates before the detector sees the event, so onScroll reads
                // this event's position.
                currentX = event.getRawX();
                currentY = event.getRawY();

                // Resetting the start on each new press keeps the first drag step from jumping by
                // the distance of the previous gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = currentX;
                    startY = currentY;
                }
                return detector.onTouchEvent(event);
            }
        });

        // This size is only reported through getIconSize; the window itself wraps the inflated
        // layout.
        width = McDimenUtil.dp2Px(50);
        height = McDimenUtil.dp2Px(50);
        // Loads the face now, because face-change events received before this call found no view
        // to update.
        singerFaceChange();
    }


    /**
     * If the user has left the channel or its screen is already showing, only the icon is removed.
     */
    void doGotoChannel() {
        ChannelInnerModule innerModule = ChannelInnerModule.getInstance();
        if (!innerModule.isInChannel() || innerModule.isInChannelUI()) {
            dissmissIcon();
            return;
        }
        ChannelInfo info = innerModule.getCurrentChannelInfo();

        Log.e("info.channelId333", info.channelId + "");
        Log.e("info.name333", info.name);
        Log.e("info.showId333", info.showId + "");

        ChannelParam channelParam = new ChannelParam();
        channelParam.channelId = info.channelId;
        channelParam.name = info.name;
        channelParam.showId = info.showId;

        // FLAG_ACTIVITY_NEW_TASK is required because the application context, not an activity,
        // starts MainActivity; the action and the channel_param extra tell it which channel to
        // reopen.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("com.quadania.dudu.action.ICON_GOTO_CHANNEL");
        intent.putExtra("channel_param", channelParam);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // The icon is removed after launching; a later showIcon call brings it back.
        dissmissIcon();

    }

    /**
     * Stops the media player and posts two events, a general exit request with a null argument and
     * an icon-specific exit notice; the icon itself is not removed here.
     */
    void doExitChannel() {
        MediaPlayerManager.logout();
        RxBus.getDefault().post(new ChannelEvent.ReqExitCurrentChannelEvent(null));
        RxBus.getDefault().post(new MsgOberservers.ChannelExitByIcon());

    }

    void updateIcon(float distanceX, float distanceY) {
        if (!isIconShow()) {
            return;
        }
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) iconView.getLayoutParams();
        // Compound assignment converts the float sum back to int, dropping the fraction: x 300
        // plus 10.7 gives 310.
        p.x += distanceX;
        p.y += distanceY;
        wm.updateViewLayout(iconView, p);

        // Copying back keeps the remembered position equal to where the window now sits.
        lastX = p.x;
        lastY = p.y;
    }

    private void singerFaceChange() {
        ChannelInnerModule channelInner = ChannelInnerModule.getInstance();
        SingerInfo singerInfo = channelInner.getCurrentSingerInfo();
        if (singerInfo == null || TextUtils.isEmpty(singerInfo.faceFile)) {
            if (iconView != null) {
                // A new 1x1 ARGB_8888 bitmap is fully transparent, so the icon shows nothing when
                // no face is known.
                Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                ivIcon.setImageBitmap(bitmap);
            }
        } else {
            GetFaceFilesReqData.FaceListItem faceListItem = new GetFaceFilesReqData.FaceListItem(singerInfo.duDuId, singerInfo.faceFile);
            // The callback may arrive after the icon was dismissed, hence the null check before
            // setting the image.
            FaceCacheModule.getInstance().loadFace(faceListItem, new FaceCacheModule.OnGetFaceCallback() {
                @Override
                public void onCallback(GetFaceFilesReqData.FaceListItem item, Bitmap bitmap) {
                    if (iconView != null) {
                        ivIcon.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }

    public boolean isIconShow() {
        return isShow;
    }

    /**
     * Top-left corner in pixels; after a drag it holds the latest position even before it is
     * saved.
     */
    public UtilDemin.DeminSize getIconLocation() {
        return new UtilDemin.DeminSize(lastX, lastY);
    }

    public UtilDemin.DeminSize getIconSize() {
        return new UtilDemin.DeminSize(width, height);
    }

    /**
     * Disabling the view stops its touch listener from running while the guide is shown; with no
     * view yet only the flag is kept.
     */
    public void setIsShowGuide(boolean flag) {
        isShowGuide = flag;
        if (iconView != null) {
            iconView.setEnabled(!flag);
        }
    }


    /**
     * Leaves the window alone when no icon is shown, and isShow ends false either way; commit
     * writes the position synchronously so the next init reads it.
     */
    public void dissmissIcon() {
        if (isIconShow()) {
            wm.removeView(iconView);
            iconView = null;
            SharedPreferences.Editor e = DuduSharePreferences.getAppSp().edit();
            e.putInt("icon_location_x", lastX);
            e.putInt("icon_location_y", lastY);
            e.commit();
        }
        isShow = false;
    }
}
