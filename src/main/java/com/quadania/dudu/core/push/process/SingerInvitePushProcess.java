/*
 * Handles singer invite pushes in two steps. When the notification arrives, it is cancelled if the
 * user is already in the invite's channel. When the push is processed, PushMvcActivity is opened
 * with the channel and singer ids as extras.
 */
package com.quadania.dudu.core.push.process;

import android.content.Context;
import android.content.Intent;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.core.manager.DuduNotificationManager;
import com.quadania.dudu.core.push.IPushProcess;
import com.quadania.dudu.core.push.PushRespWrap;
import com.quadania.dudu.core.push.content.SingerInvitePushContent;
import com.quadania.dudu.third.jpush.PushMvcActivity;
import com.quadania.dudu.ui.module.ChannelInnerModule;

public class SingerInvitePushProcess implements IPushProcess<SingerInvitePushContent> {

    @Override
    public void onReceiverNotification(PushRespWrap pushRespWrap, SingerInvitePushContent pushContent) {

        // Matches the invite's channel against ChannelInnerModule's current channel. For example,
        // a push for channel 42 while channel 42 is current counts as front, and its notification
        // is removed.
        boolean isFront = ChannelInnerModule.getInstance().getCurrentChannelId() == pushContent.channelId;
        if (isFront) {
            //删除通知
            DuduNotificationManager.getInstance().cancelById(pushRespWrap.notifactionId);
        }
    }

    @Override
    public void process(PushRespWrap pushRespWrap, final SingerInvitePushContent pushContent) {

        AppContext.getInstance().post(new Runnable() {
            @Override
            public void run() {

                Context context = AppContext.getInstance();
                Intent intent = new Intent(context, PushMvcActivity.class);
                intent.setAction("com.quadania.dudu.action.SINGER_INVITE");
                // NEW_TASK is required because the start comes from the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Both ids are put as int extras under the keys channel_id and singer_id.
                intent.putExtra("channel_id", pushContent.channelId);
                intent.putExtra("singer_id", pushContent.singerId);
                context.startActivity(intent);

            }
        });
    }

}
