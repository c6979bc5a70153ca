/*
 * Shows a popup for picking and sending gifts in a live room. It holds a paged grid of scene
 * gifts, a paged grid of package items and a grid of preset quantities, and switchContent shows
 * one of them at a time. The constructor sorts the scene list, rebuilds the package list from
 * ChannelInnerModule's cached info, builds the views, then subscribes to RxBus guard-seat and
 * package-update events. Tapping a cell stores the selection in shared fields (currentId,
 * currentType, currentName, price or owned count) and flies its image to a thumbnail. The send
 * buttons then route to doSend, which validates and calls OnSendCallBack, or to doSendPackage,
 * which goes through the presenter.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.IntDef;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.bean.entity.publiclive.LivePackageRealItem;
import com.quadania.dudu.bean.entity.publiclive.LiveSceneRealItem;
import com.quadania.dudu.bean.json.resp.inner.NotifyPackageInfoRespObj;
import com.quadania.dudu.bean.protobuf.PChannelMsg;
import com.quadania.dudu.module.emoji.DuduLiveSceneHelper;
import com.quadania.dudu.module.emoji.DuduPackageHelper;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.alipay.PayNumberActivity;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.publiclive.model.FuckViewAdapter;
import com.quadania.dudu.ui.publiclive.model.PFuckViewAdapter;
import com.quadania.dudu.ui.publiclive.presenter.PublicLiveWatchPresenter;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.liushui.mycommons.android.util.McDimenUtil;

/**
 * Acts as its own click listener: every clickable view wired in init is dispatched by view id in
 * onClick.
 */
public class LiveGiftWidget extends PopupWindow implements View.OnClickListener {
    private ImageView animImage;
    private LinearLayout llDot;
    private TextView txt_1314;
    private Button mSendGift;
    private GridView mLineGridView;
    private TextView mGoldNum;
    private GridViewPager mGiftGrid;
    private TextView mTvRecharge;

    private LinearLayout coinBar;
    private TextView tvPlaceHolder;

    private CircleImageView gift_pic_small;
    /**
     * Image of the most recently picked cell; reset sets it and doAnim's end listener copies it
     * into gift_pic_small.
     */
    private Drawable drawable; //礼物动画
    private LinearLayout hitsBtn;
    private TextView hitsTime;
    private AdapterView curAdapterView;
    Context context;
    LayoutInflater inflater;
    List<LiveSceneRealItem> sceneList;
    List<LivePackageRealItem> packageList;
    PublicLiveWatchPresenter mPresenter;

    @IntDef({TYPE_SCENE, TYPE_PACKAGE, TYPE_NUM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentTypes {
    }

    private static final int TYPE_SCENE = 1;
    private static final int TYPE_PACKAGE = 2;
    private static final int TYPE_NUM = 3;

    private TextView tvGift;
    private TextView tvPackage;

    private static final String TAG = "LiveGiftWidget";
    private GridViewPager mPackageGrid;
    OnSendCallBack onSendCallBack;
    /**
     * Preset quantities; the quantity grid's click handler indexes this array directly by the
     * clicked position.
     */
    int[] numArr = new int[]{1, 10, 30, 66, 188, 520, 1314, 3344};
    private AnimatorSet as;
    /**
     * True while the quantity grid is showing; toggled by txt_1314 and cleared once a quantity is
     * picked.
     */
    boolean isNumShow = false;
    FrameLayout fl_gift_container;
    int countNum = 0;
    /**
     * Number of 8-cell scene pages; it sets how many dots are built and how many dots
     * onPageSelected walks.
     */
    int pageSize = 0;
    int packagePageSize = 0;
    /**
     * Countdown tick in milliseconds; with hitCount starting at 30 the countdown runs about 30 ×
     * 100 = 3000 ms.
     */
    private static final int HIT_TIME = 100;
    int hitCount = 30;
    /**
     * Quantity to send; reset to 1 on every pick, and doSendPackage may lower it to the owned
     * count.
     */
    int currentNum = 1;
    /**
     * Owned count of the selected package item, taken from the item on click and updated by
     * package notifications.
     */
    int packageNum = 0;
    /**
     * Zero means nothing is picked yet; the send check and the quantity button refuse to act on
     * it.
     */
    int currentId = 0;
    /**
     * Set only on scene picks, in the same unit as CurrentUserInfo.getCoin, since checkSend
     * compares the two directly.
     */
    int currentPrice = 0;
    /**
     * Kind of the last pick; onClick uses it to choose the send path, and the quantity grid uses
     * it to return to the right grid.
     */
    int currentType = TYPE_SCENE;
    Handler handler;
    GridViewPagerDataAdapter PGViewPager;
    GridViewPagerDataAdapter GViewPager;
    /**
     * Recomputed from each GuardData event; true only when the current user id is in the latest
     * list.
     */
    boolean isGuard = false;
    String currentName = "神秘礼物";
    private DuduPackageHelper packageHelper = DuduPackageHelper.getInstance();
    ChannelInnerModule innerModule;


    public LiveGiftWidget(Context context, List<LiveSceneRealItem> sceneList, List<LivePackageRealItem> packageList, PublicLiveWatchPresenter mPresenter) {
        this.context = context;
        this.sceneList = sceneList;
        this.packageList = packageList;
        this.mPresenter = mPresenter;

        // Sorting must come before init, which builds the pages and the adapter over sceneList in
        // its current order.
        sortList();
        inflater = LayoutInflater.from(context);
        innerModule = ChannelInnerModule.getInstance();
        // mapRealPackageList clears and refills the caller's list in place; with no cached info,
        // packageList keeps whatever was passed in.
        if (innerModule.getPackageInfoRespObj() != null)
            mapRealPackageList(innerModule.getPackageInfoRespObj().list);
        // init runs before the subscriptions because the package handler uses views and the grid
        // built by init.
        init();
        initGuardlist();
    }

    Disposable subscribe, pSubscribe;

    /**
     * Registers two RxBus subscriptions whose Disposables are kept so unSubscribe can release
     * them.
     */
    private void initGuardlist() {
        subscribe = RxBus.getDefault().toObservable(GuardData.class)
                .compose(RxBus.rxSchedulerHelper())
                .subscribe(new Consumer<GuardData>() {
                    @Override
                    public void accept(GuardData bean) throws Exception {
                        int myid = CurrentUserInfo.getUID();
                        // Resets to false before the scan so a user dropped from the seat list
                        // loses guard status; a duplicate entry only sets true again.
                        isGuard = false;
                        for (PChannelMsg.ReturnPerformerCherishSeatPChannel.CherishSeatItemInfo info : bean.list) {
                            if (info.getUserid() == myid) {
                                isGuard = true;
                            }
                        }
                    }
                });

        pSubscribe = RxBus.getDefault().toObservable(NotifyPackageInfoRespObj.class)
                .compose(RxBus.rxSchedulerHelper())
                .subscribe(new Consumer<NotifyPackageInfoRespObj>() {
                    @Override
                    public void accept(NotifyPackageInfoRespObj infoRespObj) throws Exception {
                        // The package list is rebuilt from the module's cache; the event's own
                        // list is used only to update the selected item's count.
                        if (innerModule.getPackageInfoRespObj() == null)
                            return;
                        mapRealPackageList(innerModule.getPackageInfoRespObj().list);
                        // tvCurNum is set only after a package cell has been picked (reset finds
                        // it there), so null means there is no count label to update.
                        if (tvCurNum == null)
                            return;
                        for (NotifyPackageInfoRespObj.AwardListItem item : infoRespObj.list) {
                            if (item.packageId == currentId) {
                                packageNum = item.packageNum;
                                // When the selected item is used up, the package adapter is
                                // rebuilt over the refreshed list.
                                if (item.packageNum == 0) {
                                    updatePackage();
                                }
                                tvCurNum.setText(String.valueOf(item.packageNum));
                            }
                        }
                    }
                });
    }

    void init() {
        View view = inflater.inflate(R.layout.view_quanmin_gift, null);
        setContentView(view);
        mGoldNum = view.findViewById(R.id.tv_goldNum);
        mTvRecharge = view.findViewById(R.id.tv_recharge);
        gift_pic_small = view.findViewById(R.id.gift_pic_small);
        txt_1314 = view.findViewById(R.id.txt_1314);
        mSendGift = view.findViewById(R.id.btn_sendGift);
        fl_gift_container = view.findViewById(R.id.fl_gift_container);
        mGiftGrid = view.findViewById(R.id.gv_quanmin_gift);
        mPackageGrid = view.findViewById(R.id.gv_quanmin_package);
        hitsBtn = view.findViewById(R.id.hits_btn);
        hitsTime = view.findViewById(R.id.hits_time);

        tvGift = view.findViewById(R.id.tv_gift);
        tvPackage = view.findViewById(R.id.tv_package);

        coinBar = view.findViewById(R.id.coin_bar);
        tvPlaceHolder = view.findViewById(R.id.tv_placeholder);

        // Created on the thread running init; it drives hitRunnable's repeated ticks.
        handler = new Handler();
        coinBar.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
        txt_1314.setOnClickListener(this);
        mSendGift.setOnClickListener(this);
        hitsBtn.setOnClickListener(this);

        tvGift.setOnClickListener(this);
        tvPackage.setOnClickListener(this);
        // Ceiling division by 8: 17 gifts gives 17 % 8 = 1 > 0, so 2 + 1 = 3 pages; 16 gives 2
        // pages; 0 gives 0 pages.
        pageSize = sceneList.size() % 8 > 0 ? sceneList.size() / 8 + 1 : sceneList.size() / 8;
        packagePageSize = packageList.size() % 8 > 0 ? packageList.size() / 8 + 1 : packageList.size() / 8;
        // Coins are shown divided by 100.0, e.g. 12345 is displayed as 123.45.
        mGoldNum.setText(String.valueOf(CurrentUserInfo.getCoin() / 100.0));

        mLineGridView = (GridView) view.findViewById(R.id.gift_number_select);
        mLineGridView.setAdapter(new MyGridAdapter(context));
        mLineGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UmengEvents.onEvent("live_choose_num");
                currentNum = numArr[position];
                String text = "X" + numArr[position];
                txt_1314.setText(text);
                // After a quantity is picked, the grid of the last-picked kind comes back, and the
                // dots return only if they were built.
                switchContent(currentType);
                isNumShow = false;
                if (haveDot)
                    llDot.setVisibility(View.VISIBLE);
            }
        });

        // Dots exist only with more than one scene page; haveDot guards later llDot uses because
        // llDot is never assigned otherwise.
        if (pageSize > 1) {
            haveDot = true;
            llDot =  view.findViewById(R.id.ll_dot);
            llDot.removeAllViews();
            int lLen = McDimenUtil.dp2Px(3);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.setMargins(lLen, 0, lLen, 0);

            for (int i = 0; i < pageSize; i++) {

                iv_dot = new ImageView(context);
                if (i == 0)
                    iv_dot.setBackgroundResource(R.drawable.dot_p);
                else
                    iv_dot.setBackgroundResource(R.drawable.dot_n);
                llDot.addView(iv_dot, p);

            }
        }

        // Pulse played by initHits: the hits button scales 1 → 1.25 → 1 on both axes over 300 ms
        // with a bounce.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(hitsBtn, "scaleX", 1.0f, 1.25f, 1.0f).setDuration(300);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(hitsBtn, "scaleY", 1.0f, 1.25f, 1.0f).setDuration(300);
        as = new AnimatorSet();
        as.playTogether(oa1, oa2);
        as.setInterpolator(new BounceInterpolator());

        // Two rows of four gives 8 cells per page, which matches the page * 8 + position indexing
        // and the page count in init.
        GViewPager = new GridViewPagerDataAdapter(sceneList, 2, 4) {
            @Override
            public BaseAdapter getGridViewAdapter(List itemList, int lineNum) {
                return new FuckViewAdapter(context, itemList);
            }

            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id, int page) {
                currentType = TYPE_SCENE;
                cancelHits();
                // Maps a cell to the list by page, e.g. page 1, position 3 gives item 11.
                LiveSceneRealItem sceneItem = sceneList.get(page * 8 + position);
                //守护礼物，非守护用户弹出守护邀请
                if ((sceneItem.id == 36) || (sceneItem.id == 37)) {
                    // Without a callback, a non-guard user falls through and selects the item
                    // normally.
                    if (!isGuard && onSendCallBack != null) {
                        onSendCallBack.showGuardInvite();
                        dismiss();
                        return;
                    }
                }

                UmengEvents.onEvent("live_choose_gift");
                // Restores the previous cell's look: the background is cleared, then set for price
                // / 100 > 100 (e.g. price 10001) or for ids 36 and 37; the later setting wins.
                if (lastItem != null) {
                    lastItem.setBackground(null);
                    if (lastSence != null && lastSence.price / 100. > 100)
                        lastItem.setBackgroundResource(R.drawable.gift_item_hao_bg);
                    if (lastSence != null && (lastSence.id == 37 || lastSence.id == 36))
                        lastItem.setBackgroundResource(R.drawable.gift_item_shou_bg);
                }

                lastItem = view;
                currentId = sceneItem.id;
                currentPrice = sceneItem.price;
                currentName = sceneItem.name;
                lastSence = sceneItem;
                // Marks the cell as selected, resets the quantity to 1 and starts the fly
                // animation.
                reset(view);
            }

            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id, int page) {

            }

        };

        mGiftGrid.setGridViewPagerDataAdapter(GViewPager);
        mGiftGrid.setOnPageChangeListener(new MyPageChangeListener());

        // The package grid is built up front too, so the package tab has content before it is
        // first opened.
        updatePackage();
        // Posting waits for layout so mGiftGrid has a measured height; the placeholder and the
        // package grid copy it so the panel keeps its size across tabs.
        mGiftGrid.post(new Runnable() {
            @Override
            public void run() {
                tvPlaceHolder.getLayoutParams().height = mGiftGrid.getHeight();
                mPackageGrid.getLayoutParams().height = mGiftGrid.getHeight();
            }
        });

    }

    private void sortList() {
        Collections.sort(sceneList, new Comparator<LiveSceneRealItem>() {
            @Override
            public int compare(LiveSceneRealItem o1, LiveSceneRealItem o2) {
                // Sorts descending by sort, e.g. values 5, 2, 9 end up ordered 9, 5, 2.
                return o1.sort < o2.sort ? 1 : (o1.sort > o2.sort ? -1 : 0);
            }
        });
    }

    LiveSceneRealItem lastSence;
    View lastItem;
    private ImageView iv_dot;

    /**
     * Looks for the gift image id first, then the package image id; a package cell also yields
     * tvCurNum for later count updates. The cell must contain one of the two image ids, since
     * image is dereferenced right after.
     */
    private void reset(View view) {
        txt_1314.setText("X1");
        currentNum = 1;
        int[] location = new int[2];
        view.setBackgroundResource(R.drawable.xuanze);
        ImageView image = view.findViewById(R.id.iv_gift_pic);   //查询是否普通触发

        if (image == null) {
            image = view.findViewById(R.id.iv_package_pic);   //查询是否背包触发
            tvCurNum = view.findViewById(R.id.tv_package_num);
        }
        drawable = image.getDrawable();
        // Window coordinates serve both as the animation view's margins and as the translate
        // start.
        view.getLocationInWindow(location);  //获取在整个屏幕内的绝对坐标
        animImage = new ImageView(context);
        animImage.bringToFront();
        animImage.setBackground(drawable);
        doAnim(animImage, location);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coin_bar:
            case R.id.tv_recharge:
                doPay();
                break;
            case R.id.hits_btn:
            case R.id.btn_sendGift:
                // The hits button and the send button share one path, split only by the kind of
                // the last pick.
                if (currentType == TYPE_PACKAGE)
                    doSendPackage();
                else
                    doSend();
                break;
            case R.id.txt_1314:
                if (currentId == 0)
                    DuduToast.shortShow("请先选择礼物");
                else {
                    // A per-item max of 1 means the quantity is fixed, so the quantity grid is not
                    // offered.
                    if (DuduLiveSceneHelper.getInstance().getLiveSceneItem(currentId) != null && DuduLiveSceneHelper.getInstance().getLiveSceneItem(currentId).max == 1) {
                        DuduToast.shortShow("该礼物无法选择数量");
                        return;
                    }
                    // The first tap shows the quantity grid and the next tap returns to the grid
                    // of currentType; the dots stay hidden while the quantity grid is up.
                    if (!isNumShow) {
                        UmengEvents.onEvent("live_open_num");
                        switchContent(TYPE_NUM);
                    } else {
                        if (currentType == TYPE_SCENE)
                            switchContent(TYPE_SCENE);
                        else
                            switchContent(TYPE_PACKAGE);
                    }
                    isNumShow = !isNumShow;
                    if (haveDot)
                        llDot.setVisibility(View.GONE);
                }
                break;


            case R.id.tv_gift:
                // The active tab is tinted 0xFFFF6600 and the other set to white.
                tvGift.setTextColor(0xFFFF6600);
                tvPackage.setTextColor(Color.WHITE);
                switchContent(TYPE_SCENE);
                if (haveDot)
                    llDot.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_package:
                tvGift.setTextColor(Color.WHITE);
                tvPackage.setTextColor(0xFFFF6600);
                switchContent(TYPE_PACKAGE);
                // INVISIBLE keeps the dot row's space, so the layout does not shift between tabs.
                if (haveDot)
                    llDot.setVisibility(View.INVISIBLE);
                // The adapter is rebuilt each time the tab opens so the grid reflects the current
                // packageList.
                updatePackage();
                break;
        }
    }

    /**
     * Replaces PGViewPager with a fresh 2×4 adapter over packageList and installs it on
     * mPackageGrid.
     */
    private void updatePackage() {

        PGViewPager = new GridViewPagerDataAdapter(packageList, 2, 4) {
            @Override
            public BaseAdapter getGridViewAdapter(List itemList, int lineNum) {
                return new PFuckViewAdapter(context, itemList);
            }

            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id, int page) {
                currentType = TYPE_PACKAGE;
                // Every new pick stops any running countdown and shrinks the hits button.
                cancelHits();
                curAdapterView = parent;
                LivePackageRealItem bean = packageList.get(page * 8 + position);
                if (lastItem != null) {
                    lastItem.setBackground(null);
                }
                lastItem = view;
                currentId = bean.id;
                currentName = bean.name;
                // The owned count is captured at pick time and later updated by package
                // notifications.
                packageNum = bean.num;
                reset(view);
            }

            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id, int page) {
            }
        };
        mPackageGrid.setGridViewPagerDataAdapter(PGViewPager);
    }


    /**
     * 说明：把一个view添加到动画层，并且设置view的位置
     *
     * @param parent 动画的容器
     * @param view   执行动画的view
     * @param loc    动画执行时的起点位置
     */
    private void addViewToAnimLayout(final ViewGroup parent, final View view, int[] loc) {
        // The start location becomes left and top margins, so the view is placed at that offset
        // inside the animation container.
        int x = loc[0];
        int y = loc[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        parent.addView(view);
    }


    /**
     * Combines a linear horizontal move with an accelerating vertical move, giving a curved 400 ms
     * flight toward gift_pic_small, ending 20 px left of it. AnimationSet(false) lets each child
     * keep its own interpolator. At the end the flying view is hidden and the thumbnail takes the
     * picked drawable.
     */
    public void doAnim(final View animView, int[] startLoc) {
        addViewToAnimLayout(fl_gift_container, animView, startLoc);
        int[] endLoc = new int[2];
        gift_pic_small.getLocationInWindow(endLoc);

        TranslateAnimation animRight = new TranslateAnimation(startLoc[0], endLoc[0] - 20, 0, 0);
        animRight.setInterpolator(new LinearInterpolator());
        animRight.setRepeatCount(0);
        animRight.setZAdjustment(Animation.ZORDER_TOP);
        animRight.setFillAfter(true);

        TranslateAnimation animDown = new TranslateAnimation(0, 0, startLoc[1], endLoc[1]);
        animDown.setInterpolator(new AccelerateInterpolator());
        animDown.setRepeatCount(0);
        animDown.setZAdjustment(Animation.ZORDER_TOP);
        animRight.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.setZAdjustment(Animation.ZORDER_TOP);
        animationSet.addAnimation(animDown);
        animationSet.addAnimation(animRight);
        animationSet.setDuration(400);

        animView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.setVisibility(View.GONE);
                gift_pic_small.setImageDrawable(drawable);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Uses the same divide-by-100.0 formatting as init.
     */
    public void setCoins(int coinCount) {
        mGoldNum.setText(String.valueOf(coinCount / 100.0));
    }


    /**
     * Restarts the countdown from 30 and pulses the button; removing callbacks before posting
     * keeps repeated calls from stacking ticks.
     */
    public void initHits() {
        hitCount = 30;
        as.start();
        handler.removeCallbacks(hitRunnable);
        handler.post(hitRunnable);
    }

    public void cancelHits() {
        // Scaling to 0 over 500 ms hides the hits button visually while leaving it in the layout.
        hitsBtn.animate().scaleX(0f).scaleY(0f).setDuration(500).start();
        countNum = 0;
        handler.removeCallbacks(hitRunnable);
    }

    /**
     * Each tick shows hitCount and then decrements it, so the label reads 30, 29 … 1; at 0 the
     * button shrinks away and ticking stops.
     */
    Runnable hitRunnable = new Runnable() {
        @Override
        public void run() {
            if (hitCount > 0) {
                hitsTime.setText(String.valueOf(hitCount--));
                handler.postDelayed(this, HIT_TIME);
            } else {
                hitsBtn.animate().scaleX(0f).scaleY(0f).setDuration(300).start();
                countNum = 0;
                handler.removeCallbacks(this);
            }
        }
    };
    private TextView tvCurNum;


    /**
     * Hides all four areas, then shows one; the package kind with an empty list shows the
     * placeholder instead of the grid.
     */
    private void switchContent(@ContentTypes int type) {

        mGiftGrid.setVisibility(View.GONE);
        mPackageGrid.setVisibility(View.GONE);
        tvPlaceHolder.setVisibility(View.GONE);
        mLineGridView.setVisibility(View.GONE);

        switch (type) {
            case TYPE_SCENE:
                mGiftGrid.setVisibility(View.VISIBLE);
                break;
            case TYPE_PACKAGE:
                if (packageList.size() == 0)
                    tvPlaceHolder.setVisibility(View.VISIBLE);
                else
                    mPackageGrid.setVisibility(View.VISIBLE);

                break;
            case TYPE_NUM:
                mLineGridView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * RxBus event carrying the guard seat list; initGuardlist's subscriber scans it for the
     * current user.
     */
    public static class GuardData {
        public List<PChannelMsg.ReturnPerformerCherishSeatPChannel.CherishSeatItemInfo> list;

        public GuardData(List<PChannelMsg.ReturnPerformerCherishSeatPChannel.CherishSeatItemInfo> list) {
            this.list = list;
        }
    }

    /**
     * Keeps the dots in step with the scene pager: the selected page gets dot_p and the rest
     * dot_n.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            for (int j = pageSize - 1; j >= 0; j--) {
                iv_dot = (ImageView) llDot.getChildAt(j);
                if (j == position) {
                    iv_dot.setBackgroundResource(R.drawable.dot_p);
                } else {
                    iv_dot.setBackgroundResource(R.drawable.dot_n);
                }
            }
        }
    }

    /**
     * onSend handles validated scene gifts, getGuardList is requested when the callback is set,
     * and showGuardInvite handles non-guards picking guard gifts.
     */
    public interface OnSendCallBack {
        void onSend(int currentId, int currentNum);

        void getGuardList();

        void showGuardInvite();
    }

    /**
     * The recharge screen opens only for accounts allowed to charge; others get a toast.
     */
    void doPay() {
        if (CurrentUserInfo.canCharge()) {
            Intent intent = new Intent(context, PayNumberActivity.class);
            context.startActivity(intent);
        } else {
            DuduToast.show("不好意思，您的账号暂不支持充值!");
        }
    }

    boolean haveDot = false;

    /**
     * Returns true only when an item is picked and coins cover quantity × price, e.g. 10 × 520
     * needs 5200. On shortage it shows a dialog whose onCancel opens recharge and whose onOk just
     * closes it.
     */
    boolean checkSend() {
        if (currentId == 0) {
            DuduToast.shortShow("请先选择礼物");
            return false;
        }

        long coin = CurrentUserInfo.getCoin();
        if (coin < currentNum * currentPrice) {
            TwoButtonDialog dialog = new TwoButtonDialog(context);
            dialog.setButtonText("下次再说", "立即充值");
            dialog.setTitle("嘟币不足");
            dialog.setMessage("嘟币不足，无法送礼物哦~");
            dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                @Override
                public void onOk(TwoButtonDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(TwoButtonDialog dialog) {
                    doPay();
                    dialog.dismiss();
                }
            });
            dialog.create().show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * A max of 0 is read as 3344, and quantities at or below 0 or above max are rejected. Without
     * helper data only the 3344 ceiling is checked, and sending also needs checkSend and a
     * callback.
     */
    private void doSend() {
        if (DuduLiveSceneHelper.getInstance().getLiveSceneItem(currentId) != null) {
            int max = DuduLiveSceneHelper.getInstance().getLiveSceneItem(currentId).max;
            if(max==0){
                max=3344; //系统最大值
            }
            if (currentNum <= 0 || currentNum > max) {
                Logmon.onEvent(TAG + ".doSend", "礼物数量超出边界:" + currentNum);
                DuduToast.shortShow("该礼物单次赠送数量不能少于0,不能超过" + max);
                return;
            }
        } else {  //没有接口数据
            if (currentNum > 3344) {
                DuduToast.shortShow("该礼物单次赠送数量不能超过3344");
                return;
            }
        }

        if (checkSend() && onSendCallBack != null) {
            Logmon.onEvent(TAG + ".doSend", "送礼id=" + currentId + ",num=" + currentNum);
            onSendCallBack.onSend(currentId, currentNum);
            HashMap map = new HashMap<>();
            // The analytics event records name*quantity and a value of quantity × price.
            map.put("scene_type", currentName + "*" + currentNum);
            UmengEvents.onEvent("live_send_gift", map, currentNum * currentPrice);
        }
    }

    /**
     * Caps the quantity at the owned count, e.g. X66 with 10 owned sends 10; no coin check is
     * made, because sending goes through the presenter.
     */
    private void doSendPackage() {
        if (packageNum < currentNum)
            currentNum = packageNum;
        mPresenter.doSendPackage(currentId, currentNum);
    }

    NotifyPackageInfoRespObj.AwardListItem[] list;


    /**
     * Rebuilds packageList in place from server items, looking up each item's image url and name
     * by id through DuduPackageHelper.
     */
    private void mapRealPackageList(NotifyPackageInfoRespObj.AwardListItem[] list) {
        packageList.clear();
        for (NotifyPackageInfoRespObj.AwardListItem bean : list) {
            LivePackageRealItem newItem = new LivePackageRealItem();
            newItem.id = bean.packageId;
            newItem.url = packageHelper.getPackageImageUrl(bean.packageId);
            newItem.num = bean.packageNum;
            newItem.name = packageHelper.getPackageName(bean.packageId);
            newItem.time = bean.expriedNum1;
            packageList.add(newItem);
        }
    }


    /**
     * Releases both RxBus subscriptions; the null checks allow calling it more than once.
     */
    public void unSubscribe() {
        if (subscribe != null)
            subscribe.dispose();
        if (pSubscribe != null)
            pSubscribe.dispose();
    }

    /**
     * The callback must be non-null, since it is asked right away for the guard list that feeds
     * isGuard.
     */
    public void setOnSendCallBack(OnSendCallBack onSendCallBack) {
        this.onSendCallBack = onSendCallBack;
        onSendCallBack.getGuardList(); //更新守护数据
    }

}
