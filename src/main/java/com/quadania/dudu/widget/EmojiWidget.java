/*
 * Builds a sliding panel of paged emoji grids, inserts a token into an EditText when an emoji is
 * tapped, and shows a floating GIF preview while a special emoji is long-pressed. Three radio
 * groups share one listener. The numeric tag of the checked button picks a child of the
 * ViewFlipper vf, whose WidgetViewPager gets an EmojiAdapter the first time it is shown. That
 * adapter builds the pages for its category once and keeps them in views. SpecialLinearLayout,
 * showGifPreview, updateGifPreview and hidenPreview share showView, lastInfo and touchView to
 * follow one preview window across touch events. setEmojiInputText must be called before any emoji
 * or delete tap, since those listeners write to that field.
 */
package com.quadania.dudu.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quadania.dudu.R;
import com.quadania.dudu.module.emoji.DuduEmojiRes;
import com.quadania.dudu.module.emoji.ImEmojiUtil;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.ui.alipay.PayVipActivity;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McViewUtil;

import pl.droidsonroids.gif.GifImageView;

public class EmojiWidget extends LinearLayout {
    /**
     * Categories 0 to 3 index views and isInitEmoji; 3 is the GIF set, and allEmojis holds maps
     * for 0 to 2 only.
     */
    static final int EMOJI_TYPE_COUNT = 4;
    /**
     * The normal grid is 3 rows by 7 columns, 21 cells per page.
     */
    static final int EMOJI_NORMAL_ROW = 3;
    static final int EMOJI_NORMAL_COL = 7;
    // rows * cols minus the delete button in the last cell
    static final int EMOJI_NORMAL_PAGE_COUNT = 20;

    /**
     * The special grid is 2 by 3, six cells per page, with no delete cell.
     */
    static final int EMOJI_SPECLIAL_ROW = 2;
    static final int EMOJI_SPECLIAL_COL = 3;
    static final int EMOJI_SPECLIAL_PAGE_COUNT = EMOJI_SPECLIAL_ROW * EMOJI_SPECLIAL_COL;
    static final int EMOJI_TYPE_SPECIAL = 3;
    /**
     * Static, so it is filled once from the preview background bitmap and shared by every
     * instance; a width of 0 means it is not loaded yet.
     */
    static int PREVIEW_HEIGHT;
    static int PREVIEW_WIDGHT;
    /**
     * Subtracted from the preview's y position so the window lands above the pressed cell.
     */
    static int TITLE_BAR_HEIGHT;

    /**
     * Set by initEmoji so each category's pages are built at most once, even if several adapters
     * ask.
     */
    boolean[] isInitEmoji = new boolean[EMOJI_TYPE_COUNT];
    Context context;
    EditText emojiInputText;
    WindowManager wm;
    /**
     * Outer list indexed by category; each inner list is that category's page views, empty until
     * initEmoji replaces it through views.set.
     */
    List<List<View>> views; // 表情View
    /**
     * The special emoji now shown in the preview, so the GIF reloads and the window moves only
     * when the finger reaches a different cell; cleared by hidenPreview.
     */
    DuduEmojiRes.SpecialEmojiInfo lastInfo;
    /**
     * showEmoji maps All, VIP_LIMIT and NO_SPECIAL to vf2 children 0, 1 and 2, and every other
     * value, DefaultOnly and IM included, to child 2; VIP_LIMIT also gates VIP emojis in
     * emojiClickListener.
     */
    public enum EmojiType {
        All,            // 所有表情
        DefaultOnly,    // 只有default
        IM,
        NO_SPECIAL,
        VIP_LIMIT,
    }

    EmojiType emojiType = EmojiType.All;
    /**
     * Maps for categories 0 to 2 from emoji key to drawable resource id, indexed by the same
     * number as the tab tag.
     */
    SparseIntArray[] allEmojis = { DuduEmojiRes.defaultMap, DuduEmojiRes.duduMap, DuduEmojiRes.featureMap };

    @ViewInject(R.id.radioGroup1)
    RadioGroup radioGroup;

    @ViewInject(R.id.radioGroup2)
    RadioGroup radioGroup2;

    @ViewInject(R.id.radioGroup3)
    RadioGroup radioGroup3;

    @ViewInject(R.id.vf)
    ViewFlipper vf;

    @ViewInject(R.id.vf2)
    ViewFlipper vf2;

    /**
     * Tells ViewPagerWidget whether a GIF preview is open, which is the case exactly when showView
     * is non-null.
     */
    ViewPagerWidget.OnChildInterceptTouch onChildInterceptTouch = new ViewPagerWidget.OnChildInterceptTouch() {

        @Override
        public boolean isIntercept() {
            return showView != null;
        }
    };

    OnEmojiWidgetCallback onEmojiWidgetCallback;
    /**
     * The special page that last saw an intercepted touch; freshAllChildBackground and
     * updateGifPreview walk its cells, and SpecialLinearLayout sets it before any preview can
     * open.
     */
    LinearLayout touchView;

    public void setEmojiInputText(EditText emojiInputText) {
        this.emojiInputText = emojiInputText;
    }

    @Override
    protected void onFinishInflate() {
        // The bitmap is decoded only for its size and recycled at once; being static, this runs
        // once per process.
        if (PREVIEW_WIDGHT == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_gif_preview_bg);
            PREVIEW_WIDGHT = bitmap.getWidth();
            PREVIEW_HEIGHT = bitmap.getHeight();
            bitmap.recycle();
        }

        // 初始化表情
        views = new ArrayList<List<View>>();
        for (int i = 0; i < EMOJI_TYPE_COUNT; i++) {
            views.add(new ArrayList<View>());
        }

        // Must run before the null checks below, because vf and the radio groups are only filled
        // by this injection.
        InjectHelper.init(this, this);

        // If the layout lacks these views, no tabs are wired and showDefault is skipped;
        // radioGroup2, radioGroup3 and vf2 are used as if present whenever radioGroup is.
        if (vf != null && radioGroup != null) {
            // The first tab's pager gets its adapter here, so category 0's pages are built during
            // inflation while the other tabs wait until chosen.
            WidgetViewPager pager = (WidgetViewPager) vf.getChildAt(0);
            EmojiAdapter adapter = new EmojiAdapter(0);
            ViewPagerWidget viewPagerWidget = pager.getViewPager();
            viewPagerWidget.setOnChildInterceptTouch(onChildInterceptTouch);
            pager.setAdapter(adapter);

            RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // The button tag is the flipper child index and the emoji type: tag "3" shows
                    // the fourth child and builds GIF pages. A null or non-numeric tag, or a
                    // missing child, throws and is swallowed, so nothing further happens.
                    View view = radioGroup.findViewById(i);
                    String tag = (String) view.getTag();
                    try {
                        int param = Integer.parseInt(tag);
                        vf.setDisplayedChild(param);
                        WidgetViewPager pager = (WidgetViewPager) vf.getChildAt(param);
                        // An adapter is made once per pager, so returning to a tab reuses its
                        // pages.
                        if (pager.getViewPager().getAdapter() == null) {
                            EmojiAdapter adapter = new EmojiAdapter(param);
                            ViewPagerWidget viewPagerWidget = pager.getViewPager();
                            viewPagerWidget.setOnChildInterceptTouch(onChildInterceptTouch);
                            pager.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                    }
                }

            };

            // One listener serves all three groups, because the button tag alone decides the page.
            radioGroup.setOnCheckedChangeListener(listener);

            radioGroup2.setOnCheckedChangeListener(listener);
            radioGroup3.setOnCheckedChangeListener(listener);

            // Checking the first button of each group fires the listener, which shows the matching
            // flipper child.
            showDefault();
        }

        // Unlike the preview size, this is reread on every inflate.
        TITLE_BAR_HEIGHT = SystemHelper.getTitleBarHeight();
    }

    public EmojiWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public EmojiWidget(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * If the keyboard was up and gets hidden, the panel opens 300 ms later instead of at once; the
     * boolean from hideSoftInput chooses the delayed path.
     */
    public void toggleEmojiAndHidenInput() {
        // hidden->vsibile
        if (!isEmojiShow()) {
            boolean isShow = SystemHelper.hideSoftInput(emojiInputText);
            if (isShow) {
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showEmoji();

                    }
                }, 300);
            } else {
                showEmoji();
            }
        } else {
            hidenEmoji();
        }

    }

    public boolean isEmojiShow() {
        return McViewUtil.isShow(this);
    }

    /**
     * The emoji panel takes priority, and the keyboard is left alone when the panel was open;
     * otherwise the result of hideSoftInput is returned.
     */
    public boolean hidenImeOrEmoji() {
        if (isEmojiShow()) {
            hidenEmoji();
            return true;
        } else {
            return SystemHelper.hideSoftInput(emojiInputText);
        }
    }

    public void hidenImeAndEmoji() {
        hidenEmoji();
        SystemHelper.hideSoftInput(emojiInputText);
    }

    /**
     * Picks the vf2 child before showing, so the tab bar matching emojiType is in place when the
     * panel appears.
     */
    public void showEmoji() {
        switch (emojiType) {
        case All:
            vf2.setDisplayedChild(0);
            break;
        case VIP_LIMIT:
            vf2.setDisplayedChild(1);
            break;
        case NO_SPECIAL:
            vf2.setDisplayedChild(2);
            break;
        default:
            vf2.setDisplayedChild(2);
            break;
        }

        McViewUtil.show(this);
        if (onEmojiWidgetCallback != null) {
            onEmojiWidgetCallback.onShow();
        }
    }

    /**
     * Resetting the tabs means the next show starts on the first category.
     */
    public void hidenEmoji() {

        McViewUtil.hiden(this);
        showDefault();
        if (onEmojiWidgetCallback != null) {
            onEmojiWidgetCallback.onHiden();
        }
    }

    /**
     * Each group needs at least one child; otherwise getChildAt returns null and getId throws.
     */
    void showDefault() {
        View view = radioGroup.getChildAt(0);
        radioGroup.check(view.getId());
        view = radioGroup2.getChildAt(0);
        radioGroup2.check(view.getId());
        view = radioGroup3.getChildAt(0);
        radioGroup3.check(view.getId());
    }

    /**
     * Types 0 to 2 build image grids from allEmojis; type 3 builds GIF grids from the special
     * list.
     */
    void initEmoji(int type) {
        if (type != EMOJI_TYPE_SPECIAL) {
            initPngEmoji(type);
        } else {
            initGifEmoji(type);
        }
        isInitEmoji[type] = true;
    }

    /**
     * Rounds the cell count up to whole pages of 20 and pads with blank cells: 45 emojis gives 45
     * % 20 = 5, so totalCount = (2 + 1) * 20 = 60, three pages with 5 emojis and 15 blanks on the
     * last. An empty map gives no pages.
     */
    void initPngEmoji(int type) {
        SparseIntArray map = allEmojis[type];

        List<View> pages = new ArrayList<View>();
        int totalCount = map.size();
        if (map.size() % EMOJI_NORMAL_PAGE_COUNT != 0) {
            totalCount = (map.size() / EMOJI_NORMAL_PAGE_COUNT + 1) * EMOJI_NORMAL_PAGE_COUNT;
        }
        int index = 0;

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param.weight = 1;
        // index advances only on emoji cells, 20 per page, so each pass of this loop builds
        // exactly one page.
        while (index < totalCount) {
            LinearLayout page = new LinearLayout(context);
            page.setOrientation(VERTICAL);
            for (int i = 0; i < EMOJI_NORMAL_ROW; i++) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                for (int j = 0; j < EMOJI_NORMAL_COL; j++) {

                    // The bottom-right cell of every page is the delete button and is not counted
                    // by index.
                    if (i == EMOJI_NORMAL_ROW - 1 && j == (EMOJI_NORMAL_COL - 1)) {
                        ImageButton delButton = new ImageButton(context);
                        row.addView(delButton, param);
                        delButton.setOnClickListener(deleteClickListener);
                        delButton.setImageResource(R.drawable.btn_face_del);
                        delButton.setBackgroundResource(R.drawable.face_item_bg);

                    } else {
                        View view = View.inflate(context, R.layout.view_face_item, null);
                        ImageView itemImageView = (ImageView) view.findViewById(R.id.icon);
                        // keyAt walks a SparseIntArray in ascending key order, so emojis appear
                        // sorted by key; the key as a decimal string becomes the tag that
                        // emojiClickListener reads.
                        if (index < map.size()) {
                            int key = map.keyAt(index);
                            int value = map.get(key);
                            itemImageView.setImageResource(value);
                            view.setTag(String.format("%d", key));
                            view.setOnClickListener(emojiClickListener);
                        } else {
                            // Padding cell, with no tag and no click listener.
                            itemImageView.setImageBitmap(null);
                        }
                        row.addView(view, param);
                        index++;
                    }
                }
                page.addView(row, param);
            }
            pages.add(page);
        }
        views.set(type, pages);
    }

    /**
     * Same paging as initPngEmoji with six cells per page: 8 special emojis give 12 cells over two
     * pages, the second with 2 emojis and 4 blanks.
     */
    void initGifEmoji(int type) {
        List<DuduEmojiRes.SpecialEmojiInfo> infos = DuduEmojiRes.specialList;
        List<View> pages = new ArrayList<View>();
        int totalCount = infos.size();
        if (infos.size() % EMOJI_SPECLIAL_PAGE_COUNT != 0) {
            totalCount = (infos.size() / EMOJI_SPECLIAL_PAGE_COUNT + 1) * EMOJI_SPECLIAL_PAGE_COUNT;
        }
        int index = 0;

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        param.weight = 1;
        while (index < totalCount) {
            LinearLayout page = new SpecialLinearLayout(context);
            page.setOrientation(VERTICAL);

            for (int i = 0; i < EMOJI_SPECLIAL_ROW; i++) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                for (int j = 0; j < EMOJI_SPECLIAL_COL; j++) {
                    View view = View.inflate(context, R.layout.view_face_item2, null);
                    TextView textView = (TextView) view.findViewById(R.id.text);
                    ImageView itemImageView = (ImageView) view.findViewById(R.id.icon);
                    if (index < infos.size()) {
                        DuduEmojiRes.SpecialEmojiInfo info = infos.get(index);
                        itemImageView.setImageResource(info.resId);
                        textView.setText(info.getDisplayName());
                        // The info itself is the tag; the click, long click and updateGifPreview
                        // cast it back, and blank cells carry none, which updateGifPreview relies
                        // on to tell them apart.
                        view.setTag(info);
                        view.setOnClickListener(specialEmojoClick);
                        view.setOnLongClickListener(specialEmojoLongClick);
                    } else {
                        textView.setText("");
                        itemImageView.setImageBitmap(null);
                        view.setBackgroundResource(0);
                    }
                    row.addView(view, param);
                    index++;
                }
                page.addView(row, param);
            }
            pages.add(page);
        }
        views.set(type, pages);
    }

    /**
     * Page container for GIF emojis that, once a preview is open, takes the touch stream from its
     * cells so a moving finger can drag the preview from cell to cell.
     */
    class SpecialLinearLayout extends LinearLayout {

        public SpecialLinearLayout(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // Set on every intercept, the first DOWN included, so touchView already names this
            // page when a long press opens the preview.
            touchView = this;
            log("onInterceptTouchEvent");

            // While the preview is open, CANCEL and OUTSIDE fall through on purpose so they close
            // it just as UP does.
            if (showView != null) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    log("ACTION_MOVE");
                    return true;
                case MotionEvent.ACTION_DOWN:
                    log("ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_CANCEL:
                    log("ACTION_CANCEL");
                case MotionEvent.ACTION_OUTSIDE:
                    log("ACTION_OUTSIDE");
                case MotionEvent.ACTION_UP:
                    log("ACTION_UP");
                    hidenPreview();
                    break;
                default:
                    break;
                }

                // Every action is claimed while the preview is open, so the cells get no click
                // after the long press and moves reach onTouchEvent here.
                return true;

            } else {
                boolean result = super.onInterceptTouchEvent(event);
                log("onInterceptTouchEvent----" + ">" + result);
                return result;
            }

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            log("onTouch" + event.getAction() + "-->" + event.getActionMasked());
            switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                log("ACTION_MOVE");
                // Raw screen coordinates go to updateGifPreview, which hit-tests cells against
                // them.
                if (showView != null) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    updateGifPreview(x, y);
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                log("ACTION_DOWN");
                // A fresh press closes any preview left open.
                hidenPreview();
                break;

            // Falls through so CANCEL, OUTSIDE and UP all close the preview.
            case MotionEvent.ACTION_CANCEL:
                log("ACTION_CANCEL");
            case MotionEvent.ACTION_OUTSIDE:
                log("ACTION_OUTSIDE");
            case MotionEvent.ACTION_UP:
                log("ACTION_UP");
                hidenPreview();
                break;
            default:
                break;
            }

            return super.onTouchEvent(event);
        }
    }

    View.OnClickListener specialEmojoClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The analytics event is recorded only when a callback is set.
            if (onSpecialClickCallback != null) {
                DuduEmojiRes.SpecialEmojiInfo info = (DuduEmojiRes.SpecialEmojiInfo) v.getTag();
                onSpecialClickCallback.callback(info);
                UmengEvents.onEvent("only_phone_emoji");
            }
        }
    };

    View.OnLongClickListener specialEmojoLongClick = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            log("onLongClick");
            // The long press is left unconsumed.
            showGifPreview(v);

            return false;
        }
    };

    /**
     * Root of the preview window; non-null exactly while it is added to the window manager, and
     * many touch paths test it.
     */
    View showView;

    /**
     * Adds a window of preview size at 0,0, then passes the cell's centre to updateGifPreview,
     * which loads the GIF and moves the window over that cell.
     */
    void showGifPreview(View v) {
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);

        showView = View.inflate(context, R.layout.view_gif_preview, null);
        if (wm == null) {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        // Not focusable and not touch modal, so touches outside the preview still reach the panel;
        // outside-touch watching asks for ACTION_OUTSIDE.
        wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        wmParams.format = 1;
        wmParams.width = PREVIEW_WIDGHT;
        wmParams.height = PREVIEW_HEIGHT;
        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.windowAnimations = android.R.style.Animation_Toast;
        wm.addView(showView, wmParams);
        updateGifPreview(rect.centerX(), rect.centerY());
    }

    /**
     * Highlights the cell under x,y, then, if a preview is up, retargets it to a new emoji or
     * closes it once the point leaves the page.
     */
    void updateGifPreview(int x, int y) {
        View child = freshAllChildBackground(x, y);
        if (showView == null) {
            return;
        }

        if (child != null && child.getTag() != null) {
            DuduEmojiRes.SpecialEmojiInfo tag = (DuduEmojiRes.SpecialEmojiInfo) child.getTag();
            if (lastInfo == null || (lastInfo != null && !lastInfo.equals(tag))) {
                lastInfo = tag;
                GifImageView giv = (GifImageView) showView.findViewById(R.id.giv);
                giv.setImageResource(tag.gifId);
                Rect childRect = new Rect();
                child.getGlobalVisibleRect(childRect);

                WindowManager.LayoutParams param = (android.view.WindowManager.LayoutParams) showView.getLayoutParams();
                // Centres the preview over the cell and puts its bottom at the cell top: centre
                // 300, top 800, preview 200 by 180 and title bar 50 give x = 200, y = 570.
                int newx = childRect.centerX() - (PREVIEW_WIDGHT / 2);
                int newy = childRect.top - PREVIEW_HEIGHT - TITLE_BAR_HEIGHT;
                param.x = newx;
                param.y = newy;
                wm.updateViewLayout(showView, param);
            }
        } else {

            // On a blank cell or gap the preview stays while the point is inside the page and
            // closes only once it leaves.
            Rect rect = new Rect();
            touchView.getGlobalVisibleRect(rect);
            if (!rect.contains(x, y)) {
                hidenPreview();
            }

        }
    }

    /**
     * Repeated calls are harmless; after the first only the highlight reset runs.
     */
    void hidenPreview() {
        if (showView != null) {
            wm.removeView(showView);
            showView = null;
            lastInfo = null;
        }
        // -1,-1 is a point meant to fall in no cell, so every icon gets its normal background.
        freshAllChildBackground(-1, -1);
    }

    /**
     * The page's children are rows and the rows' children are cells; the last cell whose visible
     * rect holds the point gets the pressed background and is returned, and every other cell gets
     * the normal one.
     */
    View freshAllChildBackground(int x, int y) {
        View result = null;
        Rect r = new Rect();
        for (int i = 0; i < touchView.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) touchView.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                ImageView icon = (ImageView) child.findViewById(R.id.icon);
                child.getGlobalVisibleRect(r);
                if (r.contains(x, y)) {
                    icon.setBackgroundResource(R.drawable.ic_gif_item_p);
                    result = child;
                } else {
                    icon.setBackgroundResource(R.drawable.face_gif_item_bg);
                }
            }
        }
        return result;
    }

    /**
     * The tag is the emoji key. A VIP emoji under VIP_LIMIT for a non-VIP user opens a two-button
     * dialog whose OK starts PayVipActivity; otherwise key 12 becomes "【/12】", goes through
     * ImEmojiUtil.parseFaceMessage2 and is inserted at the cursor.
     */
    View.OnClickListener emojiClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String text = (String) v.getTag();
            boolean isVipEmoji = DuduEmojiRes.isVipEmoji(text);
            if (isVipEmoji && emojiType == EmojiType.VIP_LIMIT && !CurrentUserInfo.isVip()) {
                TwoButtonDialog vipDialog = new TwoButtonDialog(context);
                vipDialog.setButtonText("确认", "取消");
                vipDialog.setTitle("提示");
                vipDialog.setMessage("您还不是会员！立即开通会员，专享更多特权");
                vipDialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {

                    @Override
                    public void onOk(TwoButtonDialog dialog) {
                        Intent intent = new Intent(context, PayVipActivity.class);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(TwoButtonDialog dialog) {
                        dialog.dismiss();
                    }
                });
                vipDialog.create().show();

            } else {
                int index = emojiInputText.getSelectionStart();
                Editable editable = emojiInputText.getEditableText();
                text = "【/" + text + "】";
                editable.insert(index, ImEmojiUtil.parseFaceMessage2(text));

            }

        }
    };

    /**
     * Backspace that can remove a whole token: for "hi【/12】" with the cursor at 7, right = 6 and
     * left = 2, num = "12" is in range, and delete(2, 7) leaves "hi".
     */
    View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Editable editable = emojiInputText.getText();
            String content = editable.toString();
            int selectionStart = emojiInputText.getSelectionStart();
            int length = content.length();

            int right = content.substring(0, selectionStart).lastIndexOf("】");
            int left = content.substring(0, selectionStart).lastIndexOf("【");

            // Requires a 【 before the cursor and a 】 directly before it, with at least one
            // character between them.
            if (length > 0 && left >= 0 && right > left + 1 && selectionStart > 0 && right == selectionStart - 1) {
                String num = content.substring(left + 2, right);
                if (TextUtils.isDigitsOnly(num)) {
                    int numInt;
                    try {
                        // An empty num, as in "【/】", passes isDigitsOnly but fails parseInt; so
                        // does a number too long for int. Both become -1 and delete only the 】.
                        numInt = Integer.parseInt(num);
                    } catch (NumberFormatException e) {
                        numInt = -1;
                    }
                    // Only numbers in these three ranges remove the whole token; otherwise
                    // delete(right, selectionStart) removes just the 】, one character.
                    if ((numInt >= 0 && numInt <= 94) || (numInt >= 101 && numInt <= 158) || (numInt >= 200 && numInt <= 251)) {
                        editable.delete(left, right + 1);
                    } else {
                        editable.delete(right, selectionStart);
                    }
                } else {
                    editable.delete(right, selectionStart);
                }

                return;
            }

            // With no token before the cursor, one character is removed; at position 0 or in empty
            // text nothing changes.
            if (length > 0 && selectionStart > 0) {
                editable.delete(selectionStart - 1, selectionStart);
            }
        }
    };

    /**
     * Serves one category's pages from views. The constructor builds that category if needed, so
     * getCount is valid at once.
     */
    class EmojiAdapter extends PagerAdapter {
        int currentIdx = -1;

        EmojiAdapter(int index) {
            currentIdx = index;
            if (!isInitEmoji[currentIdx]) {
                initEmoji(currentIdx);
            }
        }

        @Override
        public int getCount() {
            return views.get(currentIdx).size();
        }

        /**
         * Pages are cached views, so destroyItem only detaches one and instantiateItem re-adds the
         * same object, matched by identity in isViewFromObject.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(get(position));
        }

        View get(int index) {
            return views.get(currentIdx).get(index);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View view = get(position);
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public void setOnEmojiWidgetCallback(OnEmojiWidgetCallback onEmojiWidgetCallback) {
        this.onEmojiWidgetCallback = onEmojiWidgetCallback;
    }

    public interface OnEmojiWidgetCallback {
        public void onShow();
        public void onHiden();
    }
    OnSpecialClickCallback onSpecialClickCallback;

    public void setOnSpecialClickCallback(OnSpecialClickCallback onSpecialClickCallback) {
        this.onSpecialClickCallback = onSpecialClickCallback;
    }

    /**
     * Read on every showEmoji and every emoji tap, so a change takes effect on the next show or
     * tap.
     */
    public void setEmojiType(EmojiType emojiType) {
        this.emojiType = emojiType;
    }

    public interface OnSpecialClickCallback {
        public void callback(DuduEmojiRes.SpecialEmojiInfo info);
    }

    static void log(String log) {
        McLog.i(log);
    }
}
