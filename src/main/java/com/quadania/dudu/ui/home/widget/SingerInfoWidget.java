/*
 * Builds a popup card for one singer: avatar, name, sex icon, follow button, flower, follower and
 * sun counts, a growth bar, and three task rows with animated progress bars. The constructor
 * stores its arguments, then initView inflates the layout and finds the views, and initData wires
 * clicks, reads the progress image size, fills the profile and loads task data. initView must run
 * first because initData and everything after it use the views it finds. Follow changes go out as
 * RxBus events, and the reply updates both the button and singerInfo.isFollow. The host hears
 * about fan-task clicks and follow results through OnSingerInfoCallback.
 */
package com.quadania.dudu.ui.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo;
import com.quadania.dudu.bean.entity.channel.SingerInfo;
import com.quadania.dudu.bean.json.resp.inner.FollowSingerRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnSingerTaskRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.module.emoji.DuduSceneHelper;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SingerInfoWidget extends PopupWindow implements View.OnClickListener {

    View root;
    LinearLayout llTaskFlower, llTaskScence, llTaskStar;
    RelativeLayout rlExpBg;
    ProgressBar pbExp;
    CircleImageView civFace;
    TextView tvNickName, tvExpText, tvFlowerNum, tvFollowNum, tvSunNum, tvFollow, tvShow;
    ImageView ivSex, ivExpFront, ivFans;
    Context context;
    /**
     * Replaced by the constructor argument, so this default instance is never shown.
     */
    SingerInfo singerInfo = new SingerInfo();
    int sunNumber;
    int anchorId;
    int myId;
    /**
     * Pixel width of ic_task_progress2; update scales each task bar as a share of this width.
     */
    int progressWidth;
    int progressHeight;
    Bitmap progressBmp;
    /**
     * Zero means no scene yet; doGetTaskInfo copies the response's sceneId only while this is
     * still zero.
     */
    int sceneId = 0;
    /**
     * Created on the thread that builds the widget; every bar-animation step is posted to it.
     */
    Handler handler;
    OnSingerInfoCallback onSingerInfoCallback;

    List<ShowPhotoItemInfo> list;

    /**
     * Set through setOnSingerInfoCallback; each use checks it for null, so a host may leave it
     * unset.
     */
    public interface OnSingerInfoCallback {
        public abstract void onFansTask();
        public abstract void onAttention();
    }

    public SingerInfoWidget(Context context,int sunNumber,int anchorId,int myId,SingerInfo singerInfo) {
        super(context);
        this.context = context;
        this.sunNumber = sunNumber;
        this.anchorId = anchorId;
        this.myId = myId;
        this.singerInfo = singerInfo;

        initView();
        initData();
    }

    void initView(){
        root = View.inflate(context, R.layout.dialog_singer_info,null);
        setContentView(root);

        civFace = (CircleImageView) root.findViewById(R.id.channel_singer_face);
        tvNickName = (TextView) root.findViewById(R.id.channel_singer_nickname);
        ivSex = (ImageView) root.findViewById(R.id.channel_singer_sex);

        tvExpText = (TextView) root.findViewById(R.id.channel_singer_exp_text);
        tvFlowerNum = (TextView) root.findViewById(R.id.channel_singer_flower_num);
        tvFollowNum = (TextView) root.findViewById(R.id.channel_singer_follow_num);
        tvSunNum = (TextView) root.findViewById(R.id.channel_singer_sun_num);

        llTaskFlower = (LinearLayout) root.findViewById(R.id.channel_singer_flower);
        llTaskScence = (LinearLayout) root.findViewById(R.id.channel_singer_scence);
        llTaskStar = (LinearLayout) root.findViewById(R.id.channel_singer_star);

        tvFollow = (TextView) root.findViewById(R.id.channel_singer_follow);
        tvShow = (TextView) root.findViewById(R.id.channel_singer_show) ;

        rlExpBg = (RelativeLayout) root.findViewById(R.id.channel_singer_exp_bg);
        ivExpFront = (ImageView) root.findViewById(R.id.channel_singer_exp_img);

        ivFans = (ImageView) root.findViewById(R.id.channel_singer_fans);
    }

    void initData(){

        handler = new Handler();
        list = new ArrayList<>();

        tvFollow.setOnClickListener(this);
        tvShow.setOnClickListener(this);
        ivFans.setOnClickListener(this);

        // The image is decoded only to read its size, then recycled to free the pixels, so
        // progressBmp must not be drawn afterwards.
        progressBmp = BitmapFactory.decodeResource(root.getResources(), R.drawable.ic_task_progress2);
        progressWidth = progressBmp.getWidth();
        progressHeight = progressBmp.getHeight();
        progressBmp.recycle();


        setSingerInfo();
        doGetTaskInfo();
    }

    void setSingerInfo(){

        // The avatar URL is Urls.PL_HEADIMG followed by the singer's duDuId, with account_icon as
        // the fallback image.
        ImageCacheUtils.loadImage(Urls.PL_HEADIMG + singerInfo.duDuId, civFace, R.drawable.account_icon, false);

        tvNickName.setText(singerInfo.displayName);

        // A sex of 1 shows the female icon and 0 shows the male icon. Any other value hides the
        // icon with INVISIBLE, which keeps its layout space.
        if(singerInfo.sex == 1){
            ivSex.setImageResource(R.drawable.show_image_female);
        }else if(singerInfo.sex == 0){
            ivSex.setImageResource(R.drawable.show_image_male);
        }else {
            ivSex.setVisibility(View.INVISIBLE);
        }

        if(singerInfo.isFollow()){
            tvFollow.setBackgroundColor(0xffE8E8E8);
            tvFollow.setText("已关注");
        }else{
            tvFollow.setBackgroundColor(0xffFFCE42);
            tvFollow.setText(" + 关注");
        }
        // The pattern keeps at most one decimal. For example, 123456 becomes 12.3456, shown as
        // "12.3万"; 150000000 becomes "1.5亿"; 9999 is shown as is.
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        if(singerInfo.flowerNum >= 100000000 ){
            tvFlowerNum.setText(decimalFormat.format(singerInfo.flowerNum/100000000.0) + "亿");
        }else if(singerInfo.flowerNum >= 10000){
            tvFlowerNum.setText(decimalFormat.format(singerInfo.flowerNum/10000.0) + "万");
        }else{
            tvFlowerNum.setText(singerInfo.flowerNum + "");
        }

        if(singerInfo.followNum >= 100000000){
            tvFollowNum.setText(decimalFormat.format(singerInfo.followNum/100000000.0) + "亿");
        }else if(singerInfo.followNum >= 10000){
            tvFollowNum.setText(decimalFormat.format(singerInfo.followNum/10000.0) + "万");
        }else{
            tvFollowNum.setText(singerInfo.followNum + "");
        }

        if(sunNumber >= 100000000){
            tvSunNum.setText(decimalFormat.format(sunNumber/100000000d) + "亿");
        }else if(sunNumber >= 10000){
            tvSunNum.setText(decimalFormat.format(sunNumber/10000d) + "万");
        }else{
            tvSunNum.setText(sunNumber + "");
        }

        Drawable drawable = context.getResources().getDrawable(R.drawable.task_flower);
        // setCompoundDrawables draws a drawable only at the bounds already set on it, so setBounds
        // must come first.
        drawable.setBounds(0,0,40,40);//第一0是距左边距离，第二0是距上边距离，40分别是长宽
        tvFlowerNum.setCompoundDrawables(drawable,null,null,null);//只放左边

        Drawable drawable1 = context.getResources().getDrawable(R.drawable.sun);
        drawable1.setBounds(0,0,75,75);//第一0是距左边距离，第二0是距上边距离，75分别是长宽
        tvSunNum.setCompoundDrawables(drawable1,null,null,null);//只放左边

        // Progress is measured within the current level. With a level start of 100, a next level
        // of 300 and a current growth of 250, cur is 150 and need is 200, so percent is 75.
        float cur = singerInfo.currentGrowth - singerInfo.curLevelNeedGrowth;
        float need =  singerInfo.nextLevelNeedGrowth - singerInfo.curLevelNeedGrowth;
        int percent = (int) (cur * 100 / need);

        ((ClipDrawable)ivExpFront.getDrawable()).setLevel(percent * 100);

        // With the numbers above, this reads "还差50经验值升级" (300 minus 250).
        tvExpText.setText("还差" + (singerInfo.nextLevelNeedGrowth - singerInfo.currentGrowth) + "经验值升级");
    }

    void doGetTaskInfo(){
        // Task data comes from the ChannelInnerModule singleton. When it is null, the three rows
        // keep their layout defaults.
        ReturnSingerTaskRespObj r = ChannelInnerModule.getInstance().getReturnSingerTaskRespObj();
        if(r != null){
            if(sceneId == 0){
                sceneId = r.sceneId;
            }
            // Every call here passes a non-zero icon id. The scene-image branch in update needs
            // sceneId, which is why sceneId is set before these calls.
            update(llTaskFlower,R.drawable.task_flower,r.flowerCurrentNum,r.flowerNeedNum);
            update(llTaskScence,R.drawable.task_scene,r.sceneCurrentNum,r.sceneNeedNum);
            update(llTaskStar,R.drawable.task_star, r.luckyCurrentNum,r.luckyNeedNum);
        }
    }
    /**
     * The number of equal steps a task bar grows in. The steps are 30 ms apart, so a full
     * animation takes about COUNT×30 ms.
     */
    static int COUNT = 30;
    void update(LinearLayout root,int iconId,int cur,int need){

        // progress is capped at the goal, the text still shows the real count
        int progressCur = cur;
        if(progressCur > need){
            progressCur = need;
        }

        final int c = COUNT;
        // The per-step width is truncated to whole pixels. With a width of 300 and 5 of 10 done,
        // the target is 150, so each step is 5 px. With a width of 200 and 1 of 3 done, 66/30
        // gives 2 px, so the bar ends at 60 px.
        final int curWidth =  (int) (progressWidth *1.f*progressCur/need) / c;

        final ImageView icon = (ImageView) root.findViewById(R.id.iv_task_icon);
        final ImageView progress = (ImageView) root.findViewById(R.id.iv_task_progress);
        TextView tv = (TextView) root.findViewById(R.id.tv_task_text);

        // An icon id of 0 asks DuduSceneHelper for the image of the current sceneId instead. A
        // null bitmap leaves the icon unchanged.
        if(iconId != 0){
            icon.setImageResource(iconId);
        }else{
            DuduSceneHelper.getInstance().onLoadSceneImage(sceneId,new DuduSceneHelper.OnSceneImageCallback(){
                @Override
                public void onCallback(int sceneId, Bitmap bmp) {
                    if(bmp != null){
                        icon.setImageBitmap(bmp);
                    }
                }
            });
        }


        // Each run adds one step to the bar's width and posts itself again until the width reaches
        // curWidth*c. It then snaps to that value and stops. When curWidth is 0, the first run
        // stops at once.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                ViewGroup.LayoutParams lp = progress.getLayoutParams();
                lp.width += curWidth;

                if(lp.width >= curWidth * c){
                    lp.width =  curWidth * c ;
                    progress.setLayoutParams(lp);
                    handler.removeCallbacks(this);
                }else{
                    progress.setLayoutParams(lp);
                    handler.postDelayed(this,30);
                }
            }
        };

        // The width is reset to 0 so that repeated calls restart the animation from empty. The
        // first step runs 10 ms later.
        ViewGroup.LayoutParams lp = progress.getLayoutParams();
        lp.width = 0;
        progress.setLayoutParams(lp);
        handler.postDelayed(runnable,10);

        // The label shows the real count even past the goal, for example "12/10", while the bar
        // stays at full.
        tv.setText(cur + "/" + need);
    }

    @Override
    public void onClick(View view) {

        // Following needs a login. Unfollowing asks for confirmation first, while following is
        // sent at once.
        if(view == tvFollow){
            if(UIHelper.checkLogin()){
                if(singerInfo.isFollow()){

                    TwoButtonDialog dialog = new TwoButtonDialog(context);
                    dialog.setTitle("取消关注");
                    dialog.setMessage("取消关注将失去这位可爱的宝宝");
                    dialog.setButtonText("确定","取消");
                    dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                        @Override
                        public void onOk(TwoButtonDialog dialog) {
                            dialog.dismiss();
                            doFollow(false);
                        }

                        @Override
                        public void onCancel(TwoButtonDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.create().show();
                }else{
                    doFollow(true);
                }

            }else{
                DuduToast.shortShow("请先注册或登录");
            }

        }else if(view == tvShow){
            gotoShowSingerFm(anchorId);
        }else if(view == ivFans){
            if(singerInfo.isFollow()){
                if (onSingerInfoCallback != null) {
                    onSingerInfoCallback.onFansTask();
                }
            }else{
                TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context);
                twoButtonDialog.setTitle("提示");
                twoButtonDialog.setMessage("粉丝任务需要关注主播");
                twoButtonDialog.setButtonText("立即关注","取消");
                twoButtonDialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                    @Override
                    public void onOk(TwoButtonDialog dialog) {
                        dialog.dismiss();
                        // Re-enters onClick through the follow button, so the login check applies.
                        // Because the singer is not followed, this follows directly without the
                        // confirm dialog.
                        tvFollow.performClick();
                    }

                    @Override
                    public void onCancel(TwoButtonDialog dialog) {
                        dialog.dismiss();
                    }
                });
                twoButtonDialog.create().show();
            }

        }
    }

    void gotoShowSingerFm(int uid){
    }

    /**
     * 关注主播
     * @param isAdd 加关注还是取消关注
     */
    public void doFollow(boolean isAdd){
        // Posts a follow or unfollow request for anchorId. The callback answers with the server's
        // resulting state, not with isAdd.
        RxBus.getDefault().post(new InnerEvent.ReqFollowSingerEvent(anchorId, isAdd, new EventCallback<FollowSingerRespObj>(FollowSingerRespObj.class) {
            @Override
            public void onSuccess(@Nullable FollowSingerRespObj t) {
                DuduToast.show(t.isFollow == 1 ? "关注成功" : "取消关注成功 ");
                // isFollow is 1 when followed. Writing it back into singerInfo makes later clicks
                // on the follow button and the fans icon act on the new state.
                if(t.isFollow == 1){
                    tvFollow.setBackgroundColor(0xffE8E8E8);
                    tvFollow.setText("已关注");
                    singerInfo.isFollow = 1;
                }else{
                    tvFollow.setBackgroundColor(0xffFFCE42);
                    tvFollow.setText("关注");
                    singerInfo.isFollow = 0;
                }
                // Asks for the follow list to be refreshed without a callback, so other views can
                // pick up the change.
                RxBus.getDefault().post(new UserInfoEvent.ReqFollowListEvent(null));
                if (onSingerInfoCallback != null) {
                    onSingerInfoCallback.onAttention();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Lets the base callback handle the error first, then shows the failure toast.
                super.onFail(errCode, errMsg);
                DuduToast.show("关注失败 ");
            }

        }));
    }

    public void setOnSingerInfoCallback(OnSingerInfoCallback onSingerInfoCallback) {
        this.onSingerInfoCallback = onSingerInfoCallback;
    }

}
