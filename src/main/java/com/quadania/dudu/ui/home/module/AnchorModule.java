/*
 * Drives an anchor info panel whose views InjectHelper binds by id under a root view. updateUI
 * copies the current singer from ChannelInnerModule into the name, id, flower, level and medal
 * views. When haveMic is true it also shows growth progress on flipper child 0; otherwise it shows
 * child 1. clearUI empties the same views. updateFulinmenState picks the bag icon for a state and
 * progress, and clicks on that icon go to the optional AnchorCallback.
 */
package com.quadania.dudu.ui.home.module;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.entity.channel.SingerInfo;
import com.quadania.dudu.bean.json.resp.inner.FulinmenStateRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnSingerInfoRespObj;
import com.quadania.dudu.core.thread.ThreadWorker;
import com.quadania.dudu.module.emoji.DuduAnchorHelper;
import com.quadania.dudu.module.emoji.DuduEmojiWealthRes;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.util.DuduProgressBarUtils;

import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McViewUtil;

/**
 * 模块，职责拆分，不负责订阅事件，需要订阅事件请重新写包装类去订阅
 */
public class AnchorModule {
    /**
     * Root of the panel; the view ids, the resources and the context used for new icon views all
     * come from it.
     */
    View root;


    @ViewInject(id = R.id.tv_anchor_nick)
    TextView tvAnchorNick;

    @ViewInject(id = R.id.tv_anchor_id)
    TextView tvAnchorId;

    @ViewInject(id = R.id.tv_anchor_flower)
    TextView tvAnchorFlower;

    @ViewInject(id = R.id.ll_anchor_level)
    LinearLayout llAnchorLevel;

    @ViewInject(id = R.id.ll_anchor_medal)
    LinearLayout llAnchorMedal;

    @ViewInject(id = R.id.tv_anchor_level_present1)
    TextView tvAnchorLevelPresent1;

    @ViewInject(id = R.id.tv_anchor_level_present2)
    TextView tvAnchorLevelPresent2;

    @ViewInject(id = R.id.tv_anchor_growth_level)
    TextView tvAnchorGrowthLevel;

    @ViewInject(id = R.id.tv_anchor_growth_need)
    TextView tvAnchorGrowthNeed;
    @ViewInject(id = R.id.vf_zhubo)
    ViewFlipper vfZhubo;

    @ViewInject(id = R.id.fulinmen_fudai_icon)
    ImageView ivFudaiIcon;

    @ViewInject(id = R.id.tv_fulinmen_icon_progress)
    TextView tvIconProgress;

    @ViewInject(id = R.id.iv_fulinmen_icon_progress)
    ImageView ivIconProgrss;

    /**
     * May be null, in which case clicks on the bag icon do nothing.
     */
    AnchorCallback anchorCallback;

    public interface AnchorCallback {
        void onFuDaiCallback();
    }


    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == ivFudaiIcon && anchorCallback != null) {
                anchorCallback.onFuDaiCallback();
            }
        }
    };

    /**
     * init runs at once and sets a listener on ivFudaiIcon right after injection, so root must
     * already contain that view.
     */
    public AnchorModule(View root) {
        this.root = root;
        init();
    }


    void init() {
        InjectHelper.init(this, root);
        ivFudaiIcon.setOnClickListener(onClickListener);
    }

    // -----------------------------------数据喂给UI
    public void updateUI() {
        McLog.m(this, "updateUI");
        // The singer info is used without a null check, so updateUI should only be called while a
        // current singer exists.
        final SingerInfo singerInfo = ChannelInnerModule.getInstance().getCurrentSingerInfo();
        tvAnchorNick.setText(singerInfo.displayName);
        tvAnchorId.setText(singerInfo.duDuShowId + "");
        tvAnchorFlower.setText(singerInfo.flowerNum + "");
        updateLevel(singerInfo.level);
        updateMedal(singerInfo);
        McViewUtil.show(tvAnchorFlower);
        if (ChannelInnerModule.getInstance().haveMic()) {
            final ReturnSingerInfoRespObj obj = ChannelInnerModule.getInstance().getReturnSingerInfoRespObj();
            tvAnchorLevelPresent1.setText("Lv" + obj.singerLevel + ":");
            // Progress inside the current level: currentGrowth 1500, curLevelNeedGrowth 1000 and
            // nextLevelNeedGrowth 2000 give 500 of 1000, which is 50 percent. The float division
            // keeps the fraction before the cast. If both thresholds are equal the divisor is 0:
            // progress 0 gives NaN, which casts to 0, and positive progress gives Infinity, which
            // casts to Integer.MAX_VALUE.
            long curLevelProgress = obj.currentGrowth - obj.curLevelNeedGrowth;
            int growth2NextLevel = obj.nextLevelNeedGrowth - obj.curLevelNeedGrowth;
            // percent is final so the background Runnable below can capture it.
            final int percent = (int) (curLevelProgress * 100.0f / growth2NextLevel);
            tvAnchorLevelPresent2.setText(percent+ "%");
            // 后台线程生成进度条图片，再回到主线程设置为背景
            ThreadWorker.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = DuduProgressBarUtils.doHandle(root.getResources(), percent, R.drawable.ic_singer_progress2);
                    AppContext.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            tvAnchorLevelPresent2.setBackgroundDrawable(new BitmapDrawable(root.getResources(),bitmap));
                        }
                    });
                }
            });
            tvAnchorGrowthLevel.setText(obj.currentGrowth + "");
            // Growth still needed, for example 2000 - 1500 = 500.
            tvAnchorGrowthNeed.setText((obj.nextLevelNeedGrowth - obj.currentGrowth) + "");
            // Child 0 holds the growth views; child 1 is shown when no one has the mic, and
            // clearUI selects it too.
            vfZhubo.setDisplayedChild(0);
        } else {
            vfZhubo.setDisplayedChild(1);
        }
    }

    public void updateName(String nick) {
        tvAnchorNick.setText(nick);
    }

    public void updateFlower(String flower) {
        tvAnchorFlower.setText(flower);
    }

    /**
     * Puts every view back to its empty state; setBackgroundResource(0) removes the progress
     * bitmap set by updateUI.
     */
    public void clearUI() {
        McLog.m(this, "clearUI");
        tvAnchorNick.setText("");
        tvAnchorId.setText("");
        tvAnchorFlower.setText("");
        llAnchorLevel.removeAllViews();
        llAnchorMedal.removeAllViews();
        // Invisible rather than gone, so the flower view keeps its space in the layout.
        McViewUtil.invisible(tvAnchorFlower);
        tvAnchorLevelPresent1.setText("Lv:");
        tvAnchorLevelPresent2.setText("");
        tvAnchorLevelPresent2.setBackgroundResource(0);
        tvAnchorGrowthLevel.setText("");
        tvAnchorGrowthNeed.setText("");
        vfZhubo.setDisplayedChild(1);
    }

    void updateLevel(int level) {
        List<Integer> iconList = DuduAnchorHelper.parseLevel2Icon(level);
        // Old icons are removed first so repeated updates replace the level icons instead of
        // appending to them.
        llAnchorLevel.removeAllViews();
        for (int bg : iconList) {
            ImageView imageView = new ImageView(root.getContext());
            imageView.setBackgroundResource(bg);
            llAnchorLevel.addView(imageView);
        }
    }

    void updateMedal(SingerInfo info) {
        llAnchorMedal.removeAllViews();
        int wealthRes = DuduEmojiWealthRes.getWealthRes(info.wealthLevel, info.wealthStar);
        // A resource id of 0 means this level and star pair has no wealth icon.
        if (wealthRes != 0) {
            ImageView imageView = new ImageView(root.getContext());
            imageView.setImageResource(wealthRes);
            llAnchorMedal.addView(imageView);
        }
        List<Integer> medalList = DuduAnchorHelper.parseCharm2Icon(info.medal, info.vIPState, info.Medal_Expand);
        // At most five medal icons are shown; with the wealth icon placed first, the container can
        // hold up to six children.
        if (medalList.size() > 5) {
            medalList = medalList.subList(0, 5);
        }
        for (int bg : medalList) {
            ImageView imageView = new ImageView(root.getContext());
            imageView.setBackgroundResource(bg);
            llAnchorMedal.addView(imageView);
        }
    }

    /**
     * A null response leaves the icon and progress unchanged.
     */
    public void updateFulinmenState(FulinmenStateRespObj obj) {
        if (null==obj) {
            return;
        }
        // 21 drawables in seven groups of three, each group ordered large, mid, small.
        int[] bg = new int[]{
                R.drawable.fulinmen_xing_large,
                R.drawable.fulinmen_xing_mid,
                R.drawable.fulinmen_xing_small,
                R.drawable.fulinmen_yun_large,
                R.drawable.fulinmen_yun_mid,
                R.drawable.fulinmen_yun_small,
                R.drawable.fulinmen_cai_large,
                R.drawable.fulinmen_cai_mid,
                R.drawable.fulinmen_cai_small,
                R.drawable.fulinmen_ji_large,
                R.drawable.fulinmen_ji_mid,
                R.drawable.fulinmen_ji_small,
                R.drawable.fulinmen_xi_large,
                R.drawable.fulinmen_xi_mid,
                R.drawable.fulinmen_xi_small,
                R.drawable.fulinmen_yi_large,
                R.drawable.fulinmen_yi_mid,
                R.drawable.fulinmen_yi_small,
                R.drawable.fulinmen_fu_large,
                R.drawable.fulinmen_fu_mid,
                R.drawable.fulinmen_fu_small
        };
        // Each state owns three slots starting at nextState * 3. The check below accepts only
        // states 0 to 6, whose groups start at 0 to 18; any other state, including a negative one,
        // falls back to bg[0].
        int url_index = obj.nextState * 3;
        int progress = obj.progress;
        if (url_index >= 0 && url_index < bg.length - 2) {
            // Progress 0 to 19 picks the small image, 20 to 79 the mid one, and anything else the
            // large one, including negative values and values over 100. For example, state 2 with
            // progress 50 gives index 6 + 1 = 7.
            if (progress >= 0 && progress < 20) {
                //小图
                ivFudaiIcon.setImageResource(bg[url_index + 2]);
            } else if (progress >= 20 && progress < 80) {
                // 中图
                ivFudaiIcon.setImageResource(bg[url_index + 1]);
            } else {
                // 大图
                ivFudaiIcon.setImageResource(bg[url_index]);
            }
        } //默认显示第一张图
        else {
            ivFudaiIcon.setImageResource(bg[0]);
        }
        tvIconProgress.setText(progress + "%");
        // Unlike in updateUI, this progress bitmap is built on the calling thread.
        ivIconProgrss.setImageBitmap(DuduProgressBarUtils.doHandle(root.getResources(), progress, R.drawable.fulinmen_progress_bar));
    }

    public void setAnchorCallback(AnchorCallback anchorCallback) {
        this.anchorCallback = anchorCallback;
    }

    public AnchorCallback getAnchorCallback() {
        return anchorCallback;
    }
}
