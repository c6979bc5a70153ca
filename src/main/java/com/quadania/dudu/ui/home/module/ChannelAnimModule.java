/*
 * Plays the overlay animations of a channel screen inside one RelativeLayout root: flying gift
 * icons, scrolling marquee banners, combo gift counters, full-screen GIF scenes and a
 * contribution-rank banner. Each kind keeps a busy flag and a waiting queue or list, so a start
 * call either plays at once or parks its item. Each finished animation removes its view on a post
 * and pulls the next item, so every chain shows one item at a time. Marquees use two lanes in
 * portrait and one in landscape, read from the LandModule, which setLandModule must supply before
 * any marquee or combo call. All state lives in plain fields changed from animation callbacks and
 * posted runnables.
 */
package com.quadania.dudu.ui.home.module;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.entity.app.SceneJsonObj;
import com.quadania.dudu.bean.entity.channel.PublicChatInfo;
import com.quadania.dudu.bean.json.resp.inner.NotifyRichRankUpRespObj;
import com.quadania.dudu.module.emoji.DuduEmojiWealthRes;
import com.quadania.dudu.module.emoji.DuduSceneHelper;
import com.quadania.dudu.ui.home.model.GiftsInfo;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.reward.Rewards;
import com.quadania.dudu.util.AnimationAdapter;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Queue;

import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McDimenUtil;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ChannelAnimModule {

    /**
     * The view every animated item is added to and removed from; each method casts it to
     * RelativeLayout, so the root must be one.
     */
    View root;
    /**
     * Marquee items waiting for a free lane; a finishing lane polls it, and a null poll ends that
     * lane's chain.
     */
    Queue<PublicChatInfo> marqeeQueue;
    /**
     * Combo gift items waiting while a combo plays; filled together with giftCountQueue, so the
     * two polls stay paired item by item.
     */
    Queue<GiftsInfo> giftsQueue;
    Queue<Integer> giftCountQueue = new LinkedList<>();
    /**
     * 接受全屏表情场景消息队列
     */
    Queue<SceneJsonObj.SceneListItem> fullScreenSceneQueue;
    /**
     * 日贡献 周贡献消息队列
     */
    LinkedList<NotifyRichRankUpRespObj> rankUpArr;


    /**
     * Busy flag of the first marquee lane, set when an item is shown and cleared only when the
     * lane gets a null item or one with empty text.
     */
    boolean isFirstRun = false;
    /**
     * Busy flag of the second lane; also cleared when an item ends in landscape, since only the
     * first lane keeps running there.
     */
    boolean isSecondRun = false;
    /**
     * Busy flag of the combo chain, true from the first shown item until the chain reaches an item
     * it rejects, including the null from an empty queue.
     */
    boolean isGiftsAniFirstRun = false;
    /**
     * 标识是否正在显示全屏表情的信号量
     */
    boolean isShowSpecialScene = false;

    /**
     * Pixel height of the marquee background image, used to shift the second lane one banner
     * height away from the first.
     */
    int animBitmapHeight;

    /**
     * Gift flight timings in milliseconds: duration1 is the first leg, duration2 and duration3
     * serve as delays and leg length, duration4 is the fade.
     */
    static int duration1 = 1000;
    static int duration2 = 600;
    static int duration3 = 600;
    static int duration4 = 600;

    /**
     * 用于判断当前是否横屏
     */
    LandModule landModule;

    /**
     * landModule stays null after construction; setLandModule must run before any path that asks
     * isLand().
     */
    public ChannelAnimModule(View root) {
        this.root = root;
        init();
    }

    void init() {
        InjectHelper.init(this, root);

        marqeeQueue = new LinkedList<>();
        giftsQueue = new LinkedList<>();
        fullScreenSceneQueue = new LinkedList<>();
        rankUpArr = new LinkedList<>();

        // The bitmap is decoded only to read its height and is recycled at once; a 120-pixel-high
        // image offsets the second lane by 120 pixels.
        Bitmap bitmap = BitmapFactory.decodeResource(root.getContext().getResources(), R.drawable.ic_marqee_bg11);
        animBitmapHeight = bitmap.getHeight();
        bitmap.recycle();
    }


    /**
     * 竖屏播放礼物动画
     *
     * @param from
     * @param to
     * @param isRose
     * @param isStar
     */
    public void doFlower2SingerAnim2(final View from, final int[] to, final int[] to2, boolean isRose, boolean isStar) {
        final RelativeLayout container = (RelativeLayout) root;
        final ImageView iv = new ImageView(from.getContext());

        // Star wins over rose, and the coloured rose image is used only in a video channel; every
        // other case shows the flower image.
        if (isStar) {
            iv.setImageResource(R.drawable.iv_star);
        } else if (isRose && ChannelInnerModule.getInstance().isVideoChannel()) {
            iv.setImageResource(R.drawable.color_rose_anim);
        } else {
            iv.setImageResource(R.drawable.flower_n);
        }

        Rect r = new Rect();
        from.getGlobalVisibleRect(r);
        // The icon starts where from is laid out, so the flight is the gap from from's on-screen
        // centre to to: a centre of (100, 800) and to = (300, 200) move it by (200, -600).
        final int offsetX = to[0] - r.centerX();
        final int offsetY = to[1] - r.centerY();
        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(iv).setDuration(duration1);
        animator.translationXBy(offsetX);
        animator.translationYBy(offsetY);
        // The icon grows to 1.5 times during the first leg and shrinks back to 1 on the second.
        animator.scaleX(1.5f);
        animator.scaleY(1.5f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The second leg moves by to2 minus to, e.g. to = (300, 200) and to2 = (300, 120)
                // move the icon by (0, -80).
                int OffsetX = to2[0] - to[0];
                int OffsetY = to2[1] - to[1];
                final ViewPropertyAnimator animator = ViewPropertyAnimator.animate(iv).setDuration(duration3);
                animator.translationXBy(OffsetX);
                animator.translationYBy(OffsetY);
                animator.scaleX(1);
                animator.scaleY(1);
                animator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(iv).setDuration(duration4);
                        // alphaBy(-1) takes the icon from fully opaque to transparent.
                        animator.alphaBy(-1);
                        animator.setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Removal is posted so it runs after the current animation
                                // callback returns.
                                container.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        container.removeView(iv);
                                    }
                                });
                            }
                        });
                        // The fade waits duration3 after the second leg ends.
                        animator.setStartDelay(duration3);
                        animator.start();
                    }
                });
                // The second leg waits duration2 after the first leg ends.
                animator.setStartDelay(duration2);
            }
        });
        // The icon reuses from's layout params, so from must sit directly in a RelativeLayout and
        // the icon lands on from's laid-out spot.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) from.getLayoutParams();
        container.addView(iv, lp);
        animator.start();
    }

    /**
     * 横屏播放礼物动画
     *
     * @param from
     * @param to
     * @param isRose
     * @param isStar
     */
    public void doFlower2SingerAnimInLand(final View from, final int[] to, final int[] to2, boolean isRose, boolean isStar) {
        final RelativeLayout container = (RelativeLayout) root;
        final ImageView iv = new ImageView(from.getContext());

        // In landscape the star branch picks between two images by Rewards.isMidAutumnOpen.
        if (isStar) {
            if (Rewards.isMidAutumnOpen()) {
                iv.setImageResource(R.drawable.mid_item_arrow);
            } else {
                iv.setImageResource(R.drawable.iv_star);
            }
        } else if (isRose && ChannelInnerModule.getInstance().isVideoChannel()) {
            iv.setImageResource(R.drawable.color_rose_anim);
        } else {
            iv.setImageResource(R.drawable.flower_n);
        }

        Rect r = new Rect();
        from.getGlobalVisibleRect(r);

        // The icon is placed at to by margins; the offset is the centre of a from-sized box at to
        // minus to2, applied negated. With to = (50, 400), an 80x80 from and to2 = (600, 100), the
        // offset is (-510, 340) and the icon moves by (510, -340).
        final int offsetX = to[0] + (from.getWidth() / 2) - to2[0];
        final int offsetY = to[1] + (from.getHeight() / 2) - to2[1];

        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(iv).setDuration(duration1);
        animator.translationXBy(-offsetX);
        animator.translationYBy(-offsetY);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // On arrival the icon grows by 2 in scale while fading out, after a 200 ms delay.
                ViewPropertyAnimator animator = ViewPropertyAnimator.animate(iv).setDuration(duration3);
                animator.scaleXBy(2);
                animator.scaleYBy(2);
                animator.alphaBy(-1);

                animator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view is removed duration3 after the fade ends.
                        container.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                container.removeView(iv);
                            }
                        }, duration3);
                    }
                });
                animator.setStartDelay(200);
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = to[0];
        lp.topMargin = to[1];
        container.addView(iv, lp);
        animator.start();
    }


    public void startMarqee(PublicChatInfo marqeeInfo, boolean isShowGift) {
        // Lane one takes the item if idle, else lane two in portrait if idle, else it waits in the
        // queue. Queued items play only when a running lane finishes, so with both lanes busy a
        // third item waits for whichever ends first.
        if (!isFirstRun) {
            doMarqee2(marqeeInfo, true, isShowGift);
        } else if (!isSecondRun) {
            // Needs landModule set; it is first read here, once lane one is busy.
            if (landModule.isLand()) {
                //横屏只走第一条通道，消息放入队列等待
                marqeeQueue.offer(marqeeInfo);
            } else {
                doMarqee2(marqeeInfo, false, isShowGift);
            }
        } else {
            marqeeQueue.offer(marqeeInfo);
        }
    }


    /**
     * 开始播放连击礼物
     *
     * @param giftInfo
     * @param GiftCount
     * @param isShwoGift
     */
    public void startLineClickAnim(GiftsInfo giftInfo, int GiftCount, boolean isShwoGift) {
        // Only one combo plays at a time; later ones queue with their counts and play in arrival
        // order.
        if (!isGiftsAniFirstRun) {
            doLineClickAnim(giftInfo, true, GiftCount, isShwoGift);
        } else {

            giftsQueue.offer(giftInfo);
            giftCountQueue.offer(GiftCount);
        }
    }

    /**
     * 连击礼物动画执行
     */
    void doLineClickAnim(GiftsInfo giftInfo, final boolean isFirst, int GiftCount, final boolean isShowGift) {
        //没有可播放的连击礼物时 isGiftsAniFirstRun=false，之后的礼物会重新开始播放
        /**
         * 连击数最多为9999
         */
        if (giftInfo == null || giftInfo.groupNum == 0 || giftInfo.groupNum > 9999) {
            // Zero combos and combos above 9999 are dropped without showing, which keeps the combo
            // number within the four digit slots of the row.
            isGiftsAniFirstRun = false;
            return;
        }


        // Each item inflates a fresh row; its first child's background may be an AnimationDrawable
        // that runs while the row slides.
        final View itemView = View.inflate(root.getContext(), R.layout.item_lineclick_item, null);
        ImageView position[] = new ImageView[4];
        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.gift_group_background);
        final ImageView scencView = (ImageView) itemView.findViewById(R.id.gifts_scene_img);
        final ImageView counts[] = new ImageView[4];
        int[] resIds = {
                R.id.gifts_count_0,
                R.id.gifts_count_1,
                R.id.gifts_count_2,
                R.id.gifts_count_3};

        // All four count digit slots start hidden, and only as many as GiftCount has digits are
        // shown below.
        for (int j = 0; j < counts.length; j++) {
            counts[j] = (ImageView) itemView.findViewById(resIds[j]);
            counts[j].setVisibility(View.GONE);
        }
        // The gift image arrives by callback; a null bitmap shows the default gift image instead.
        DuduSceneHelper.getInstance().onLoadSceneImage(giftInfo.giftId, new DuduSceneHelper.OnSceneImageCallback() {

            @Override
            public void onCallback(int item, Bitmap bitmap) {
                if (bitmap != null) {
                    scencView.setImageBitmap(bitmap);
                } else {
                    scencView.setImageResource(R.drawable.emoji_gift);
                }
            }
        });

        /**
         * 礼物数量的数字图片
         */
        int[] srcBg_int = {
                R.drawable.gifts_count_0,
                R.drawable.gifts_count_1,
                R.drawable.gifts_count_2,
                R.drawable.gifts_count_3,
                R.drawable.gifts_count_4,
                R.drawable.gifts_count_5,
                R.drawable.gifts_count_6,
                R.drawable.gifts_count_7,
                R.drawable.gifts_count_8,
                R.drawable.gifts_count_9};

        int num;
        // Each decimal digit of GiftCount picks the image of that value, left to right: 25 shows
        // digit images 2 and 5 in slots 0 and 1, and slots 2 and 3 stay hidden.
        int size = String.valueOf(GiftCount).length();

        for (int i = 0; i < size; i++) {
            num = Character.getNumericValue(String.valueOf(GiftCount).charAt(i));
            counts[i].setImageResource(srcBg_int[num]);
            counts[i].setVisibility(View.VISIBLE);
        }

        /**
         * 根据代表连击等级数量的数字框 显示对应的包括数字背景框及数字动画背景框
         */
        int[] resourcePosition = {
                R.id.gift_group_1,
                R.id.gift_group_2,
                R.id.gift_group_3,
                R.id.gift_group_4};
        int[] srcPosition_int = {
                R.drawable.gift_group_num_0,
                R.drawable.gift_group_num_1,
                R.drawable.gift_group_num_2,
                R.drawable.gift_group_num_3,
                R.drawable.gift_group_num_4,
                R.drawable.gift_group_num_5,
                R.drawable.gift_group_num_6,
                R.drawable.gift_group_num_7,
                R.drawable.gift_group_num_8,
                R.drawable.gift_group_num_9};

        /**
         * 以下为数量动画背景框选择
         */
        if (giftInfo.groupNum > 0 && giftInfo.groupNum < 10) {
            // Background tier by combo size: 1–9, 10–49, 50–199, 200–499 and 500–9999 take levels
            // 1 to 5, so 120 takes level 3.
            linearLayout.setBackgroundResource(R.drawable.line_click_level_1);
        } else if (giftInfo.groupNum >= 10 && giftInfo.groupNum <= 49) {
            linearLayout.setBackgroundResource(R.drawable.line_click_level_2);
        } else if (giftInfo.groupNum > 49 && giftInfo.groupNum < 200) {
            linearLayout.setBackgroundResource(R.drawable.line_click_level_3);
        } else if (giftInfo.groupNum > 199 && giftInfo.groupNum < 500) {

            linearLayout.setBackgroundResource(R.drawable.line_click_level_4);
        } else if (giftInfo.groupNum > 499 && giftInfo.groupNum <= 9999) {

            linearLayout.setBackgroundResource(R.drawable.line_click_level_5);
        }
        //获取所有连击数字框并先隐藏
        for (int j = 0; j < position.length; j++) {
            position[j] = (ImageView) itemView.findViewById(resourcePosition[j]);
            position[j].setVisibility(View.GONE);
        }

        //将连击数的每一位设置到对应的数字框中
        String StringGroupNum = String.valueOf(giftInfo.groupNum);
        // Same digit mapping for the combo number: 120 shows group images 1, 2 and 0 in the first
        // three slots.
        int len = String.valueOf(StringGroupNum).length();
        //前len个数字框为有效框
        for (int i = 0; i < len; i++) {
            int groupNum = Character.getNumericValue(String.valueOf(StringGroupNum).charAt(i));

            position[i].setImageResource(srcPosition_int[groupNum]);

            position[i].setVisibility(View.VISIBLE);
        }

        // The row's first child is the view whose background animation is started and stopped with
        // the slide.
        final View child = ((ViewGroup) itemView).getChildAt(0);

        final RelativeLayout container = (RelativeLayout) root;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Margins are set after addView on the same params object; setLayoutParams then makes the
        // new top margin take effect.
        container.addView(itemView, lp);

        // The chain is marked busy only once a row is on screen; every rejected item above leaves
        // the flag false.
        isGiftsAniFirstRun = true;
        /**
         * 适配横竖屏放在不同位置
         */
        if (landModule.isLand()) {
            // Vertical place comes from screen width: with a width of 1080 px, landscape uses 810
            // px, portrait with the gift area 270 px plus 60 dp, otherwise 810 px plus 40 dp.
            lp.topMargin = AppContext.SCREEN_WIDTH * 3 / 4;
        } else if (isShowGift) {
            lp.topMargin = AppContext.SCREEN_WIDTH * 1 / 4 + McDimenUtil.dp2Px(60);
        } else {
            lp.topMargin = AppContext.SCREEN_WIDTH * 3 / 4 + McDimenUtil.dp2Px(40);
        }
        itemView.setLayoutParams(lp);

        Animation aniLeftIn = AnimationUtils.loadAnimation(root.getContext(), R.anim.scence_continue_anim);
        aniLeftIn.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {

                container.post(new Runnable() {
                    public void run() {
                        Drawable background = child.getBackground();

                        if (background instanceof AnimationDrawable) {
                            ((AnimationDrawable) background).stop();
                        }
                        container.removeView(itemView);
                    }
                });
                // The chain continues at once with the next queued item, while this item's removal
                // is still pending. Each later item takes its own queued count.
                Integer nextCount = giftCountQueue.poll();
                doLineClickAnim(giftsQueue.poll(), isFirst, nextCount == null ? 0 : nextCount, isShowGift);
            }

            @Override
            public void onAnimationStart(Animation animation) {

                // The background animation starts with the slide, so it runs only while the row is
                // visible.
                Drawable background = child.getBackground();

                if (background instanceof AnimationDrawable) {
                    ((AnimationDrawable) background).start();
                }
            }
        });
        itemView.startAnimation(aniLeftIn);

    }

    void doMarqee2(final PublicChatInfo marqeeInfo, final boolean isFirst, final boolean isShowGift) {
        CharSequence text = null;
        // A null item or empty text frees the calling lane and ends its chain; this is how a lane
        // stops after polling an empty queue.
        if (marqeeInfo != null) {
            text = marqeeInfo.getMarqeeShowText();
        }

        if (marqeeInfo == null || TextUtils.isEmpty(text)) {
            if (isFirst) {
                isFirstRun = false;
            } else {
                isSecondRun = false;
            }
            return;
        }

        View view = View.inflate(root.getContext(), R.layout.item_marqee_item, null);
        // Flower items use a second row layout; all others use the first.
        if (marqeeInfo.type == PublicChatInfo.InfoType.Flower) {
            view = View.inflate(root.getContext(), R.layout.item_marqee_item2, null);
        }
        final View itemView = view;

        // The first child carries the animated background started and stopped with the slide.
        final View child = ((ViewGroup) itemView).getChildAt(0);
        TextView textView = (TextView) itemView.findViewById(R.id.text);
        textView.setText(text);
        final RelativeLayout container = (RelativeLayout) root;
        container.bringChildToFront(itemView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // addView根布局
        container.addView(itemView, lp);
        // Lane one sits 30 dp from the top in landscape; in portrait it shares the combo row's
        // places, W/4 + 60 dp with the gift area shown and 3W/4 + 40 dp without.
        if (isFirst) {
            isFirstRun = true;
            //横屏情况下滚动位置不同
            if (landModule.isLand()) {
                lp.topMargin = McDimenUtil.dp2Px(30);
            } else if (isShowGift) {
                lp.topMargin = AppContext.SCREEN_WIDTH * 1 / 4 + McDimenUtil.dp2Px(60);
            } else {
                lp.topMargin = AppContext.SCREEN_WIDTH * 3 / 4 + McDimenUtil.dp2Px(40);
            }
            itemView.setLayoutParams(lp);
        } else {
            isSecondRun = true;
            //第二条通道的位置与第一条错开一个背景图的高度
            if (isShowGift) {
                // Lane two is one banner height above lane one with the gift area shown and one
                // below without: with a 1080 px width, 60 dp at 180 px and a 120 px banner, 450 px
                // becomes 330 px.
                lp.topMargin = AppContext.SCREEN_WIDTH * 1 / 4 + McDimenUtil.dp2Px(60) - animBitmapHeight;
            } else {
                lp.topMargin = AppContext.SCREEN_WIDTH * 3 / 4 + McDimenUtil.dp2Px(40) + animBitmapHeight;
            }
            itemView.setLayoutParams(lp);
        }

        //这里先判断类型然后加载不同的动画
        Animation aniLeftIn = AnimationUtils.loadAnimation(root.getContext(), R.anim.scence_anim);
        // TASK items use their own slide animation.
        if (marqeeInfo.type == PublicChatInfo.InfoType.TASK) {
            aniLeftIn = AnimationUtils.loadAnimation(root.getContext(), R.anim.scence_anim2);
        }
        aniLeftIn.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                //执行动画结束移除
                container.post(new Runnable() {
                    public void run() {
                        Drawable background = child.getBackground();
                        if (background instanceof AnimationDrawable) {
                            ((AnimationDrawable) background).stop();
                        }
                        container.removeView(itemView);
                    }
                });
                //进入下个动画方法 NOTE:横屏单条
                if (isFirst) {
                    // Lane one always pulls the next item, so it drains the queue in both
                    // orientations; lane two pulls only in portrait.
                    doMarqee2(marqeeQueue.poll(), isFirst, isShowGift);
                } else if (!landModule.isLand()) {
                    doMarqee2(marqeeQueue.poll(), isFirst, isShowGift);
                } else {
                    // In landscape lane two stops here and leaves the rest of the queue to lane
                    // one.
                    isSecondRun = false;
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {

                Drawable background = child.getBackground();

                if (background instanceof AnimationDrawable) {
                    ((AnimationDrawable) background).start();
                }
            }
        });
        itemView.startAnimation(aniLeftIn);
    }


    /**
     * 全屏表情放上动画
     *
     * @param scene 带动画的表情
     */
    public void showSpecialScene(final SceneJsonObj.SceneListItem scene) {
        // One scene shows at a time; calls during a showing queue and are replayed one by one as
        // each ends.
        if (!isShowSpecialScene) {
            //用来放置全屏表情需要的动画
            if (!DuduSceneHelper.getInstance().isSceneEffectImageExists(scene.prizeId)) {
                DuduSceneHelper.getInstance().onLoadSceneEffectImage(scene.prizeId, new DuduSceneHelper.OnSceneImageCallback() {

                    @Override
                    public void onCallback(int arg0, Bitmap bitmap) {
                        // Only the file on disk is needed, so the bitmap is recycled and the scene
                        // retried; a null bitmap ends this scene's call.
                        if (bitmap != null) {
                            bitmap.recycle();
                            showSpecialScene(scene);
                        }
                    }
                });
            } else {
                //全屏表情信号量 防止撞车
                isShowSpecialScene = true;
                final GifImageView gifImageView = new GifImageView(root.getContext());

                //获取特效图片的路径 用来显示
                String ResLocPath = DuduSceneHelper.getInstance().getSceneEffectImagePath(scene.prizeId) + "_";
                try {
                    // A GIF that fails to open is logged, and the empty view is still shown and
                    // removed on schedule, so the queue keeps moving.
                    gifImageView.setImageDrawable(new GifDrawable(ResLocPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                //提供移除入口的全局管理控件
                final RelativeLayout container = (RelativeLayout) root;
                container.addView(gifImageView, lp);
                //延时执行栏目移除逻辑
                root.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        //Note:改变信号量
                        container.removeView(gifImageView);
                        isShowSpecialScene = false;
                        if (!fullScreenSceneQueue.isEmpty()) {
                            showSpecialScene(fullScreenSceneQueue.poll());
                        }

                    }
                }, 5000);
            }
        } else {
            fullScreenSceneQueue.offer(scene);
        }
    }


    /**
     * Must run before marquee and combo calls, which ask landModule for the orientation.
     */
    public void setLandModule(LandModule landModule) {
        this.landModule = landModule;
    }


    /**
     * 是否正在播放排名上升动画
     */
    private boolean isPlayRichRankUpAnim = false;

    public void doRichRankUpAnim(NotifyRichRankUpRespObj respObj) {

        // An entry already in the list by equals is not added again; the list is re-sorted on each
        // add so its head is the next banner.
        if (!rankUpArr.contains(respObj)) {
            rankUpArr.add(respObj);
            Collections.sort(rankUpArr, comparator);
        }
        // While a banner plays, new entries only wait in the sorted list.
        if (isPlayRichRankUpAnim) {
            return;
        }

        final RelativeLayout container = (RelativeLayout) root;
        final FrameLayout fl = (FrameLayout) root.findViewById(R.id.fl_rank_up);
        ImageView iv_wealth = (ImageView) fl.findViewById(R.id.img_wealth_level);
        TextView tv_name = (TextView) fl.findViewById(R.id.tv_nickName);

        // The banner shows respObj itself, not the list head, so the first call decides the first
        // banner.
        int wealthRes = DuduEmojiWealthRes.getWealthRes(respObj.byWealthLevel, respObj.byWealthStar);
        iv_wealth.setImageResource(wealthRes);
        tv_name.setText(respObj.szChannelNickName);

        TextView tv_rankUp = (TextView) fl.findViewById(R.id.tv_rankUp);
        StringBuffer
                rankUpInfo = new StringBuffer("登上");
        // dwRankType 1 selects the daily board and any other value the weekly one; dwUpType 1 adds
        // the top-of-board suffix.
        if (respObj.dwRankType == 1) {
            rankUpInfo.append("日贡献榜");
        } else {
            rankUpInfo.append("周贡献榜");
        }
        if (respObj.dwUpType == 1) {
            rankUpInfo.append("榜首");
        }
        tv_rankUp.setText(rankUpInfo);
        fl.setVisibility(View.VISIBLE);
        fl.setAlpha(0);
        // Fade in over 500 ms; the busy flag is set when the fade starts, not when the call is
        // made.
        fl.animate().setDuration(500).alpha(1).setListener(new android.animation.AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                super.onAnimationStart(animation);
                isPlayRichRankUpAnim = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {

                // The banner stays 4000 ms before a 500 ms fade out.
                container.postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        fl.animate().setDuration(500).alpha(0).setListener(new android.animation.AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(android.animation.Animator animation) {
                                super.onAnimationEnd(animation);
                                fl.setVisibility(View.GONE);
                                isPlayRichRankUpAnim = false;
                                // The entry just shown may no longer be the list head. A call that
                                // arrived while the banner was showing may have re-sorted a new
                                // entry ahead of it.
                                rankUpArr.remove(respObj);

                                // The sorted head plays next, until the list is empty.
                                if (rankUpArr.size() > 0) {
                                    doRichRankUpAnim(rankUpArr.getFirst());
                                }
                            }
                        }).start();
                    }
                }, 4000);

            }
        }).start();
    }

    /**
     * Never returns 0. compare(a, b) gives 1, placing a after b, when a.dwUpType is lower, or
     * otherwise when a.dwRankType is higher; so up type 0 sorts after up type 1, and with equal up
     * types a daily entry (1) sorts before a weekly one (2).
     */
    class RichRankComparator implements Comparator<NotifyRichRankUpRespObj> {
        @Override
        public int compare(NotifyRichRankUpRespObj respObj1, NotifyRichRankUpRespObj respObj2) {
            if (respObj1.dwUpType < respObj2.dwUpType) {
                return 1;
            } else if (respObj1.dwRankType > respObj2.dwRankType) {
                return 1;
            }
            return -1;
        }
    }

    /**
     * Shared instance used by every sort in doRichRankUpAnim.
     */
    private RichRankComparator comparator = new RichRankComparator();

}
