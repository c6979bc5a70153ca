/*
 * Shows red-packet overlays in a RelativeLayout, with at most three on screen at once and the rest
 * waiting in a queue. addRedPacket either inflates a packet view and gives it a free vertical
 * slot, or queues the packet while a countdown keeps its delay up to date. removeRedPacket takes a
 * packet down and promotes the oldest queued one. Tapping a packet claims it at once or first
 * opens a password view. The claim goes to whichever presenter the constructor received, or else
 * through an RxBus request whose callback shows a result view or a failure toast.
 */
package com.quadania.dudu.ui.home.module;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.game.redpacket.GetRedPacketRespObj;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.publiclive.presenter.PublicLiveRecordPresenter;
import com.quadania.dudu.ui.publiclive.presenter.PublicLiveWatchPresenter;
import com.quadania.dudu.ui.publiclive.widget.StrokeTextView;
import com.quadania.dudu.util.CountDownTimer;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.liushui.mycommons.android.util.McDimenUtil;

/**
 * 处理红包操作
 * 每个红包需要两个View，一个红包显示View，一个红包结果View
 * 管理原则
 * 1、控制同时显示的红包为3个
 * 2、已显示3个红包时，其余的存放在队列中，按照顺序显示
 */
public class RedPacketModule {

    private Context context;
    private RelativeLayout root;
    private int redPacketDistance;
    private ChannelAnimModuleNew animModule;
    private PublicLiveWatchPresenter mPresenter;
    private PublicLiveRecordPresenter mRPresenter;

    /**
     * Maps each shown packet id to its inflated view; its size is the count compared against the
     * limit of three.
     */
    private SparseArray<View> saRp = new SparseArray<>();
    /**
     * Slot index 0, 1 or 2 held by each shown id; freed in removeRedPacket so getTargetPosition
     * can hand the slot out again.
     */
    private SparseArray<Integer> saPosition = new SparseArray<>();
    /**
     * Packets waiting for a free slot, taken from the head in removeRedPacket.
     */
    private List<RedpacketInfo> rpQueue = new LinkedList<>();

    /**
     * Id of the last packet whose result was shown; starts at 0 and is used to drop repeated
     * success callbacks for the same packet.
     */
    private int lastResultId;

    /**
     * With this constructor both presenter fields stay null, so claims go through getRedPacket and
     * RxBus.
     */
    public RedPacketModule(Context context,RelativeLayout root,ChannelAnimModuleNew animModule,int redPacketDistance){
        this.root = root;
        this.context = context;
        this.animModule = animModule;
        this.redPacketDistance = redPacketDistance;
    }
    public RedPacketModule(Context context, RelativeLayout root, ChannelAnimModuleNew animModule,int redPacketDistance,PublicLiveWatchPresenter mPresenter){
        this.root = root;
        this.context = context;
        this.animModule = animModule;
        this.redPacketDistance = redPacketDistance;
        this.mPresenter = mPresenter;
    }

    public RedPacketModule(Context context, RelativeLayout root, ChannelAnimModuleNew animModule,int redPacketDistance,PublicLiveRecordPresenter mPresenter){
        this.root = root;
        this.context = context;
        this.animModule = animModule;
        this.redPacketDistance = redPacketDistance;
        this.mRPresenter = mPresenter;
    }

    /**
     * 获取红包的高度分配
     * @param id 红包ID
     * @return 红包的摆放顺序
     */
    private int getTargetPosition(int id){
        // Candidate slots; the occupied ones are struck out below.
        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(1);
        list.add(2);

        for (int i = 0;i< saPosition.size(); i++){
            // valueAt returns an Integer, so this removes by value rather than by index; with
            // slots 0 and 2 taken the list becomes [1].
            list.remove(saPosition.valueAt(i));
        }
        //顺序从小依次摆放
        saPosition.put(id,list.get(0));

        if (list.size()>0){
            // Returned one-based so even slot 0 sits off the bottom edge: slot 1 returns 2, giving
            // a bottom margin of 2 * redPacketDistance * 3.
            return list.get(0)+1;
        }else{
            return 1;
        }
    }

    /**
     * 添加红包
     */
    public void addRedPacket(final int id,final String pw,int delay ){
        //已显示3个红包时放入队列
        if (saRp.size()>=3){
            // A queued packet keeps its password and delay so that it can be shown later exactly
            // as if it had arrived then.
            RedpacketInfo  info = new RedpacketInfo();
            info.id = id;
            info.pw = pw;
            info.delay = delay;
            insertQueue(info);
            return;
        }

        View root = View.inflate(context,R.layout.view_redpacket,null);
        final StrokeTextView tvTime = (StrokeTextView) root.findViewById(R.id.iv_rp_time);
        final FrameLayout flBg = (FrameLayout) root.findViewById(R.id.fl_rp);
        // Vertical white-to-yellow gradient drawn through the countdown text's paint.
        LinearGradient mTextShader = new LinearGradient(7, 7, 0, 60, new int[] {
                Color.parseColor("#ffffff"),
                Color.parseColor("#fdd907"),
        }, null, Shader.TileMode.CLAMP);
        tvTime.getPaint().setShader(mTextShader);

        // The click area starts disabled; in this class only the password view's close button
        // enables it again.
        flBg.setEnabled(false);

        flBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //未登陆先登陆
                if (UIHelper.checkLogin()){
                    // Disabled on tap so a second tap cannot send another claim or open a second
                    // password view.
                    v.setEnabled(false);
                    //判断是否有口令
                    if (TextUtils.isEmpty(pw)){
                        // Claim routing, used the same way in the password view: watch presenter
                        // first, then record presenter, otherwise the local RxBus path.
                        if (mPresenter ==null && mRPresenter == null){
                            getRedPacket(id,pw);
                        }else if(mPresenter != null){
                            mPresenter.doGetRedpacket(id,pw);
                        }else{
                            mRPresenter.doGetRedpacket(id,pw);
                        }
                    }else{
                        showRedpacketPwDialog(id,pw);
                    }
                }else{
                    // When not logged in, only a watch presenter is asked to prompt for login;
                    // otherwise nothing more happens here.
                    if (mPresenter != null){
                        mPresenter.checkLogin();
                    }
                }
            }
        });


        saRp.put(id,root);
        this.root.addView(root);

        // addView without params makes the parent generate RelativeLayout params, which is why
        // this cast comes after addView.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getLayoutParams();
       params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
       params.addRule(RelativeLayout.ALIGN_PARENT_END);
       // With redPacketDistance 20 and slot 0 free, the margin is 1 * 20 * 3 = 60 px; the three
       // slots stack upward from the bottom right.
       params.bottomMargin = getTargetPosition(id) * redPacketDistance*3;
       params.rightMargin= McDimenUtil.dp2Px(10);
       params.setMarginEnd(10);
       root.setLayoutParams(params);

        //红包入场动画
        animModule.startRedpacktAnim(flBg,tvTime,delay );

    }

    /**
     * 红包DataBean
     */
    public static class RedpacketInfo{
        public int id;
        public String pw;
        public int delay;
    }

    /**
     * 存入队列，并通过倒计时的方式递减delay
     */
    private void insertQueue(final RedpacketInfo item){
        // Counts the delay down in whole seconds while the packet waits, so that on promotion it
        // only waits for what is left.
        new CountDownTimer(item.delay * 1000L,1000L){
            @Override
            public void onTick(long millisUntilFinished) {
                // A 10 s delay reads about 6 after four ticks; onFinish leaves the last tick's
                // value.
                item.delay = (int)millisUntilFinished/1000;
            }

            @Override
            public void onFinish() {

            }
        }.start();
        // Appended at the tail, so queued packets come out in arrival order.
        rpQueue.add(item);
    }

    /**
     * 清除某个红包：若仍在队列中则只从队列移除，否则移除其View并从队列中补上下一个
     * @param id 红包ID
     */
    public void removeRedPacket(int id){
        // A packet that is still queued has no view, so it is only dropped from the queue;
        // returning at once stops iteration over the changed list.
        if (rpQueue != null && rpQueue.size()>0){
            for (RedpacketInfo info : rpQueue){
                if (info.id == id){
                    rpQueue.remove(info);
                    return;
                }
            }
        }


            // For an id that is not shown the view is null and the maps stay as they were, but the
            // queue check below still runs.
            View view = saRp.get(id);
            saRp.remove(id);
            saPosition.remove(id);
            if (view != null){
                root.removeView(view);
                animModule.stopRedpacketAnim();
            }

        //显示的红包不足3个时，从队列中取出下一个显示
        if (saRp.size()<3 && rpQueue.size()>0) {
            // The promoted packet goes back through addRedPacket with its remaining delay; it is
            // shown, not re-queued, because fewer than three are displayed.
            RedpacketInfo info = rpQueue.remove(0);
            if (info != null) {
                addRedPacket(info.id, info.pw, info.delay);
            }
        }
    }


    /**
     * 展示红包结果 coin 红包币值 needTime 为0可立即领取，否则需等待X s停留
     */
    public void showRedpacketResult(int coin, final int needTime){
        final View resultView = View.inflate(context,R.layout.view_redpacket_result,null);
        TextView tvGet = (TextView) resultView.findViewById(R.id.tv_rp_get);
        TextView tvTips = (TextView) resultView.findViewById(R.id.tv_rp_tips);
        SpannableString content;
        if (needTime == 0){
            // coin is in hundredths, so 1250 is shown as 12.5.
            content = new SpannableString("恭喜您，抢到\n"+String.valueOf(coin / 100.0)+"嘟币红包");

        }else{
            content = new SpannableString("恭喜您，抢到\n"+String.valueOf(coin / 100.0)+"嘟币红包" + " \n 领取红包奖励还需停留" + needTime + "s");
        }
        // indexOf("") is 0, so the span runs from index 6, the line break after the greeting, to 6
        // + length + 1; for "12.5" it colours indices 6 to 10, the break and the amount.
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#ffef00")),content.toString().indexOf("")+6,content.toString().indexOf("")+String.valueOf(coin / 100.0).length()+ 6 + 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setText(content);

        // Added without params so the parent supplies RelativeLayout params, cast and centred
        // below.
        this.root.addView(resultView);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) resultView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        resultView.setLayoutParams(params);

        tvGet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                root.removeView(resultView);
            }
        });
    }


    /**
     * Returns the live map itself, so changes made by the caller affect which packets this module
     * counts as shown.
     */
    public SparseArray<View> getRPMap(){
        return saRp;
    }

    /**
     * 展示红包密码
     */
    public void showRedpacketPwDialog(final int id, final String pw){
        final View pwView = View.inflate(context,R.layout.view_redpacket_password,null);
        ImageView ivClose = (ImageView) pwView.findViewById(R.id.iv_rp_close);
        TextView tvPw = (TextView) pwView.findViewById(R.id.tv_rp_tips);
        TextView tvGet = (TextView) pwView.findViewById(R.id.tv_rp_get);

        // The password text itself is shown, so the user can send it without typing.
        tvPw.setText(pw);

        this.root.addView(pwView);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pwView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        pwView.setLayoutParams(params);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(pwView);
                View rp = saRp.get(id);
                if (rp != null){
                    // Re-enables the packet disabled on its first tap, so closing without claiming
                    // lets the user try again.
                    rp.findViewById(R.id.fl_rp).setEnabled(true);
                }
            }
        });

        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password view is closed before the claim, so a slow response cannot leave it
                // open.
                root.removeView(pwView);
                //发送抢红包CMD
                if (mPresenter ==null && mRPresenter == null){
                    // getRedPacket removes the packet view before the request is answered.
                    getRedPacket(id,pw);
                    // Index 0 is taken as the text count and index 1 as the emoji count; both go
                    // with the password, posted as a chat message.
                    int nTextCount = UtilText.countStringAndEmoji(pw).get(0);
                    int nEmojiCount = UtilText.countStringAndEmoji(pw).get(1);
                    Log.d("ChannelActivity:","[发送聊天消息，消息字符数为: ]" + nTextCount);
                    Log.d("ChannelActivity:","[发送聊天消息，消息表情数为: ]" + nEmojiCount);
                    RxBus.getDefault().post(new InnerEvent.ReqSendChatMsgEvent(pw,nTextCount,nEmojiCount,null));
                }else if (mPresenter != null){
                    mPresenter.doGetRedpacket(id,pw);
                    mPresenter.doSendChat(pw);
                }else{
                    mRPresenter.doGetRedpacket(id,pw);
                    mRPresenter.doSendChat(pw);
                }
            }
        });
    }

    /**
     * 领取红包
     */
    private void getRedPacket(int id, String pw ){
        // Removed before the request is sent, so the slot is freed and the queue advances even if
        // the claim fails.
        removeRedPacket(id);
        RxBus.getDefault().post(new InnerEvent.InnerGameEvent.ReqGetRedpacketEvent(id, pw, new EventCallback<GetRedPacketRespObj>(GetRedPacketRespObj.class){
            @Override
            public void onSuccess(@Nullable GetRedPacketRespObj obj) {
                // A success for the same packet id as the last shown result is ignored, so one
                // claim opens no more than one result view.
                if (obj != null && lastResultId != obj.redPacketId ){
                    lastResultId = obj.redPacketId;
                    showRedpacketResult(obj.redPacketCoin,obj.dwNeedTime);
                }
            }

            @Override
            public void onFail(int code, String reason) {
                super.onFail(code, reason);
                // Server codes 1 to 8 map to messages: not yet open, closed, all taken, already
                // claimed, result unavailable, wrong password, fan requirement not met, and not a
                // group member; any other code gives a general miss.
                if (code == 1){
                    DuduToast.shortShow("红包未开启");
                } else if (code == 2){
                    DuduToast.shortShow("红包已关闭");
                } else if (code == 3){
                    DuduToast.shortShow("红包已被抢完");
                } else if (code == 4){
                    DuduToast.shortShow("已抢过该红包");
                } else if (code == 5){
                    DuduToast.shortShow("获取抢红包结果失败");
                } else if (code == 6) {
                    DuduToast.shortShow("红包口令不对");
                } else if(code == 7){
                    DuduToast.shortShow("不是粉丝或粉丝等级不足");
                } else if(code == 8){
                    DuduToast.shortShow("不是此跑骚团成员");
                }else{
                    DuduToast.shortShow("没有抢到哦~");
                }
            }
        }));

    }

}
