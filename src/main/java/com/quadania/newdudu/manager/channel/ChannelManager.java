/*
 * Turns channel requests arriving on the message bus into native-layer sends and HTTP calls, and
 * moves the user into a common or public live room. A go-to-channel event first asks the server
 * for the channel type, and only type 3 reaches reqGotoChannel. That method exits the current
 * channel, shows a progress dialog and sends the enter request. On success it opens
 * ChannelActivity; on error code 203 it falls back to fetching a pull address and opening
 * PublicLiveWatchActivity. Channel info objects seen on the bus are cached in currentChannel, and
 * ChannelInnerModule's state is set to BEGIN when entering and to NONE on exit.
 */
package com.quadania.newdudu.manager.channel;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.entity.channel.ChannelType;
import com.quadania.dudu.bean.entity.publiclive.VideoPullAddrInfo;
import com.quadania.dudu.bean.json.req.channel.EnterChannelReqData;
import com.quadania.dudu.bean.json.req.channel.SearchChannelReqData;
import com.quadania.dudu.bean.json.req.inner.ExitCurrentChannelReqData;
import com.quadania.dudu.bean.json.req.inner.GetChannelInfoReqData;
import com.quadania.dudu.bean.json.resp.channel.EnterChannelResutlRespObj;
import com.quadania.dudu.bean.json.resp.inner.GetChannelInfoRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.module.video.MediaPlayerManager;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.home.ChannelActivity;
import com.quadania.dudu.ui.home.ChannelParam;
import com.quadania.dudu.ui.home.model.ChannelState;
import com.quadania.dudu.ui.login.LoginDialogActivity;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.publiclive.PublicLiveWatchActivity;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent.ReqExitCurrentChannelEvent;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent.ReqGoToChannelEvent;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent.ReqGoToPublicChannelEvent;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent.ReqJoinChannelEvent;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent.ReqSearchChannelEvent;
import com.quadania.newdudu.bus.msg.jni.bean.channel.ExitCurrentChannelRespObj;
import com.quadania.newdudu.manager.BaseManager;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * Holds one shared instance, built lazily through InstanceHolder; all entry and exit flows go
 * through it.
 */
public class ChannelManager extends BaseManager {
    private static final String TAG = "ChannelManager";

    /**
     * 当前频道的信息
     */
    private GetChannelInfoRespObj currentChannel;

    /**
     * The JVM initialises InstanceHolder only on the first call here, so the instance is created
     * once without explicit locking.
     */
    public static ChannelManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Private so the holder's field is the only way to obtain a manager.
     */
    private ChannelManager() {
    }

    /**
     * Wires seven event types to handlers: five request events are forwarded to the native layer
     * or to the entry flows, and two response types are received here.
     */
    @Override
    protected void onRegister() {
        addSubscribe(ReqGoToChannelEvent.class, new Consumer<ReqGoToChannelEvent>() {
            @Override
            public void accept(ReqGoToChannelEvent reqGoToChannelEvent) {
                Log.d("ChannelManagerdspeed", "call: 请求进入直播间 singerId=" + reqGoToChannelEvent.channelId);
                // Goes through the channel-type check rather than entering directly, so a channel
                // whose type is not 3 is never entered from this event.
                requestChannelType(reqGoToChannelEvent.channelId);
            }
        });
        addSubscribe(ReqGoToPublicChannelEvent.class, new Consumer<ReqGoToPublicChannelEvent>() {
            @Override
            public void accept(ReqGoToPublicChannelEvent reqGoToPublicChannelEvent) {
                Log.d(TAG, "call: 请求进入全民直播间");
                // The event already carries the stream address, so the pull-address HTTP request
                // is skipped and only the invisibility prompt and launch remain.
                gotoPulibcChannel(reqGoToPublicChannelEvent.channelId, reqGoToPublicChannelEvent.rtmp);
            }
        });
        addSubscribe(ReqJoinChannelEvent.class, new Consumer<ReqJoinChannelEvent>() {
            @Override
            public void accept(ReqJoinChannelEvent reqJoinChannelEvent) {
                // Sends a bare enter request with the caller's callback: no exit of the old
                // channel, no progress dialog, no state change and no navigation, unlike
                // reqGotoChannel.
                MsgHelper.jniSend(new EnterChannelReqData(reqJoinChannelEvent.channelId),
                        reqJoinChannelEvent.callback);
            }
        });
        addSubscribe(ReqExitCurrentChannelEvent.class, new Consumer<ReqExitCurrentChannelEvent>() {
            @Override
            public void accept(ReqExitCurrentChannelEvent reqExitCurrentChannelEvent) {
                // Only sends the exit request; exitChannel additionally stops media playback and
                // resets the channel state.
                MsgHelper.jniSend(new ExitCurrentChannelReqData(),
                        reqExitCurrentChannelEvent.callback);
            }
        });


        addSubscribe(GetChannelInfoRespObj.class, new Consumer<GetChannelInfoRespObj>() {
            @Override
            public void accept(GetChannelInfoRespObj obj) {
                Log.d(TAG, "call: 当前频道=" + obj.channelId);
                // Each received info object replaces the previous one; getCurrentChannel reads
                // this field.
                currentChannel = obj;
            }
        });

        addSubscribe(ExitCurrentChannelRespObj.class, new Consumer<ExitCurrentChannelRespObj>() {
            @Override
            public void accept(ExitCurrentChannelRespObj obj) {

            }
        });

        addSubscribe(ReqSearchChannelEvent.class, new Consumer<ReqSearchChannelEvent>() {
            @Override
            public void accept(ReqSearchChannelEvent reqSearchChannelEvent) {
                // Forwards the search key, and results go to the caller's callback rather than
                // through this manager.
                MsgHelper.jniSend(new SearchChannelReqData(reqSearchChannelEvent.key),
                        reqSearchChannelEvent.callback);
            }
        });
    }

    /**
     * 请求频道类型，类型为3时进入频道
     */
    private void requestChannelType(final int channelId) {
        Log.d("requestChannelType", "start request");
        // Volley request parameters must be strings, so channel 1024 is sent as the value "1024".
        HashMap<String, String> params = new HashMap<>();
        params.put("channelId", channelId + "");
        GsonRequest<ChannelType> typeRequest = new GsonRequest<>(
                UtilText.httpBuildQuery(Urls.CHANNEL_TYPE, params),
                ChannelType.class,
                new Response.Listener<ChannelType>() {
                    @Override
                    public void onResponse(ChannelType channelType) {
                        Log.d("requestChannelType", "response = " + channelType.toString());
                        // A non-zero code shows the server's error text; code 0 with any type
                        // other than 3 falls through with no toast and no navigation.
                        if (channelType.getCode() != 0) {
                            DuduToast.shortShow(channelType.getError());
                        } else if (channelType.getData().getType() == 3) {
                            reqGotoChannel(channelId);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network failures are only logged, so the user gets no feedback when the
                        // type lookup fails.
                        Log.d("requestChannelType", "error = " + volleyError.toString());
                    }
                }
        );


        // 5000 ms timeout, one retry, multiplier 1.0: the retry waits 5000 + 5000 × 1.0 = 10000
        // ms, so about 15 seconds can pass before the error listener runs.
        typeRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

        // The queue is obtained with the application context, so the request is not tied to any
        // activity's lifetime.
        VolleyUtil.getInstance(AppContext.getInstance()).getRequestQueue().add(typeRequest);
    }


    /**
     * 检查是否已经登录
     */
    private boolean checkLogin(Activity aty) {
        // When not logged in, opens the login dialog with the transition animation and returns
        // false so the caller can stop.
        if (UIHelper.checkLogin()) {
            return true;
        } else {
            aty.startActivity(new Intent(aty, LoginDialogActivity.class));
            UIHelper.doGotoAnim(aty);
            return false;
        }
    }

    /**
     * 请求进入频道
     */
    public void reqGotoChannel(final int channelId) {
        // Exiting first also sets the state to NONE, which must happen before it is set to BEGIN
        // below; reversing the order would leave the state at NONE during the enter.
        exitChannel();

        Log.d("ChannelManagerdspeed", "reqGotoChannel: 开始请求进入频道");

        // The loading dialog is shown only when MainActivity is on top; from any other screen the
        // request runs without a spinner.
        final AppCompatActivity aty = AppContext.getInstance().getTopActivity();
        if (aty instanceof MainActivity) {
            MainActivity mainAty = (MainActivity) aty;
            mainAty.showDuduProgressDialog("玩命加载中,请稍后");
        }

        EnterChannelReqData reqData = new EnterChannelReqData(channelId);
        // Marks the entry as started so other code reading ChannelInnerModule can tell an enter is
        // in progress.
        ChannelInnerModule.getInstance().currenChannelState = ChannelState.BEGIN;
        MsgHelper.jniSend(reqData, new EventCallback<EnterChannelResutlRespObj>(EnterChannelResutlRespObj.class) {

            @Override
            public void onSuccess(@Nullable EnterChannelResutlRespObj objJson) {
                // Success persists the channel id, clears MainActivity's dialog and
                // background-music view, stores the enter result, asks for full channel info and
                // then opens the room.
                if (objJson.isEnterSucess()) {
                    // Saves the requested id, while the navigation below uses the id returned in
                    // the response.
                    DuduSharePreferences.setChannelId(channelId);
                    AppCompatActivity currentAty = AppContext.getInstance().getTopActivity();
                    if (currentAty instanceof MainActivity) {
                        MainActivity mainAty = (MainActivity) currentAty;
                        mainAty.dismissDuduProgressDialog();
                        mainAty.cleanBgmView();
                    }
                    Log.d("ChannelManagerdspeed", "onRespJson: 请求进入直播间成功");
                    ChannelInnerModule.getInstance().setCurrentChannelInfo(objJson);
                    //获取当前频道信息
                    MsgHelper.jniSend(new GetChannelInfoReqData(), null);
                    gotoCommonChannel(objJson.channelId);
                } else {
                    // On 203 the progress dialog stays up; reqGotoPublicChannel dismisses it on
                    // both success and failure.
                    if (objJson.errorCode == 203) {
                        //错误码203时改为进入全民直播间
                        reqGotoPublicChannel(objJson.channelId);
                    } else {
                        AppCompatActivity currentAty = AppContext.getInstance().getTopActivity();
                        if (currentAty instanceof MainActivity) {
                            MainActivity mainAty = (MainActivity) currentAty;
                            mainAty.dismissDuduProgressDialog();
                        }
                        // Every other code becomes a numbered toast; 203 never reaches the handler
                        // because it is intercepted above.
                        errorMsgHandler(objJson.errorCode);
                    }
                }
            }


            @Override
            public void onFail(int code, String msg) {
                // The base handling runs before the dialog is cleared and the toast is shown.
                super.onFail(code, msg);
                Log.d("ChannelManagercode", "code: " + code + "\n");
                Log.d("ChannelManagermsg", "code: " + msg);
                final AppCompatActivity aty = AppContext.getInstance().getTopActivity();
                if (aty instanceof MainActivity) {
                    MainActivity mainAty = (MainActivity) aty;
                    mainAty.dismissDuduProgressDialog();
                }
                // Any failure code is reported to the user as a timeout.
                DuduToast.shortShow("进入直播间超时，请稍后再试");
            }
        });

        // The broadcast goes out right after the enter request is sent, before its reply, so
        // receivers of this action react as soon as a new entry starts.
        Intent intent_close_livevideoroom = new Intent();
        intent_close_livevideoroom.setAction("com.quadania.dudu.action.CHANNEL_OLD");
        MainActivity.mainActivity.sendBroadcast(intent_close_livevideoroom);
    }

    /**
     * 进入普通直播间
     */
    private void gotoCommonChannel(int channalId) {
        // Opens the room only when MainActivity is on top; request code 316 lets MainActivity
        // recognise the return from ChannelActivity. From any other screen the enter succeeds but
        // no room screen opens.
        Log.d("ChannelManagerdspeed", "gotoCommonChannel: 开始跳转到直播间");
        AppCompatActivity topActivity = AppContext.getInstance().getTopActivity();
        if (topActivity instanceof MainActivity){
            Intent intent = new Intent(topActivity, ChannelActivity.class);
            intent.putExtra("channel_param", new ChannelParam(channalId));
            topActivity.startActivityForResult(intent, 316);
        }
    }


    /**
     * 请求进入全民直播间
     */
    public void reqGotoPublicChannel(final int channelId) {
        // Builds the pull-address query from the current user's uid and token plus the room id;
        // ispush "0" asks for the playback stream, not a publishing one.
        HashMap<String, String> publicLivePullParam = new HashMap<>();
        publicLivePullParam.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        publicLivePullParam.put("token", String.valueOf(CurrentUserInfo.getToken()));
        publicLivePullParam.put("ispush", "0");//获取直播流
        publicLivePullParam.put("roomId", String.valueOf(channelId));

        UtilText.httpBuildQuery(Urls.PL_RTMP, publicLivePullParam);

        // The reply is parsed into VideoPullAddrInfo, whose server list supplies the stream
        // address.
        MsgHelper.httpSend(Urls.PL_RTMP, publicLivePullParam, new EventCallback<VideoPullAddrInfo>(VideoPullAddrInfo.class) {

            @Override
            public void onSuccess(@Nullable VideoPullAddrInfo videoPullAddrInfo) {
                AppCompatActivity currentAty = AppContext.getInstance().getTopActivity();
                if (currentAty instanceof MainActivity) {
                    MainActivity mainAty = (MainActivity) currentAty;
                    mainAty.dismissDuduProgressDialog();
                    mainAty.cleanBgmView();
                }
                Log.d("dspeed", "goPublicLiveActivityWithHadNotVideoAddr: 获取视频地址完毕");
                // Only the first server in the list is used as the stream address.
                gotoPulibcChannel(channelId, videoPullAddrInfo.serverList.get(0));
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                AppCompatActivity currentAty = AppContext.getInstance().getTopActivity();
                if (currentAty instanceof MainActivity) {
                    MainActivity mainAty = (MainActivity) currentAty;
                    mainAty.dismissDuduProgressDialog();
                }
                // Two toasts follow: a generic network message, then the code joined directly to
                // the message, so 500 and "timeout" show as "500timeout".
                DuduToast.shortShow("网络异常，请稍候再试");
                DuduToast.shortShow(code + msg);
            }
        });
    }

    /**
     * 进入全民直播间
     */
    private void gotoPulibcChannel(final int channelId, final String rtmp) {
        // Users allowed to hide get a prompt: the "隐身" button (onOk) passes 1 and "不隐身" (onCancel)
        // passes 0; everyone else goes straight in with -1.
        if (CurrentUserInfo.canInvisiable()) {
            // The dialog is attached to whatever activity is on top, not only MainActivity.
            final TwoButtonDialog dialog = new TwoButtonDialog(AppContext.getInstance().getTopActivity());
            dialog.setButtonText("隐身", "不隐身");
            dialog.setTitle("提示");
            dialog.setMessage("\n是否隐身进入直播间？");
            dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                @Override
                public void onOk(TwoButtonDialog txtDialog) {
                    txtDialog.dismiss();
                    gotoPulibcChannelWithVisible(channelId, rtmp, 1);
                }

                @Override
                public void onCancel(TwoButtonDialog txtDialog) {
                    txtDialog.dismiss();
                    gotoPulibcChannelWithVisible(channelId, rtmp, 0);
                }
            });
            dialog.create().show();

        } else {
            gotoPulibcChannelWithVisible(channelId, rtmp, -1);
        }
    }

    /**
     * isCanInVisible carries 1, 0 or -1 from gotoPulibcChannel into the watch activity's extras.
     */
    private void gotoPulibcChannelWithVisible(int channelId, String rtmp, int isCanInVisible) {
        // Leaves any current channel and resets the state before the public room is launched.
        exitChannel();
        AppCompatActivity topActivity = AppContext.getInstance().getTopActivity();
        if (topActivity instanceof MainActivity){
            Intent intent = new Intent(topActivity, PublicLiveWatchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelId", channelId);
            intent.putExtra("rtmp", rtmp);
            intent.putExtra("isCanInVisible", isCanInVisible);
            topActivity.startActivity(intent);
        }
    }


    /**
     * 错误处理
     */
    private void errorMsgHandler(int state) {
        // Maps an enter-failure code to a message. For example, 4 is shown as "4: 房间密码错误", and
        // codes without a case, such as 6 or 15, are shown as "未知错误" with their number.
        String msg;

        switch (state) {
            case 2:
                msg = "该房间已满";
                break;
            case 3:
                msg = "您的权限不足";
                break;
            case 4:
                msg = "房间密码错误";
                break;
            case 5:
                msg = "该频道不存在";
                break;
            case 7:
                msg = "不支持密码频道";
                break;
            case 8:
                msg = "禁止重复加入频道";
                break;
            case 9:
                msg = "频道ID发生改变";
                break;
            case 10:
                msg = "您在该频道中被封号(IM)";
                break;
            case 11:
                msg = "您的设备在该频道中被封禁";
                break;
            case 12:
                msg = "您被踢出该频道，暂时不可进入";
                break;
            case 13:
                msg = "频道异常，请稍后再试";
                break;
            case 14:
                msg = "服务器忙碌中，请稍后再试";
                break;
            case 16:
                msg = "该频道已被锁定，禁止进入";
                break;
            case 17:
                msg = "需要年费会员身份";
                break;
            case 18:
                msg = "需要月费会员身份";
                break;
            case 19:
                msg = "需要周费会员身份";
                break;
            case 20:
                msg = "该频道已被关闭";
                break;
            case 21:
                msg = "频道人数受限，需要会员才能继续加入";
                break;
            case 200:
                msg = "客户端暂时不支持该频道";
                break;
            case 201:
                msg = "其它端已在频道中";
                break;
            case 202:
                msg = "不支持进入语音频道";
                break;
            default:
                msg = "未知错误";
                break;
        }

        DuduToast.show(state + ": " + msg);
    }

    /**
     * 退出频道
     */
    public void exitChannel() {
        // Stops media playback first, then resets the state to NONE and sends the exit without a
        // callback, so no reply is waited for; both entry flows call this before entering.
        MediaPlayerManager.logout();
        ChannelInnerModule.getInstance().currenChannelState = ChannelState.NONE;
        MsgHelper.jniSend(new ExitCurrentChannelReqData(), null);
    }

    public GetChannelInfoRespObj getCurrentChannel() {
        // Never returns null: until a channel info object has been received, the default object is
        // returned.
        return currentChannel == null ? GetChannelInfoRespObj.getDefault() : currentChannel;
    }


    /**
     * Nested holder whose static field is created only when getInstance first touches this class.
     */
    private static class InstanceHolder {
        public static ChannelManager instance = new ChannelManager();
    }
}
