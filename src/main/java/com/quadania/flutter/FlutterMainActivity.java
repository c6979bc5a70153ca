/*
 * Runs a Flutter view for one room and acts as its native side. The initial route passes the user
 * and room to Dart, and a method channel dispatches Dart requests to IM, login, share, recharge,
 * voting and channel-switch code. Results go back either as replies on the channel or as pushes
 * through SendMsgToFlutter. Those pushes are fed by event-bus subscriptions, the unread-count
 * callback and a broadcast receiver. onCreate calls init after super.onCreate and plugin
 * registration, init wires these pieces once, and onDestroy disconnects IM and unregisters the
 * receiver.
 */
package com.quadania.flutter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Base64;
import android.view.WindowManager;
import android.widget.Toast;

import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.alipay.PayNumberActivity;
import com.quadania.dudu.ui.login.LoginDialogActivity;
import com.quadania.newdudu.bus.msg.jni.bean.user.NotifyKickedChannelRespObj;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Hosts the Flutter view and answers calls from it on the "dudu.quadania.com/im" method channel.
 */
public class FlutterMainActivity extends FlutterFragmentActivity {
    /**
     * The channel name must match the one the Dart side opens; calls sent on any other name never
     * reach this handler.
     */
    private static final String INTERFACE_CHANNEL = "dudu.quadania.com/im";
    private static final String TAG = "MainActivity";
    private ChannelReceiver mChannelReceiver;
    private IntentFilter mIntentFilter;
    private int channelId;
    private IMMethod mIMMethod = new IMMethod();
    /**
     * Set when Dart asks for login, so that the next account-info event reports login success once
     * and then clears the flag.
     */
    private boolean mIsClickLogin;
    /**
     * Request code passed with the login dialog that the startLogin method call launches.
     */
    public static final int REQUEST_CODE_LOGIN = 0x03E9;
    private SendMsgToFlutter mSendMsgToFlutter;
    private OfflineVoting mOfflineVoting;
    private Share mShare;

    /**
     * Forwards unread IM message counts to Flutter. It is registered on mIMMethod in init only
     * after mSendMsgToFlutter exists, because this callback dereferences it.
     */
    private UnreadMessageCallBack mUnreadMessageCallBack = new UnreadMessageCallBack() {
        @Override
        public void onMessageCount(int count) {
            mSendMsgToFlutter.sendUnreadMessageNum(count);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Plugins are registered before init opens the method channel on the same view.
        GeneratedPluginRegistrant.registerWith(this);
        init();
    }

    private void init() {
        mSendMsgToFlutter = new SendMsgToFlutter(getFlutterView());
        mIMMethod.init(this);

        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ConversationListActivity.CHANNEL_BROAD_CAST);
        mChannelReceiver = new ChannelReceiver();
        // The receiver stays registered for the activity's lifetime and is removed in onDestroy.
        registerReceiver(mChannelReceiver, mIntentFilter);

        mOfflineVoting = new OfflineVoting(this);
        mShare = new Share(this);
        mIMMethod.setUnreadMessageCallBack(mUnreadMessageCallBack);
        initSubscribe();
        setChannelRoute();
    }

    private void initSubscribe() {
        // Each account-info event pushes the coin balance, stored in hundredths, as a float:
        // duDuCoins 1250 becomes 12.5.
        addSubscribe(GetMainCharInfoObj.class, new Consumer<GetMainCharInfoObj>() {
            @Override
            public void accept(@NonNull GetMainCharInfoObj getMainCharInfoObj) throws Exception {
                float dubi = getMainCharInfoObj.duDuCoins / 100.0F;
                mSendMsgToFlutter.notifyPaySuccess(dubi);
                // Login success is pushed only if the user is now logged in and the login came
                // from Dart's startLogin. Clearing the flag stops later balance events from
                // repeating the push.
                if (CurrentUserInfo.checkLogin() && mIsClickLogin) {
                    int uid = CurrentUserInfo.getUID();
                    long token = CurrentUserInfo.getToken();
                    String nickName = CurrentUserInfo.getNickname();
                    mSendMsgToFlutter.notifyLoginSuccess(uid, token, nickName);
                    mIsClickLogin = false;
                }
            }
        });
        // A kicked-from-channel event tells Flutter that the native side is being torn down.
        addSubscribe(NotifyKickedChannelRespObj.class, new Consumer<NotifyKickedChannelRespObj>() {
            @Override
            public void accept(@NonNull NotifyKickedChannelRespObj notifyKickedChannelRespObj) throws Exception {
                mSendMsgToFlutter.notifyNativeDestroy();
            }
        });
    }

    @Override
    public FlutterView createFlutterView(Context context) {
        // A missing channelId extra yields room 0 in the route.
        channelId = getIntent().getIntExtra("channelId", 0);
        FlutterView flutterView = new FlutterView(this);
        flutterView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        setContentView(flutterView);
        // The route carries uid, token, room id and nickname; the nickname follows "&nickName="
        // like the other keys.
        String routerStr = "dudu://host/room?uid=" + CurrentUserInfo.getUID() + "&token=" + CurrentUserInfo.getToken() + "&roomId=" + channelId + "&nickName=" + CurrentUserInfo.getNickname();
        // The route is Base64-encoded with NO_WRAP so it stays on one line with no trailing
        // newline; getBytes uses the platform default charset.
        String resultStr = Base64.encodeToString(routerStr.getBytes(), Base64.NO_WRAP);
        if (routerStr != null) {
            flutterView.setInitialRoute(resultStr);
        }
        return flutterView;
    }

    private void setChannelRoute() {
        MethodChannel methodChannel = new MethodChannel(getFlutterView(), INTERFACE_CHANNEL);
        methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {

            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                // Only the IM and offline-voting branches reply through result. The other known
                // methods send no reply, and unknown names get notImplemented.
                switch (methodCall.method) {
                    case "setIMToken":
                        Object ret = mIMMethod.setIMToken(methodCall.arguments);
                        result.success(ret);
                        break;
                    case "onOpenIMRecent":
                        Object imRecentRet = mIMMethod.onOpenIMRecent(methodCall.arguments);
                        result.success(imRecentRet);
                        break;
                    case "startPrivateChat":
                        Object startPrivateChatRet = mIMMethod.startPrivateChat(methodCall.arguments);
                        result.success(startPrivateChatRet);
                        break;
                    case "showMiniPrivateChat":
                        Object showRet = mIMMethod.showMiniPrivateChat(methodCall.arguments);
                        result.success(showRet);
                        break;
                    case "friendList":
                        Object friendListRet = mIMMethod.setFriendList(methodCall.arguments);
                        result.success(friendListRet);
                        break;
                    case "startLogin":
                        Intent intent = new Intent(context, LoginDialogActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_LOGIN);
                        UIHelper.doGotoAnim(FlutterMainActivity.this);
                        // The flag is set after the login dialog is launched and is read by the
                        // GetMainCharInfoObj subscription.
                        mIsClickLogin = true;
                        break;
                    case "exitFlutter":
                        // The arguments are a list whose first element is a Boolean; true clears
                        // the shared channel info before the activity finishes.
                        ArrayList args = (ArrayList) methodCall.arguments;
                        Boolean isKickChannel = (Boolean) args.get(0);
                        if (isKickChannel) {
                            FlutterChannelInfo.getInstance().reset();
                        }
                        finish();
                        break;
                    case "startShare":
                        mShare.doShare(methodCall.arguments);
                        break;
                    case "startRecharge":
                        // Users who cannot charge get a short toast instead of the payment screen.
                        if (!CurrentUserInfo.canCharge()) {
                            Toast.makeText(context, "抱歉，您的账号暂不支持充值", Toast.LENGTH_SHORT).show();
                        } else {
                            startActivity(new Intent(context, PayNumberActivity.class));
                        }
                        break;
                    case "startOfflineVoting":
                        Object offlineVotingRet = mOfflineVoting.showDialog(methodCall.arguments, mSendMsgToFlutter);
                        result.success(offlineVotingRet);
                        break;
                    case "switchChannel":
                        // The first list element is the target room id, widened to long for
                        // MainActivity's channelId extra: [5021] sends 5021L with the
                        // broadcast-channel action.
                        ArrayList<Integer> args1 = (ArrayList<Integer>) methodCall.arguments;
                        int roomId = args1.get(0);
                        intent = new Intent(context, MainActivity.class);
                        intent.setAction("com.quadania.dudu.action.BROADCAST_CHANNEL");
                        intent.putExtra("channelId", (long) roomId);
                        startActivity(intent);
                        break;
                    case "sendChannelInfoToNative":
                        // The arguments are strings: channel id, singer id and singer name. The
                        // channel id is always parsed. The singer fields change only when the
                        // singer id is not "0", so ["88", "0"] sets channelId to 88 and keeps the
                        // previous singer. Index 2 is read only for a non-zero singer.
                        ArrayList<String> args2 = (ArrayList<String>) methodCall.arguments;
                        FlutterChannelInfo.getInstance().channelId = Integer.parseInt(args2.get(0));
                        if (!args2.get(1).equals("0")) {
                            FlutterChannelInfo.getInstance().singerId = Integer.parseInt(args2.get(1));
                            FlutterChannelInfo.getInstance().singerName = args2.get(2);
                        }
                        break;
                    default:
                        result.notImplemented();
                        break;
                }
            }
        });
    }

    /**
     * Receives the broadcast that ConversationListActivity sends from its friends button and asks
     * Flutter to open the IM friend view.
     */
    class ChannelReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mSendMsgToFlutter.openIMFriend();
        }
    }

    /**
     * Releases what init set up: the IM connection and the registered receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIMMethod.disconnect();
        unregisterReceiver(mChannelReceiver);
    }
}
