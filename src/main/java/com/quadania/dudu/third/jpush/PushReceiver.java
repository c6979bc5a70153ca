package com.quadania.dudu.third.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.quadania.dudu.core.push.DuduPushManager;

/**
 * The app's JPush receiver: a push that arrives and a notification the user opens go to
 * DuduPushManager.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            DuduPushManager.getInstance().onReceJPush(intent.getExtras());
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            DuduPushManager.getInstance().handerJPush(intent.getExtras());
        }
    }
}
