/*
 * Drives press-to-talk voice messages and the play animation of voice bubbles on top of
 * VoiceChatInterface. A recording runs pressRecord and then either releaseSend or cancelSend. The
 * library reports countdown, volume and upload answers through the listener fields, which update
 * the recording overlay. When the library accepts a release, the host sends a chat bubble whose
 * request waits in reqJsons until the upload answer hands it back with the voice ID and duration.
 * Playback sets the static voiceId and contentView, and a Timer then cycles three icon frames on
 * that view through uiHandler. The flags, the timer, the played view and the queue are static, so
 * every instance shares them.
 */
package com.quadania.dudu.ui.im;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatra.voicechat.callback.PlayCallBackListener;
import com.evtatra.voicechat.callback.SendCallBackListener;
import com.evtatra.voicechat.callback.TimeOutCallBackListsener;
import com.evtatra.voicechat.callback.VolumeCallBackListener;
import com.evtatra.voicechat.vcinterface.VoiceChatInterface;
import com.quadania.dudu.R;
import com.quadania.dudu.base.BaseModule;
import com.quadania.dudu.bean.json.ReqJson;
import com.quadania.dudu.widget.dialog.DuduToast;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

public class ImVoiceModule extends BaseModule {
    /**
     * Cleared by onTimeRemain so that voiceBgChange cannot replace the countdown text; pressRecord
     * and onTimeUp set it again.
     */
    boolean isCanUpdate;//是否能更新UI展示
    /**
     * Lets releaseSend act once per press: init and pressRecord set it, and releaseSend clears it
     * whatever code the library returns.
     */
    static boolean isCanSend;//判断当前是否可以发送
    static boolean isCancel;//判断当前是否是上滑取消状态
    static boolean isWhite; //是否使用白色播放图标
    static boolean stopVoice;//是否停止播放动画
    static long voiceId;    //录音Id
    static int time;        //播放动画计数，通过取模选择动画帧
    static Timer timer;     //开启多线程实现语音播放动画效果
    static View contentView;//当前点击播放语音的View

    /**
     * The requests of the bubbles whose uploads are still to answer, oldest first. Each upload
     * answers once, success or not, so each answer takes the oldest.
     */
    static final LinkedList<ReqJson> reqJsons = new LinkedList<ReqJson>();

    @ViewInject(R.id.im_voice_layout)
    RelativeLayout voiceLayout;              //音量布局
    @ViewInject(R.id.im_voice_tv)
    TextView voiceView;             //音量显示
    @ViewInject(R.id.im_volume_iv)
    ImageView volumeView;         //音量大小图片

    OnImVoiceCallback onImVoiceCallback;

    /**
     * doSendChatVoice returns the request of the bubble it sent. onSendChatVoice later receives
     * that same request together with the voice text built from the upload answer.
     */
    public interface OnImVoiceCallback{
        ReqJson doSendChatVoice(String msg);
        void onSendChatVoice(ReqJson reqJson , String msg);
    }

    public void setOnImVoiceCallback(OnImVoiceCallback callback){
        this.onImVoiceCallback = callback;
    }

    public ImVoiceModule(View view) {
        super(view);
    }

    /**
     * Injects the overlay views that every other method touches and creates the first Timer.
     */
    @Override
    public void init() {
        InjectHelper.init(this,view);
        voiceLayout.setVisibility(View.GONE);
        isCanSend = true;
        stopVoice = false;
        isCanUpdate = true;//是否能更新UI展示
        timer = new Timer();
    }


    /**
     * 切换录音提示（取消发送/正常录音）
     */
    public void voiceBgChange(boolean bCancel) {
        // While the countdown holds the overlay, neither the image nor isCancel changes.
        if (isCanUpdate) {
            isCancel = bCancel;
            if (bCancel) {
                volumeView.setImageResource(R.drawable.im_cancel_send);
                voiceView.setText("松开手指，取消发送");
                voiceView.setBackgroundResource(R.drawable.im_cancel_red_bg);
            } else {
                volumeView.setImageResource(R.drawable.im_amp1);
                voiceView.setText("手指上滑，取消发送");
                voiceView.setBackgroundResource(0);
            }
        }
    }

    /**
     * 按下录音
     */
    public void pressRecord() {
        McLog.d("按下录音");
        //初始化录音接口 - 第一步
        voiceBgChange(false);
        // Both listeners go to the library here, and their callbacks drive the overlay until
        // release or cancel.
        VoiceChatInterface.pressRecording(timeoutCallBack, volumeCallBack);//按下录音
        voiceLayout.setVisibility(View.VISIBLE);
        isCanSend = true;
        isCanUpdate = true;
        stopVoice = false;//是否停止播放动画
    }

    /**
     * 松开发送
     */
    public void releaseSend() {
        if (isCanSend) {
            McLog.d("松开发送");
            //初始化接口 - 第二步
            int code = VoiceChatInterface.releaseSend(sendCallBack);
            // Each error code below shows a message, then posts a delayed -100 message that hides
            // the overlay after 800 or 1000 ms. A code not listed leaves the overlay as it is.
            if (code == 1009) {
                volumeView.setImageResource(R.drawable.im_record_short);
                voiceView.setText("录音时间太短");
                voiceView.setBackgroundResource(0);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.sendEmptyMessage(-100);
                    }
                }, 800);
            } else if (code == 1003) {
                //code值：当前没有设备在录音
                volumeView.setImageResource(R.drawable.im_record_short);
                voiceView.setText("当前没有设备在录音");
                voiceView.setBackgroundResource(0);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.sendEmptyMessage(-100);
                    }
                }, 1000);
            } else if (code == 1004) {
                //code值：录音设备还没准备好
                volumeView.setImageResource(R.drawable.im_record_short);
                voiceView.setText("录音设备还没准备好");
                voiceView.setBackgroundResource(0);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.sendEmptyMessage(-100);
                    }
                }, 1000);
            } else if (code == 3002) {
                //code值：录音服务器出错
                volumeView.setImageResource(R.drawable.im_record_short);
                voiceView.setText("录音服务器出错");
                voiceView.setBackgroundResource(0);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.sendEmptyMessage(-100);
                    }
                }, 1000);
            } else if (code == 1005) {
                // Code 1005 is the only branch that asks the host for a bubble. Its request joins
                // the tail of reqJsons so the next upload answer pairs with it, and onSend later
                // builds the text from the id and duration the library reports.
                ReqJson reqJson = onImVoiceCallback.doSendChatVoice("【voice/" + 110 + ":" + 0 + "】");
                reqJsons.add(reqJson);
                McLog.e("更新气泡的userparam:"+reqJson.userParam);
                voiceLayout.setVisibility(View.GONE);
            }
            // Cleared for every code, so a second release before the next press only logs.
            isCanSend = false;
        } else {
            McLog.d("当前不可以发送");
        }
    }

    /**
     * 上滑取消
     */
    public void cancelSend() {
        McLog.d("上滑取消");
        //取消录音 - 第三步
        VoiceChatInterface.cancelSend();
        voiceLayout.setVisibility(View.GONE);
    }

    /**
     * 播放录音
     *
     * @param voiceID
     */
    public void playVoice(long voiceID, View view, boolean isForDiscuss) {
        McLog.d("播放录音Id："+voiceID);
        // These statics are set before startPlayVoice so that its tag check and the timer task see
        // the new bubble.
        voiceId = voiceID;//初始化录音Id
        contentView = view;
        isWhite = isForDiscuss;
        startPlayVoice();
        VoiceChatInterface.playVoice(voiceID, playCallBack);//录音播放 - 第四步
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        VoiceChatInterface.stopPlay();
        stopPlayVoice();
    }

    /**
     * 是否正在播放
     *
     * @return
     */
    public boolean isPlaying() {
        return VoiceChatInterface.isPlaying();
    }

    /**
     * 录音时间监听器
     */
    TimeOutCallBackListsener timeoutCallBack = new TimeOutCallBackListsener() {

        /**
         * 时间回调
         */
        @Override
        public void onTimeRemain(int second) {
            McLog.d("距离最大录音时间限制(60s)还剩:" + second + "秒");
            //距离录音时间还剩余秒数--回调
            voiceView.setText("还可以说 " + second + " 秒");
            voiceView.setBackgroundResource(0);
            voiceLayout.setVisibility(View.VISIBLE);
            // Locks the overlay to the countdown: voiceBgChange does nothing until isCanUpdate is
            // set again.
            isCanUpdate = false;
        }

        @Override
        public void onTimeUp(int code) {
            // For 1007 the send happens here first. The text set after it replaces whatever
            // releaseSend showed, and the overlay hides 1200 ms later.
            if (1007 == code) {
                McLog.d("达到60秒录音的最大时间，请在这儿手动调用-松开发送接口");
                //达到60秒录音的最大时间，请在这儿手动调用-松开发送接口
                releaseSend();
                volumeView.setImageResource(R.drawable.im_record_short);
                voiceView.setText("到达最大录音时间\n系统自动发送");
                voiceView.setBackgroundResource(0);
                voiceLayout.setVisibility(View.VISIBLE);
                isCanUpdate = true;
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.sendEmptyMessage(-100);
                    }
                }, 1200);
            }
        }
    };

    /**
     * 音量监听器
     */
    VolumeCallBackListener volumeCallBack = new VolumeCallBackListener() {
        @Override
        public void onVolume(double volume) {
            McLog.d("录音声音大小：" + volume);
            updateDisplay(volume);//更新音量图片
        }
    };
    /**
     * 发送监听器
     */
    SendCallBackListener sendCallBack = new SendCallBackListener() {

        @Override
        public void onSend(int code, Bundle bundle) {
            // Polled before the code check, so every answer, failed or not, consumes the oldest
            // queued request, and poll gives null on an empty queue. For example, with bubbles A
            // then B queued, the first answer takes A even if it fails, and the second takes B.
            ReqJson reqJson = reqJsons.poll();
            if (code == 3001 && bundle != null) {
                long voiceID = bundle.getLong("id");
                String msg = "【voice/" + voiceID + ":" + bundle.getInt("duration") + "】";
                // Reached only for code 3001 with a bundle; for example, id 57 and duration 4 give
                // 【voice/57:4】. A zero id, or a missing callback or request, skips the host.
                if (voiceID != 0 && onImVoiceCallback!=null && reqJson!=null) {
                    McLog.e("发送回调的userparam:"+reqJson.userParam);
                    onImVoiceCallback.onSendChatVoice(reqJson,msg);
                } else {
                    McLog.d("发送失败，录音ID为0");
                }
                //发送成功返回参数
                McLog.d("发送成功，录音ID为：" + bundle.getLong("id"));
                McLog.d("录音时长:" + bundle.getInt("duration") + "秒");
            } else {
                McLog.d("发送失败，连接服务器失败");
            }
        }
    };
    /**
     * 播放监听器
     */
    PlayCallBackListener playCallBack = new PlayCallBackListener() {

        @Override
        public void onEvent(int code) {
            if (code == 4004) {
                //录音下载失败
                DuduToast.shortShow("下载录音失败");
                stopPlayVoice();
            }
        }

        @Override
        public void onCompleted() {
            McLog.d("播放完成");
            // Set before stopPlayVoice so that a tick already running on the timer thread cancels
            // itself instead of sending another frame.
            stopVoice = true;
            stopPlayVoice();
        }
    };

    /**
     * @param value 更新录音音量动画
     */
    private void updateDisplay(double value) {
        // Maps the volume onto seven frames by descending thresholds. For example, 2.0 fails 8.0,
        // 6.0 and 3.0 but passes 1.5, giving im_amp4. Skipped while the cancel image is shown.
        if (!isCancel) {
            if (value > 8.0) {
                volumeView.setImageResource(R.drawable.im_amp7);
            } else if (value > 6.0) {
                volumeView.setImageResource(R.drawable.im_amp6);
            } else if (value > 3.0) {
                volumeView.setImageResource(R.drawable.im_amp5);
            } else if (value > 1.5) {
                volumeView.setImageResource(R.drawable.im_amp4);
            } else if (value > 0.8) {
                volumeView.setImageResource(R.drawable.im_amp3);
            } else if (value > 0.2) {
                volumeView.setImageResource(R.drawable.im_amp2);
            } else {
                volumeView.setImageResource(R.drawable.im_amp1);
            }
        }
    }

    /**
     * Bound to the looper of the thread that creates the module. What -100 hides the overlay; 0 to
     * 2 pick a frame, drawn on the right for white icons and on the left for blue ones.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -100:
                    voiceLayout.setVisibility(View.GONE);
                    break;
                case 0:
                    if (isWhite)
                        ((TextView) contentView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.play_voice_white_1, 0);
                    else
                        ((TextView) contentView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_voice_blue_1, 0, 0, 0);
                    break;
                case 1:
                    if (isWhite)
                        ((TextView) contentView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.play_voice_white_2, 0);
                    else
                        ((TextView) contentView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_voice_blue_2, 0, 0, 0);
                    break;
                case 2:
                    if (isWhite)
                        ((TextView) contentView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.play_voice_white_3, 0);
                    else
                        ((TextView) contentView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_voice_blue_3, 0, 0, 0);
                    break;
            }
        }
    };

    void startPlayVoice() {
        stopVoice = false;
        // Stops any earlier animation first, since the timer is static and shared.
        stopPlayVoice();
        // The tag must be a Long equal to voiceId, because equals compares it with the boxed long.
        // An Integer tag or a different ID fails the check, and then the animation does not start.
        if (contentView != null && contentView.getTag() != null && contentView.getTag().equals(voiceId)) {
            time = 0;
            timer = new Timer();
            // First tick after 100 ms, then one every 300 ms on the timer thread, so each frame
            // change goes through uiHandler.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    McLog.d("contentView.getTag():" + contentView.getTag());
                    McLog.d("voiceId:" + voiceId);
                    // Runs on the Timer thread; once stopVoice is set this task cancels itself and
                    // leaves the views and the shared timer to stopPlayVoice.
                    if (stopVoice) {
                        cancel();
                        return;
                    }
                    if (contentView != null && contentView.getTag() != null && contentView.getTag().equals(voiceId)) {
                        // time % 3 cycles frames 0, 1 and 2. On the fifth tick time is 4, so frame
                        // 1 shows the _2 drawable.
                        uiHandler.sendEmptyMessage(time % 3);
                        time++;
                        McLog.d("run time:" + time);
                    } else {
                        // If the view now carries another tag, the ticks keep running but change
                        // nothing.
                        McLog.d("stop time:" + time);
                    }
                }
            }, 100, 300);
        } else {
            stopPlayVoice();
        }

    }

    /**
     * 停止播放语音动画
     */
    void stopPlayVoice() {
        // Cancelling and dropping the shared timer lets the next start begin from a new Timer and
        // frame 0.
        if (timer != null) {
            time = 0;
            timer.cancel();
            timer.purge();
            timer = null;
        }

        // Leaves the matching view on its third frame, which is also the icon shown when playback
        // ends.
        if (contentView != null && contentView.getTag() != null && contentView.getTag().equals(voiceId)) {
            if (isWhite)
                ((TextView) contentView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.play_voice_white_3, 0);
            else
                ((TextView) contentView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_voice_blue_3, 0, 0, 0);
        }

    }
}
