package com.quadania.flutter;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Native-to-Flutter notices, sent as method calls on the "dudu.quadania.com/im" channel.
 */
public class SendMsgToFlutter {
    private static final String INTERFACE_CHANNEL = "dudu.quadania.com/im";

    private final MethodChannel mChannel;

    public SendMsgToFlutter(FlutterView flutterView) {
        mChannel = new MethodChannel(flutterView, INTERFACE_CHANNEL);
    }

    public void sendUnreadMessageNum(int count) {
        send("unreadMessageNum", count);
    }

    public void notifyPaySuccess(float dubi) {
        send("paySuccess", dubi);
    }

    public void notifyLoginSuccess(int uid, long token, String nickName) {
        send("loginSuccess", uid, token, nickName);
    }

    public void notifyNativeDestroy() {
        send("nativeDestroy");
    }

    public void openIMFriend() {
        send("openIMFriend");
    }

    public void voting(int num) {
        send("voting", num);
    }

    private void send(String method, Object... args) {
        mChannel.invokeMethod(method, new ArrayList<>(Arrays.asList(args)));
    }
}
