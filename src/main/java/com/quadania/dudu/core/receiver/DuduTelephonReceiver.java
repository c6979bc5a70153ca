/*
 * Broadcast receiver that only logs each received broadcast through McLog and takes no other
 * action.
 */
package com.quadania.dudu.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.liushui.mycommons.android.log.McLog;

public class DuduTelephonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        McLog.md(this, "onReceive");
    }
}
