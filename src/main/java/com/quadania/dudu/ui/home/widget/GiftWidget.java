/*
 * Builds a pop-up panel for choosing a gift, a count and a repeat group and sending it to the
 * channel's current singer, or for sending an item from the user's package. Pages of normal gifts,
 * special gifts and package items are built into propViews in that order and served by a
 * ViewPager. The pager's page index maps back to a tab through scenePageNum and
 * specialScenePageNum. Cell clicks set the selection, and the send button posts a request on RxBus
 * with currentCount and currentGroup. After a send succeeds, a countdown button offers to repeat
 * it for about 3 seconds.
 */
package com.quadania.dudu.ui.home.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.bean.entity.app.SceneJsonObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyPackageInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnGuardBillConfigRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnMyGuardInfoForSingerIDRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnSceneListRespObj;
import com.quadania.dudu.core.data.DataCache;
import com.quadania.dudu.module.emoji.DuduPackageHelper;
import com.quadania.dudu.module.emoji.DuduSceneHelper;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.alipay.PayNumberActivity;
import com.quadania.dudu.ui.home.module.ConfessionFireworkModule;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.publiclive.widget.GuardWidget;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.widget.BasePopupDialogWidget;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.OneButtonDialog;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McDimenUtil;
import org.liushui.mycommons.android.util.McViewUtil;

@SuppressLint("ViewConstructor")
public class GiftWidget extends BasePopupDialogWidget implements View.OnClickListener {
    /**
     * Prefixes the event name logged through Logmon each time a gift is sent.
     */
    private static final String TAG = "GiftWidget";
    /**
     * Delay in milliseconds between countdown steps of the repeat button. Since hitCount starts at
     * 30, the button stays up for about 3 seconds.
     */
    private static final int HIT_TIME = 100;

    @ViewInject(id = R.id.tv_ducoin)
    TextView tvDuCoin;

    @ViewInject(id = R.id.ll_dot)
    LinearLayout llDot;

    @ViewInject(id = R.id.fl_gift_container)
    FrameLayout flContainer;

    @ViewInject(id = R.id.btn_count)
    TextView btnCount;

    @ViewInject(id = R.id.btn_group)
    TextView tvGiftGroup;

    @ViewInject(id = R.id.btn_give)
    View btnGive;

    @ViewInject(id = R.id.hits_btn)
    LinearLayout btnHits;

    @ViewInject(id = R.id.hits_time)
    TextView tvHits;

    @ViewInject(id = R.id.btn_pay)
    View btnPay;

    @ViewInject(id = R.id.scene_gift)
    TextView sGift;

    @ViewInject(id = R.id.scene_special)
    TextView sSpecial;

    @ViewInject(id = R.id.scene_bag)
    TextView sBag;

    /**
     * Pager showing the pages in propViews. Its current item decides the active tab through
     * GiftAdapter.onPageSelected.
     */
    @ViewInject(id = R.id.ll_top)
    ViewPager vgTop;

    /**
     * Pages of the pager, in order: normal gift pages, special gift pages, then package pages or
     * the single empty-state page. GiftAdapter reads this list directly, so every change to it
     * must be followed by notifyDataSetChanged.
     */
    List<ViewGroup> propViews;

    /**
     * Gifts per send, chosen from the count pop-up. It goes back to 1 whenever a new item is
     * picked.
     */
    int currentCount;
    /**
     * Repeat count. Above 1, a send goes out as a repeat request; at 1 it is a single present
     * request with the count only.
     */
    int currentGroup;

    PopupWindow window;
    PopupWindow giftGroupWindow;

    OnGiftCallback onGiftCallback;

    /**
     * Gift picked on a gift page. It stays null until the user picks one or until makeView finds
     * lastSceneId among the shown items.
     */
    ReturnSceneListRespObj.SceneListItem currentBillInfo;
    NotifyPackageInfoRespObj.AwardListItem currentPackageItem;

    /**
     * Balance in hundredths of the unit shown on screen, as setUserDuCoin formats it.
     */
    long userDuCoin;
    Handler handler = new Handler();
    Dialog kickedDialog;
    /**
     * Maps each option view of the count and group pop-ups to the number it stands for. Both maps
     * are filled once, when their pop-up is first built.
     */
    Map<View, Integer> countMap;
    Map<View, Integer> groupMap;
    /**
     * Every cell added to any page, blank cells included. GiftItemClick walks this list to clear
     * the highlight on all cells but the clicked one.
     */
    List<View> allGiftView;

    Activity activity;

    private AnimatorSet hitAnimatorSet;

    /**
     * Turned on only by initGuard when the server reports a guard state. Until that response
     * arrives it is false, so a guard-only gift sent earlier shows the guard tip.
     */
    boolean isGuard = false;

    // 切换礼物
    int packagePageNum;
    /**
     * Number of normal gift pages, which is also the pager index where special pages begin.
     */
    int scenePageNum;
    /**
     * Index one past the last special gift page, counted from the start of the pager, so package
     * pages begin here.
     */
    int specialScenePageNum;
    int index;
    /**
     * Tab of the current page: 0 for normal gifts, 1 for special gifts, 2 for the package.
     * onPageSelected sets it, and the click handlers read it to decide what a click or send means.
     */
    int giftTab = 0;
    /**
     * Scene id to preselect while the pages are built; -1 means none.
     */
    int lastSceneId;
    /**
     * Package id to preselect in makeView2. GiftItemClick stores the last picked one here, so
     * updatePackage keeps the selection across rebuilds.
     */
    int lastPackageId;
    int smallSnowballNum = -1;

    ReturnGuardBillConfigRespObj billInfo;
    ReturnMyGuardInfoForSingerIDRespObj guardInfo;

    /**
     * Asks over RxBus for the user's guard info for the current singer. A response with a nonzero
     * wdGuardState turns isGuard on, which sentGift checks for guard-only gifts; nothing here
     * turns it off again.
     */
    private void initGuard() {
        RxBus.getDefault().post(new InnerEvent.ReqGetMyGuardInfoEvent(ChannelInnerModule.getInstance().getCurrentSingerInfo().duDuId,
                new EventCallback<ReturnMyGuardInfoForSingerIDRespObj>(ReturnMyGuardInfoForSingerIDRespObj.class) {
                    @Override
                    public void onSuccess(@Nullable ReturnMyGuardInfoForSingerIDRespObj respObj) {
                        if (respObj != null && respObj.wdGuardState != 0 ) {
                            isGuard = true;
                        }
                    }

                }));
    }

    /**
     * Builds all pages, the dots and the pager, then asks for the guard state. makeView(0),
     * makeView(1) and makeView2 must run in this order because each page-index field is computed
     * from the one before it.
     */
    public GiftWidget(Context context, int lastSceneId, int currentCount, int currentGroup) {
        super(context);
        this.lastSceneId = lastSceneId;
        propViews = new ArrayList<>();
        this.currentCount = currentCount;
        this.currentGroup = currentGroup;
        btnCount.setText("" + this.currentCount);
        // A group above 1 shows as x plus the number, so 10 shows "x10". Otherwise the label shows
        // the repeat text.
        if (this.currentGroup > 1) {
            tvGiftGroup.setText("x" + this.currentGroup);
        } else {
            tvGiftGroup.setText("x 连击");
        }
        // Marks the gift tab, matching page 0, which the pager shows first.
        sGift.setSelected(true);
        makeView(0);
        makeView(1);
        makeView2();
        // Must follow the page builders, because it draws one dot per page and attaches the
        // adapter.
        loadView();
        initGuard();
    }

    @Override
    protected void init() {
        // Inflates the panel layout into this view and binds every @ViewInject field from it.
        // Those fields are null until this runs.
        View.inflate(context, R.layout.view_gift, this);

        InjectHelper.init(this, this);

        btnCount.setOnClickListener(this);
        tvGiftGroup.setOnClickListener(this);
        btnGive.setOnClickListener(this);
        btnPay.setOnClickListener(this);

        sGift.setOnClickListener(this);
        sSpecial.setOnClickListener(this);
        sBag.setOnClickListener(this);
        btnHits.setOnClickListener(this);
        index = 0;
        currentBillInfo = null;
        currentPackageItem = null;
        allGiftView = new ArrayList<>();

        // Shows the balance CurrentUserInfo holds at build time. Sends refresh it later.
        setUserDuCoin(CurrentUserInfo.getCoin());
    }

    @Override
    public void onDismiss() {
        // Closes the count pop-up, drops all page and cell views and tells the callback. The
        // callback must have been set through setOnGiftCallback by then.
        doCountDismiss();
        propViews.clear();
        allGiftView.clear();
        onGiftCallback.onDismiss();
    }

    /**
     * 清除礼物、特殊、背包标签的选中状态
     */
    private void InitBg() {
        sGift.setSelected(false);
        sSpecial.setSelected(false);
        sBag.setSelected(false);
    }
    /**
     * 清理所有布局
     */
    public void doClear() {
        // Empties each page of its cells, then drops the pages, so the pager has no items after
        // the final notifyDataSetChanged.
        for (int i = 0; i < propViews.size(); i++) {
            propViews.get(i).removeAllViews();
            adapter.notifyDataSetChanged();
        }
        allGiftView.clear();
        propViews.clear();
        adapter.notifyDataSetChanged();
    }
    /**
     * 选择Top标签
     *
     * @param position 0:礼物 1:特殊 2:背包
     */
    public void setTab(int position) {
        // Index 0 is the first normal gift page.
        if (position == 0) {
            vgTop.setCurrentItem(0);
        } else if (position == 1) {
            // Special gifts cannot take a count, since onClick refuses the count pop-up on that
            // tab, so count and group go back to 1.
            vgTop.setCurrentItem(scenePageNum);
            currentCount = 1;
            currentGroup = 1;
            btnCount.setText(String.valueOf(currentCount));
            tvGiftGroup.setText("x 连击");
        } else {
            // Package sends carry no repeat group, so only the group is reset. The count is kept,
            // and sentPackage caps it at the number held.
            vgTop.setCurrentItem(specialScenePageNum);
            currentGroup = 1;
            tvGiftGroup.setText("x 连击");
        }
    }
    /**
     * 更新背包
     */
    public void updatePackage() {
        // This removes the package pages, indexes specialScenePageNum to packagePageNum - 1, from
        // the end backwards so earlier indexes stay valid. When the package is empty, the one page
        // counted in packagePageNum is the empty-state page, so it is removed here too.
        for (int i = packagePageNum - 1; i > specialScenePageNum - 1; i--) {
            propViews.remove(i);
        }
        // Clearing these lets makeView2 build a fresh empty-state page if the package is now
        // empty.
        tvEmpty = null;
        llEmpty = null;
        makeView2();
        rebuildDots();
        adapter.notifyDataSetChanged();
    }

    /**
     * Works like the dot row in loadView, but marks the pager's current page instead of page 0, so
     * the marker stays correct after pages are rebuilt.
     */
    private void rebuildDots() {
        llDot.removeAllViews();
        int margin = McDimenUtil.dp2Px(3);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, 0);
        int current = vgTop.getCurrentItem();
        for (int i = 0; i < propViews.size(); i++) {
            ImageView iv = new ImageView(context);
            iv.setBackgroundResource(i == current ? R.drawable.dot_p : R.drawable.dot_n);
            llDot.addView(iv, params);
        }
    }

    /**
     * 生成礼物分页布局，special为0时生成普通礼物，否则生成特殊礼物
     */
    void makeView(int special) {
        // Reads the scene list held by ChannelInnerModule. When there is none, no pages are added
        // and the page-index field keeps its earlier value.
        ReturnSceneListRespObj responseBody = ChannelInnerModule.getInstance().getSceneListRespObj();
        if (responseBody == null) {
            return;
        }
        List<ReturnSceneListRespObj.SceneListItem> items = new ArrayList<>();
        // Start and end times are compared in seconds.
        long time = System.currentTimeMillis() / 1000;
        if (special == 0) {
            for (int j = 0; j < responseBody.list.length; j++) {
                SceneJsonObj.SceneListItem sceneListItem = DuduSceneHelper.getInstance().getSceneItem(responseBody.list[j].sceneId);
                if (sceneListItem != null && sceneListItem.visible && !isSpecial(sceneListItem)) {
                    // An item is shown while now lies within its start and end times, or always
                    // when both are 0.
                    if ((responseBody.list[j].startTime <= time && responseBody.list[j].endTime >= time) || (responseBody.list[j].startTime == 0 && responseBody.list[j].endTime == 0)) {
                        items.add(responseBody.list[j]);
                    }
                }
            }
        } else {
            for (int j = 0; j < responseBody.list.length; j++) {
                SceneJsonObj.SceneListItem sceneListItem = DuduSceneHelper.getInstance().getSceneItem(responseBody.list[j].sceneId);
                if (sceneListItem != null && sceneListItem.visible && isSpecial(sceneListItem)) {
                    if ((responseBody.list[j].startTime <= time && responseBody.list[j].endTime >= time) || (responseBody.list[j].startTime == 0 && responseBody.list[j].endTime == 0)) {
                        items.add(responseBody.list[j]);
                    }
                }
            }
        }

        // Each page is a grid of 2 rows by 4 cells, and the cell count is rounded up to whole
        // pages. For 11 items, 11 % 8 is 3, so prodSize is 1 * 8 + 8 = 16 cells on 2 pages, and
        // the last 5 cells are blank.
        final int pageSize = 8;
        int prodSize;
        int pageNum;

        if (items.size() % pageSize == 0) {
            prodSize = items.size();
            // An empty list counts as no page, since prodSize stays 0 and no page view is added
            // for it, so the pager offsets match the pages actually added.
            pageNum = items.size() / pageSize;
        } else {
            prodSize = items.size() / pageSize * pageSize + pageSize;
            pageNum = items.size() / pageSize + 1;
        }
        if (special == 0) {
            scenePageNum = pageNum;
        } else {
            // Special pages follow the normal ones, so this is an end index, not a count. For
            // example, 2 normal pages and 1 special page give 3.
            specialScenePageNum = pageNum + scenePageNum;
        }

        GiftItemClick giftItemClick = new GiftItemClick();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // i advances only inside the cell loop. Once i reaches prodSize, the row and cell loops
        // add nothing more, so unused rows of the last page stay empty.
        for (int i = 0; i < prodSize; ) {
            LinearLayout llPage = new LinearLayout(context);
            llPage.setOrientation(LinearLayout.VERTICAL);

            for (int h = 0; h < 2; h++) {
                LinearLayout llRow = new LinearLayout(context);
                llRow.setOrientation(LinearLayout.HORIZONTAL);

                for (int l = 0; l < 4; l++) {
                    if (i < prodSize) {
                        View itemView = View.inflate(context, R.layout.view_gift_item, null);

                        final GiftItemViewHolder holder = new GiftItemViewHolder();
                        InjectHelper.init(holder, itemView);

                        // Cells past the item list, and items with price 0, stay blank with no tag
                        // or listener, so they cannot be picked.
                        if (i < items.size() && items.get(i).price != 0) {
                            ReturnSceneListRespObj.SceneListItem listItem = items.get(i);
                            itemView.setTag(listItem);
                            itemView.setOnClickListener(giftItemClick);
                            // Preselects the cell whose scene id equals lastSceneId, so reopening
                            // the panel keeps the earlier pick highlighted and selected.
                            if (lastSceneId != -1 && lastSceneId == listItem.sceneId) {
                                currentBillInfo = listItem;
                                itemView.setBackgroundResource(R.drawable.gift_select_bg);
                            }

                            // The image may arrive later. The callback writes into this cell's own
                            // holder and falls back to a default icon when no bitmap comes back.
                            DuduSceneHelper.getInstance().onLoadSceneImage(listItem.sceneId, new DuduSceneHelper.OnSceneImageCallback() {
                                @Override
                                public void onCallback(int sceneId, Bitmap bitmap) {
                                    if (bitmap != null) {
                                        Log.d("礼物图标",bitmap.toString()+"\n");
                                        holder.ivIcon.setImageBitmap(bitmap);
                                    } else {
                                        holder.ivIcon.setImageResource(R.drawable.emoji_gift);
                                    }
                                }
                            });
                            Log.d("礼物名称",DuduSceneHelper.getInstance().getSceneName(listItem.sceneId) + "\n");
                            holder.tvName.setText(DuduSceneHelper.getInstance().getSceneName(listItem.sceneId));

                            if (listItem.price == 0) {
                                holder.tvPrice.setText("");
                                McViewUtil.show(holder.ivFree);
                            } else {
                                // Prices are in hundredths, so a price of 150 shows as 1.5.
                                holder.tvPrice.setText(String.valueOf((double) listItem.price / 100));
                                McViewUtil.invisible(holder.ivFree);
                            }

                            SceneJsonObj.SceneListItem sceneItem = DuduSceneHelper.getInstance().getSceneItem(listItem.sceneId);
                            // Scene flag 1 shows the hot mark; flag 2 shows the award mark.
                            if (sceneItem != null && sceneItem.flag == 1) {
                                McViewUtil.showOrInvisiable(holder.ivHot, true);
                            } else {
                                McViewUtil.showOrInvisiable(holder.ivHot, false);
                            }
                            if (sceneItem != null && sceneItem.flag == 2) {
                                McViewUtil.show(holder.ivAward);
                            }
                            // A nonzero isWeekStar shows the star mark.
                            if (listItem.isWeekStar != 0) {
                                McViewUtil.show(holder.ivStar);
                            } else {
                                McViewUtil.invisible(holder.ivStar);
                            }
                        } else {
                            holder.ivIcon.setImageBitmap(null);
                            holder.tvName.setText("");
                            holder.tvPrice.setText("");
                            holder.ivCoin.setVisibility(View.GONE);
                        }
                        i++;
                        llRow.addView(itemView, layoutParams);
                        // Blank cells are added to allGiftView too, so highlight clearing covers
                        // every cell.
                        allGiftView.add(itemView);
                    }
                }
                llPage.addView(llRow, layoutParams);
            }
            // A page is added only when it holds at least one cell, since the outer loop runs only
            // while i is below prodSize.
            propViews.add(llPage);
        }
    }

    /**
     * 生成背包布局
     */
    void makeView2() {
        // Package items come from ChannelInnerModule. When there are none, no package pages are
        // added and packagePageNum keeps its old value.
        NotifyPackageInfoRespObj packageInfoRespObj = ChannelInnerModule.getInstance().getPackageInfoRespObj();
        if (packageInfoRespObj == null) {
            return;
        }
        List<NotifyPackageInfoRespObj.AwardListItem> items = new ArrayList<>();
        for (int j = 0; j < packageInfoRespObj.list.length; j++) {
            items.add(packageInfoRespObj.list[j]);
        }

        // Uses the same 8-cell paging as makeView. Here 0 items give prodSize 0 and no grid page,
        // but still count as one page.
        final int pageSize = 8;
        int prodSize;
        int pageNum;

        if (items.size() % pageSize == 0) {
            prodSize = items.size();
            // An empty package counts one page for the empty-state page added below, so
            // packagePageNum stays one past the last pager index.
            pageNum = (prodSize == 0) ? 1 : items.size() / pageSize;
        } else {
            prodSize = items.size() / pageSize * pageSize + pageSize;
            pageNum = items.size() / pageSize + 1;
        }
        // An end index: with 3 pages before and 2 package pages, the package pages are 3 and 4,
        // and packagePageNum is 5.
        packagePageNum = specialScenePageNum + pageNum;

        GiftItemClick giftItemClick = new GiftItemClick();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < prodSize; ) {
            LinearLayout llPage = new LinearLayout(context);
            llPage.setOrientation(LinearLayout.VERTICAL);

            for (int h = 0; h < 2; h++) {
                LinearLayout llRow = new LinearLayout(context);
                llRow.setOrientation(LinearLayout.HORIZONTAL);

                for (int l = 0; l < 4; l++) {
                    if (i < prodSize) {
                        View itemView = View.inflate(context, R.layout.view_gift_item, null);

                        final GiftItemViewHolder holder = new GiftItemViewHolder();
                        InjectHelper.init(holder, itemView);
                        // Package cells show how many the user holds instead of a price, so the
                        // coin mark is hidden on all of them.
                        holder.ivCoin.setVisibility(View.GONE);

                        if (i < items.size()) {
                            NotifyPackageInfoRespObj.AwardListItem listItem = items.get(i);
                            itemView.setTag(listItem);
                            itemView.setOnClickListener(giftItemClick);
                            // Keeps the last picked package highlighted and selected when the
                            // package pages are rebuilt.
                            if (lastPackageId != -1 && lastPackageId == listItem.packageId) {
                                currentPackageItem = listItem;
                                itemView.setBackgroundResource(R.drawable.gift_select_bg);
                            }

                            DuduPackageHelper.getInstance().onLoadPackageImage(listItem.packageId, new DuduPackageHelper.OnPackageImageCallback() {
                                @Override
                                public void onCallback(int packageId, Bitmap bitmap) {
                                    if (bitmap != null) {
                                        holder.ivIcon.setImageBitmap(bitmap);
                                    } else {
                                        holder.ivIcon.setImageResource(R.drawable.emoji_gift);
                                    }
                                }
                            });
                            holder.tvName.setText(DuduPackageHelper.getInstance().getPackageName(listItem.packageId));
                            // Shows the held number followed by a unit character.
                            holder.tvPrice.setText(listItem.packageNum + "个");
                        } else {
                            holder.ivIcon.setImageBitmap(null);
                            holder.tvName.setText("");
                            holder.tvPrice.setText("");
                        }
                        llRow.addView(itemView, layoutParams);
                        i++;
                        allGiftView.add(itemView);
                    }
                }
                llPage.addView(llRow, layoutParams);
            }
            propViews.add(llPage);
        }
        // Adds the empty-state page once when the package is empty and removes it when items come
        // back, so at most one exists.
        if (items.size() == 0) {
            if (tvEmpty == null) {
                makeEmptyView();
            }
        } else {
            if (tvEmpty != null) {
                removeEmptyView();
            }
        }
    }

    /**
     * Builds the empty-state page, a centered text with a 70 dp icon above it, and appends it to
     * propViews as the last page.
     */
    private void makeEmptyView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_package_empty);
        // setCompoundDrawables draws a drawable only with bounds set, so the size is fixed here.
        drawable.setBounds(0, 0, McDimenUtil.dp2Px(70), McDimenUtil.dp2Px(70));

        /** 设置gravity为居中 */
        layoutParams.gravity = Gravity.CENTER;
        llEmpty = new LinearLayout(context);
        llEmpty.setOrientation(LinearLayout.VERTICAL);
        llEmpty.setLayoutParams(layoutParams);

        tvEmpty = new TextView(context);
        tvEmpty.setText("不开心，当前包裹为空~");
        tvEmpty.setTextSize(14);
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setPadding(0, McDimenUtil.dp2Px(60), 0, 0);
        tvEmpty.setCompoundDrawables(null, drawable, null, null);
        tvEmpty.setCompoundDrawablePadding(McDimenUtil.dp2Px(12));

        llEmpty.addView(tvEmpty);
        propViews.add(llEmpty);
    }

    LinearLayout llEmpty;
    TextView tvEmpty;

    /**
     * Takes the empty-state page out of propViews and clears both fields, so makeEmptyView can run
     * again later.
     */
    private void removeEmptyView() {
        llEmpty.removeView(tvEmpty);
        propViews.remove(llEmpty);
        tvEmpty = null;
        llEmpty = null;
    }

    /**
     * Draws one dot per page with the first one marked, attaches the adapter as both pager adapter
     * and page listener, and builds the repeat button's bounce. initHits starts hitAnimatorSet, so
     * this must run first.
     */
    void loadView() {
        llDot.removeAllViews();

        int margin = McDimenUtil.dp2Px(3);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, 0);

        for (int i = 0; i < propViews.size(); i++) {
            ImageView iv = new ImageView(context);
            if (i == 0) {
                iv.setBackgroundResource(R.drawable.dot_p);
            } else {
                iv.setBackgroundResource(R.drawable.dot_n);
            }
            llDot.addView(iv, params);
        }
        vgTop.setAdapter(adapter);
        vgTop.setOnPageChangeListener(adapter);

        // Scales from 1 to 1.25 and back over 300 ms on both axes together.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(btnHits, "scaleX", 1, 1.25f, 1).setDuration(300);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(btnHits, "scaleY", 1, 1.25f, 1).setDuration(300);
        hitAnimatorSet = new AnimatorSet();
        hitAnimatorSet.playTogether(animatorScaleX, animatorScaleY);
        hitAnimatorSet.setInterpolator(new BounceInterpolator());
    }

    /**
     * Countdown steps left. initHits resets it to 30.
     */
    int hitCount = 30;
    /**
     * Shows the repeat button with a bounce and restarts the countdown from 30.
     */
    public void initHits() {
        hitCount = 30;
        // a shrink that a gift's pick started would otherwise end after this grow and hide the button
        btnHits.animate().cancel();
        hitAnimatorSet.start();
        // Removing first keeps a single countdown chain. Without it, two chains would run and
        // count down twice as fast.
        handler.removeCallbacks(hitRunnable);
        handler.post(hitRunnable);
    }

    int countNum = 0;
    /**
     * Shrinks the repeat button to nothing over 500 ms and stops the countdown. Picking a new item
     * calls this.
     */
    public void cancelHits() {
        btnHits.animate().scaleX(0).scaleY(0).setDuration(500).start();
        countNum = 0;
        handler.removeCallbacks(hitRunnable);
    }

    /**
     * Each run shows the current number and schedules the next one in HIT_TIME ms: 30, 29 and so
     * on down to 1. On the run after that, hitCount is 0, so the button shrinks and the chain
     * stops.
     */
    Runnable hitRunnable = new Runnable() {
        @Override
        public void run() {
            if (hitCount > 0) {
                tvHits.setText(String.valueOf(hitCount--));
                handler.postDelayed(this, HIT_TIME);
            } else {
                btnHits.animate().scaleX(0).scaleY(0).setDuration(300).start();
                countNum = 0;
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * Shows the balance in whole units: 250 shows as 2.5, and 0 shows as 0.
     */
    public void setUserDuCoin(long userDuCoin) {
        this.userDuCoin = userDuCoin;
        if (userDuCoin != 0) {
            tvDuCoin.setText(String.valueOf((double) userDuCoin / 100));
        } else {
            tvDuCoin.setText(String.valueOf(0));
        }
    }

    @Override
    public void onClick(View v) {
        // The count pop-up is refused on the special tab.
        if (v == btnCount) {
            if (giftTab != 1) {
                doCountShow();
            } else {
                DuduToast.shortShow("该礼物无法选择数量");
            }
        } else if (v == tvGiftGroup) {
            if (giftTab != 1) {
                // A repeat group can be chosen only once the count is 66 or more.
                if (currentCount >= 66) {
                    doGroupNumShow();
                } else {
                    DuduToast.shortShow("礼物数量太少，无法连击");
                }
            } else {
                DuduToast.shortShow("该礼物无法选择数量");
            }
        } else if (v == btnGive || v == btnHits) {
            if (onGiftCallback == null) {
                return;
            }

            if (giftTab != 2) {
                if (currentBillInfo == null) {
                    DuduToast.show(R.string.no_select_gift);
                    return;
                }
                // These scene ids go through the type dialog instead of a direct send, and are
                // refused while SystemHelper.isFastClick(10000) reports a fast click.
                if (currentBillInfo.sceneId == 89 || currentBillInfo.sceneId == 111 || currentBillInfo.sceneId == 98 || currentBillInfo.sceneId == 112
                        || currentBillInfo.sceneId == 117|| currentBillInfo.sceneId == 118) {
                    if (!SystemHelper.isFastClick(10000)) {
                        showPhotoTypeDialog(currentBillInfo.sceneId);
                    } else {
                        DuduToast.shortShow("赠送特殊礼物频率过快，请稍候");
                    }
                    return;
                }
                sentGift();
            } else {
                sentPackage();
            }
        } else if (v == btnPay) {
            // Opens the top-up screen and reports scene id -1 to the callback with the current
            // count and group. activity must have been set.
            if (CurrentUserInfo.canCharge()) {
                Intent intent = new Intent(context, PayNumberActivity.class);
                context.startActivity(intent);
                activity.overridePendingTransition(R.anim.hold, R.anim.fade);
                onGiftCallback.onCallback(-1, currentCount, currentGroup);
            } else {
                DuduToast.show("抱歉，您的账号暂不支持充值!");
            }
        } else if (v == sGift) {
            // Each tab label only moves the pager. When the page changes, the tab highlight
            // follows through onPageSelected.
            setTab(0);
        } else if (v == sSpecial) {
            setTab(1);
        } else if (v == sBag) {
            setTab(2);
        }
    }
    /**
     * 送出礼物
     */
    private void sentGift() {
        // Scenes 36 and 37 need the user to be the singer's guard. Otherwise, a dialog offers to
        // open guard instead of sending.
        if ((currentBillInfo.sceneId == 36) || (currentBillInfo.sceneId == 37)) {
            if (!isGuard) {
                showGuardTips();
                return;
            }
        }
        // 告白烟花
        if (currentBillInfo.sceneId == 38) {
            // Scene 38 only posts an event for another module and returns, with no balance check
            // or send here.
            RxBus.getDefault().post(new ConfessionFireworkModule.ConfessionFireworkEvent());
            return;
        }
        // totalPrice is used only for the analytics value, while the balance check uses long
        // products. For example, count 10, price 200 and group 1 need a balance of at least 2000.
        int totalPrice = currentCount * currentBillInfo.price * currentGroup;
        if (userDuCoin >= (long) currentCount * (long) currentBillInfo.price * (long) currentGroup) {

            int maxCount;
            // The per-send limit comes from app config when the scene is known. A max of 0, or an
            // unknown scene, falls back to 3344.
            if (DuduSceneHelper.getInstance().getSceneItem(currentBillInfo.sceneId) != null) {
                maxCount = DataCache.getInstance().getAppConfig().getSceneItem(currentBillInfo.sceneId).max;
                if (maxCount == 0) {
                    maxCount = 3344;
                }
                if (currentCount > maxCount) {
                    DuduToast.shortShow("该礼物单次赠送数量不能超过" + maxCount);
                    return;
                }
            } else {
                if (currentCount > 3344) {
                    DuduToast.shortShow("该礼物单次赠送数量不能超过3344");
                    return;
                }
            }
            Logmon.onEvent(TAG + "onClick.btnGive", "送出礼物 sceneId=" + currentBillInfo.sceneId + ",sceneNum=" + currentCount + ",continueNum="+currentGroup);
            // Groups above 1 go out as a repeat request with both count and group; otherwise as a
            // single present request with the count only.
            if(currentGroup>1) {
                RxBus.getDefault().post(new InnerEvent.ReqGiftsHitsEvent(currentBillInfo.sceneId,currentCount, currentGroup, new EventCallback(null) {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        Log.d("1礼物赠送成功: ", String.valueOf(response));
                        Runnable refreshUserDuCoinRunnable = new Runnable() {
                            @Override
                            public void run() {
                                setUserDuCoin(CurrentUserInfo.getCoin());
                            }
                        };
                        // The shown balance is reread from CurrentUserInfo 500 ms after success.
                        // Only the normal gift tab starts the repeat countdown.
                        handler.postDelayed(refreshUserDuCoinRunnable, 500);
                        if (giftTab == 0) {
                            initHits();
                        }
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        super.onFail(code, errorMsg);
                        Log.d("1礼物赠送失败: ", errorMsg.toString());
                    }
                }));
            }
            else {
                RxBus.getDefault().post(new InnerEvent.ReqPresentSceneEvent(currentBillInfo.sceneId,
                        currentCount, new EventCallback(null) {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        Log.d("2礼物赠送成功: ", String.valueOf(response));
                        Runnable refreshUserDuCoinRunnable = new Runnable() {
                            @Override
                            public void run() {
                                setUserDuCoin(CurrentUserInfo.getCoin());
                            }
                        };
                        handler.postDelayed(refreshUserDuCoinRunnable, 500);
                        if (giftTab == 0) {
                            initHits();
                        }
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        super.onFail(code, errorMsg);
                       Log.d("2礼物赠送失败: ", errorMsg.toString());
                    }
                }));
            }
            // The callback and analytics run right after the request is posted, without waiting
            // for its result.
            onGiftCallback.onCallback(currentBillInfo.sceneId, currentCount, currentGroup);
            doEvent(currentBillInfo.sceneId);
            HashMap<String, String> umengMap = new HashMap<>();
            if(currentGroup>1) {
                umengMap.put("name", currentBillInfo.sceneName + "*" + currentCount + "*"+ currentGroup);
            } else {
                umengMap.put("name", currentBillInfo.sceneName + "*" + currentCount);
            }
            UmengEvents.onEvent("send_prize", umengMap, totalPrice);
        } else {
            DuduToast.show(R.string.no_enough_ducoin);
        }
    }
    /**
     * 赠送背包
     */
    private void sentPackage() {
        // With no package item selected, the user sees the same prompt as with no gift selected.
        if (currentPackageItem == null) {
            DuduToast.show(R.string.no_select_gift);
        } else {
            // Package 18 is never sent. A dialog shows one of two messages, depending on whether
            // at least 100 are held.
            if (currentPackageItem.packageId == 18) {
                OneButtonDialog dialog = new OneButtonDialog(context);
                dialog.setButtonText("我知道了");
                dialog.setTitle("系统提示");
                dialog.setOnPromptDialogCallback(new OneButtonDialog.OnPromptDialogCallback() {
                    @Override
                    public void onOk(OneButtonDialog dialog) {
                        dialog.dismiss();
                    }
                });
                if (currentPackageItem.packageNum < 100) {
                    dialog.setMessage("您当前的数量不足，参加“每日签到”活动获取礼物");
                } else {
                    dialog.setMessage("恭喜您获得麒麟坐骑，请去电脑版嘟嘟客户端兑换您的坐骑吧");
                }
                kickedDialog = dialog.create();
                kickedDialog.show();
            } else {
                // When the count is not below the held number, currentCount is lowered to it.
                // Holding 5 with a count of 10 sends 5, and the field stays at 5 afterwards.
                if (currentPackageItem.packageNum != 0) {
                    if (currentPackageItem.packageNum <= currentCount) {
                        currentCount = currentPackageItem.packageNum;
                    }
                    RxBus.getDefault().post(new InnerEvent.ReqPresentPackageEvent(currentPackageItem.packageId,
                            currentCount, DuduPackageHelper.getInstance().getPackageType(currentPackageItem.packageId), new EventCallback(null) {
                        @Override
                        public void onSuccess(@Nullable Object response) {
                            Runnable refreshUserDuCoinRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    setUserDuCoin(CurrentUserInfo.getCoin());
                                }
                            };
                            handler.postDelayed(refreshUserDuCoinRunnable, 500);
                            // Unlike gift sends, a package send starts the countdown whatever the
                            // tab.
                            initHits();
                        }
                    }));
                    HashMap<String, String> umengMap = new HashMap<>();
                    umengMap.put("singerId", "[" + currentPackageItem.packageId + "号]*" + currentCount);
                    // The analytics value is the package id.
                    UmengEvents.onEvent("send_package", umengMap, currentPackageItem.packageId);
                } else {
                    DuduToast.shortShow("数量不足");
                }
            }
        }
    }

    /**
     * Asks whether to open guard. On OK it loads guard info and the guard price list, and
     * gotoOpenGuard shows the guard panel once both have arrived.
     */
    private void showGuardTips() {
        TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog.setMessage("此道具只有该主播守护可赠送？");
        dialog.setButtonText("开通", "取消");
        final TwoButtonDialog guardInvite = dialog;
        dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
            @Override
            public void onOk(TwoButtonDialog dialog) {
                reqGuardData();
                guardInvite.dismiss();
            }

            @Override
            public void onCancel(TwoButtonDialog dialog) {
                guardInvite.dismiss();
            }
        });
        dialog.create();
        dialog.show();
    }

    /**
     * Shows a centered dialog 100 px narrower than the screen, where the user picks a send type.
     * Either choice sends currentBillInfo under the chosen scene id.
     */
    private void showPhotoTypeDialog(int sceneId) {
        final PhotoTypeWidget widget = new PhotoTypeWidget(context, sceneId);
        widget.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = widget.getWindow().getAttributes();
        params.width = AppContext.SCREEN_WIDTH - 100;
        widget.getWindow().setAttributes(params);
        widget.setOnPhotoTypeListener(new PhotoTypeWidget.OnPhotoTypeListener() {
            @Override
            public void onNormal(int sceneId) {
                // This writes the chosen id into the shared list item for this send only. The
                // list item's original sceneId is restored afterwards.
                ReturnSceneListRespObj.SceneListItem item = currentBillInfo;
                int baseId = item.sceneId;
                item.sceneId = sceneId;
                sentGift();
                item.sceneId = baseId;
            }

            @Override
            public void onIm(int sceneId) {
                // In the second type, 89 becomes 98 and 111 becomes 112; other ids are sent as
                // given.
                if (sceneId == 89) {
                    sceneId = 98;
                } else if (sceneId == 111) {
                    sceneId = 112;
                }

                // Uses the same swap and restore as onNormal. sentGift reads
                // currentBillInfo.sceneId while it runs, so the temporary id reaches the request.
                ReturnSceneListRespObj.SceneListItem item = currentBillInfo;
                int baseId = item.sceneId;
                item.sceneId = sceneId;
                sentGift();
                item.sceneId = baseId;
            }
        });
        widget.show();
    }

    /**
     * Decides by prize name whether a scene belongs on the special tab, using a fixed list of
     * names. prizeName must not be null.
     */
    boolean isSpecial(SceneJsonObj.SceneListItem item) {
        if (item.prizeName.equals("亲一口") || item.prizeName.equals("炸弹") ||
                item.prizeName.equals("神印") || item.prizeName.equals("豪华游艇") ||
                item.prizeName.equals("樱花雨") || item.prizeName.equals("房产证") ||
                item.prizeName.equals("表白烟花") || item.prizeName.equals("甜蜜一刻") ||
                item.prizeName.equals("玫瑰之恋") || item.prizeName.equals("我爱你") ||
                item.prizeName.equals("带你飞")) {
            return true;
        }
        return false;
    }

    /**
     * Sends a click event and, for each preset count offered by the count pop-up, an event named
     * after that count. Other counts send no count event.
     */
    void doEvent(int sceneId) {
        UmengEvents.onEvent("prize_click");

        switch (currentCount) {
            case 1:
                UmengEvents.onEvent("prize_1");
                break;
            case 10:
                UmengEvents.onEvent("prize_10");
                break;
            case 30:
                UmengEvents.onEvent("prize_30");
                break;
            case 66:
                UmengEvents.onEvent("prize_66");
                break;
            case 188:
                UmengEvents.onEvent("prize_188");
                break;
            case 520:
                UmengEvents.onEvent("prize_520");
                break;
            case 1314:
                UmengEvents.onEvent("prize_1314");
                break;
            case 3344:
                UmengEvents.onEvent("prize_3344");
                break;
        }
        // Scene 28 sends one extra event.
        if (sceneId == 28) {
            UmengEvents.onEvent("only_phone_gift");
        }
    }

    /**
     * Builds the count pop-up once and reuses it on later calls. Each option maps to its number
     * through countMap.
     */
    void doCountShow() {
        if (window == null) {
            final View popView = View.inflate(context, R.layout.view_gift_count, null);
            final TextView tvCount1 = (TextView) popView.findViewById(R.id.tv_count_1);
            final TextView tvCount10 = (TextView) popView.findViewById(R.id.tv_count_10);
            final TextView tvCount30 = (TextView) popView.findViewById(R.id.tv_count_30);
            final TextView tvCount66 = (TextView) popView.findViewById(R.id.tv_count_66);
            final TextView tvCount188 = (TextView) popView.findViewById(R.id.tv_count_188);
            final TextView tvCount520 = (TextView) popView.findViewById(R.id.tv_count_520);
            final TextView tvCount1314 = (TextView) popView.findViewById(R.id.tv_count_1314);
            final TextView tvCount3344 = (TextView) popView.findViewById(R.id.tv_count_3344);

            CountItemClick countItemClick = new CountItemClick();
            tvCount1.setOnClickListener(countItemClick);
            tvCount10.setOnClickListener(countItemClick);
            tvCount30.setOnClickListener(countItemClick);
            tvCount66.setOnClickListener(countItemClick);
            tvCount188.setOnClickListener(countItemClick);
            tvCount520.setOnClickListener(countItemClick);
            tvCount1314.setOnClickListener(countItemClick);
            tvCount3344.setOnClickListener(countItemClick);

            countMap = new HashMap<>();
            countMap.put(tvCount1, 1);
            countMap.put(tvCount10, 10);
            countMap.put(tvCount30, 30);
            countMap.put(tvCount66, 66);
            countMap.put(tvCount188, 188);
            countMap.put(tvCount520, 520);
            countMap.put(tvCount1314, 1314);
            countMap.put(tvCount3344, 3344);
            //创建一个PupWindow弹出框
            window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Setting a background drawable lets the focusable pop-up close on an outside touch.
            window.setBackgroundDrawable(new ColorDrawable());
        }
        //获取需要在其上方显示的控件的位置信息
        Rect rect=new Rect();
        btnCount.getGlobalVisibleRect(rect);
        int[] location =new int[2];
        btnCount.getLocationOnScreen(location);
        //设置弹窗在控件上方显示，并且左右居中
        Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.gift_count_bg);
        int imgWidth = img.getWidth();
        img.recycle();
        // Centers the pop-up over the button. A button at x 200 and 100 wide, with an image 160
        // wide, gives off = 50 - 80 = -30 and xPos 170.
        final int off = (btnCount.getWidth() / 2) - (imgWidth / 2);
        int xPos = location[0] + off;
        // With BOTTOM gravity, the y offset counts up from the bottom of the window. Decor height
        // minus the button's top puts the pop-up's bottom at the button's top, with 8 dp of gap
        // added.
        int yPos =  activity.getWindow().getDecorView().getHeight() - location[1];
        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT, xPos, yPos + McDimenUtil.dp2Px(8));
    }

    /**
     * Works like doCountShow for the group pop-up, anchored on the group label and using values
     * from groupMap.
     */
    void doGroupNumShow() {
        if (giftGroupWindow == null) {
            final View groupView = View.inflate(context, R.layout.view_gift_group, null);
            final TextView tvGrou1 = (TextView) groupView.findViewById(R.id.tv_group_1);
            final TextView tvGroup10 = (TextView) groupView.findViewById(R.id.tv_group_10);
            final TextView tvGroup99 = (TextView) groupView.findViewById(R.id.tv_group_99);
            final TextView tvGroup188 = (TextView) groupView.findViewById(R.id.tv_group_188);
            final TextView tvGroup520 = (TextView) groupView.findViewById(R.id.tv_group_520);
            final TextView tvGroup999 = (TextView) groupView.findViewById(R.id.tv_group_999);
            final TextView tvGroup1314 = (TextView) groupView.findViewById(R.id.tv_group_1314);
            final TextView tvGroup1888 = (TextView) groupView.findViewById(R.id.tv_group_1888);

            GroupItemClick groupItemClick = new GroupItemClick();
            tvGrou1.setOnClickListener(groupItemClick);
            tvGroup10.setOnClickListener(groupItemClick);
            tvGroup99.setOnClickListener(groupItemClick);
            tvGroup188.setOnClickListener(groupItemClick);
            tvGroup520.setOnClickListener(groupItemClick);
            tvGroup999.setOnClickListener(groupItemClick);
            tvGroup1314.setOnClickListener(groupItemClick);
            tvGroup1888.setOnClickListener(groupItemClick);

            groupMap = new HashMap<>();
            groupMap.put(tvGrou1, 1);
            groupMap.put(tvGroup10, 10);
            groupMap.put(tvGroup99, 99);
            groupMap.put(tvGroup188, 188);
            groupMap.put(tvGroup520, 520);
            groupMap.put(tvGroup999, 999);
            groupMap.put(tvGroup1314, 1314);
            groupMap.put(tvGroup1888, 1888);
            //创建一个PupWindow弹出框
            giftGroupWindow = new PopupWindow(groupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            giftGroupWindow.setBackgroundDrawable(new ColorDrawable());
        }
        //获取需要在其上方显示的控件的位置信息
        Rect rect=new Rect();
        tvGiftGroup.getGlobalVisibleRect(rect);
        int[] location =new int[2];
        tvGiftGroup.getLocationOnScreen(location);
        //设置弹窗在控件上方显示，并且左右居中
        Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.gift_count_bg);
        int imgWidth = img.getWidth();
        img.recycle();
        final int off = (tvGiftGroup.getWidth() / 2) - (imgWidth / 2);
        int xPos = location[0] + off;
        int yPos =  activity.getWindow().getDecorView().getHeight() - location[1];
        giftGroupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT, xPos, yPos + McDimenUtil.dp2Px(8));
    }

    void doCountDismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    void doGroupDismiss() {
        if (giftGroupWindow != null) {
            giftGroupWindow.dismiss();
        }
    }

    /**
     * Sets count and group back to 1, clears the highlight of the last clicked cell and drops both
     * selections.
     */
    public void onReset() {
        currentCount = 1;
        currentGroup = 1;
        btnCount.setText("1");
        tvGiftGroup.setText("x 连击");
        if (currentGiftView != null) {
            currentGiftView.setBackgroundResource(R.drawable.gift_select_bg_empty);
        }
        currentBillInfo = null;
        currentPackageItem = null;
    }

    private View currentGiftView;

    /**
     * Handles a cell click. It cancels any countdown, resets count and group, stores the cell's
     * tag as a gift or package selection depending on giftTab, and highlights only this cell among
     * allGiftView.
     */
    class GiftItemClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            currentGiftView = v;
            cancelHits();
            currentCount = 1;
            currentGroup = 1;
            btnCount.setText("" + currentCount);
            tvGiftGroup.setText("x 连击");
            if (giftTab != 2) {
                // The tag type must match the tab: gift pages hold scene items and package pages
                // hold package items.
                currentBillInfo = (ReturnSceneListRespObj.SceneListItem) v.getTag();
                tvGiftGroup.setEnabled(true);
            } else {
                currentPackageItem = (NotifyPackageInfoRespObj.AwardListItem) v.getTag();
                lastPackageId = currentPackageItem.packageId;
                currentGroup = 1;
                tvGiftGroup.setText("x 连击");
                // The group label is disabled for package items, since sentPackage sends no group.
                tvGiftGroup.setEnabled(false);
            }
            for (View vs : allGiftView) {
                if (vs == v) {
                    vs.setBackgroundResource(R.drawable.gift_select_bg);
                    // For these package ids, a toast lists how many expire today, tomorrow and the
                    // day after.
                    if (giftTab == 2 && (currentPackageItem.packageId == 37 || currentPackageItem.packageId == 38 ||
                            currentPackageItem.packageId == 4 || currentPackageItem.packageId == 5
                            || currentPackageItem.packageId == 6 || currentPackageItem.packageId == 7 ||  currentPackageItem.packageId == 8
                            || currentPackageItem.packageId == 12 || currentPackageItem.packageId == 40 || currentPackageItem.packageId == 42)) {

                        DuduToast.shortShow("今天过期：" + currentPackageItem.expriedNum1 + "个\n"
                                + "明天过期：" + currentPackageItem.expriedNum2 + "个\n"
                                + "后天过期：" + currentPackageItem.expriedNum3 + "个");
                    }
                } else {
                    vs.setBackgroundResource(R.drawable.gift_select_bg_empty);
                }
            }
        }
    }

    class GroupItemClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The clicked view must be one of those put in groupMap.
            currentGroup = groupMap.get(v);
            tvGiftGroup.setText("x" + currentGroup);
            doGroupDismiss();
        }
    }

    class CountItemClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Picking a count resets the group to 1, so a group has to be chosen after the count.
            currentCount = countMap.get(v);
            btnCount.setText("" + currentCount);
            tvGiftGroup.setText("x 连击");
            currentGroup = 1;
            doCountDismiss();
        }
    }

    /**
     * Serves propViews to the pager and, as page listener, keeps the dots and the tab highlight in
     * step with the page.
     */
    class GiftAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        @Override
        public int getCount() {
            return propViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * Adds the stored page itself, so each page view lives in propViews and the pager only
         * attaches and detaches it.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            View view = getView(position);
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void onPageSelected(int position) {
            // The dots are indexed by page. This assumes llDot has one child per propViews entry,
            // as loadView and updatePackage build them.
            for (int i = propViews.size() - 1; i >= 0; i--) {
                ImageView iv = (ImageView) llDot.getChildAt(i);
                if (i == position) {
                    iv.setBackgroundResource(R.drawable.dot_p);
                } else {
                    iv.setBackgroundResource(R.drawable.dot_n);
                }
            }
            // Pages below scenePageNum are the gift tab, pages from there to specialScenePageNum
            // are the special tab, and any page after that is the package tab.
            if (position < scenePageNum) {
                giftTab = 0;
                InitBg();
                sGift.setSelected(true);
            } else if (position >= scenePageNum && position < specialScenePageNum) {
                giftTab = 1;
                InitBg();
                sSpecial.setSelected(true);
            } else {
                giftTab = 2;
                InitBg();
                sBag.setSelected(true);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        /**
         * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged. That
         * is needed because updatePackage and doClear change propViews in place.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Returns null for any position outside propViews.
         */
        View getView(int position) {
            if (position >= 0 && position < propViews.size()) {
                return propViews.get(position);
            } else {
                return null;
            }
        }
    }

    /**
     * Views of one cell, bound from the item layout by InjectHelper in the page builders.
     */
    static class GiftItemViewHolder {
        @ViewInject(id = R.id.iv_icon)
        ImageView ivIcon;

        @ViewInject(id = R.id.tv_name)
        TextView tvName;

        @ViewInject(id = R.id.tv_price)
        TextView tvPrice;

        @ViewInject(id = R.id.iv_coin)
        ImageView ivCoin;

        @ViewInject(id = R.id.iv_free)
        ImageView ivFree;

        @ViewInject(id = R.id.iv_hot)
        ImageView ivHot;

        @ViewInject(id = R.id.iv_star)
        ImageView ivStar;

        @ViewInject(id = R.id.iv_award)
        ImageView ivAward;
    }

    /**
     * The single adapter, attached in loadView. doClear and updatePackage notify it after changing
     * propViews.
     */
    GiftAdapter adapter = new GiftAdapter();

    public void setOnGiftCallback(OnGiftCallback onGiftCallback) {
        this.onGiftCallback = onGiftCallback;
    }

    /**
     * Returns the same field setActivity stores. The pop-ups use it to find the decor view they
     * are shown over.
     */
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * onCallback gets -1 as the scene id when the user goes to top up.
     */
    public interface OnGiftCallback {
        void onCallback(int sceneId, int count, int group);
        void onDismiss();
    }

    /**
     * Sends both requests at once. Each success stores its response, sets its flag and tries
     * gotoOpenGuard, so the panel opens on whichever answer comes last.
     */
    private void reqGuardData() {

        RxBus.getDefault().post(new InnerEvent.ReqGetMyGuardInfoEvent(ChannelInnerModule.getInstance().getCurrentSingerInfo().duDuId,
                new EventCallback<ReturnMyGuardInfoForSingerIDRespObj>(ReturnMyGuardInfoForSingerIDRespObj.class) {
                    @Override
                    public void onSuccess(@Nullable ReturnMyGuardInfoForSingerIDRespObj response) {
                        guardInfo = response;
                        isGuardInfoOk = true;
                        gotoOpenGuard();
                    }
                }));
        RxBus.getDefault().post(new InnerEvent.ReqGuardBillConfigEvent(new EventCallback<ReturnGuardBillConfigRespObj>(ReturnGuardBillConfigRespObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnGuardBillConfigRespObj response) {
                billInfo = response;
                isBillInfoOk = true;
                gotoOpenGuard();
            }
        }));
    }

    /**
     * Set by the two callbacks in reqGuardData and cleared by gotoOpenGuard.
     */
    boolean isGuardInfoOk = false;
    boolean isBillInfoOk = false;

    /**
     * Opens only after both answers have arrived, and clears the flags first so the next pair of
     * requests starts over. It casts context to Activity to get the anchor view.
     */
    private void gotoOpenGuard() {
        if (isGuardInfoOk && isBillInfoOk) {
            isGuardInfoOk = false;
            isBillInfoOk = false;

            GuardWidget widget = new GuardWidget(context, guardInfo, billInfo, ChannelInnerModule.getInstance().getCurrentSingerInfo().duDuId,
                    ChannelInnerModule.getInstance().getCurrentSingerInfo().displayName);
            widget.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            widget.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            widget.setBackgroundDrawable(new BitmapDrawable());
            widget.setFocusable(true);
            widget.setAnimationStyle(R.style.PopupDialogAnimDown);
            widget.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
