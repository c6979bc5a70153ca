/*
 * Handles a group IM push by posting a task through AppContext that starts PushMvcActivity with
 * the group IM action. The content object is never read, and onReceiverNotification does nothing
 * for this push kind.
 */
package com.quadania.dudu.core.push.process;

import android.content.Context;
import android.content.Intent;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.core.push.IPushProcess;
import com.quadania.dudu.core.push.PushRespWrap;
import com.quadania.dudu.core.push.content.GroupImPushContent;
import com.quadania.dudu.third.jpush.PushMvcActivity;

public class GroupImPushProcess implements IPushProcess<GroupImPushContent> {

    @Override
    public void process(PushRespWrap pushRespWrap, GroupImPushContent pushContent) {

        // The activity start is deferred into a Runnable handed to AppContext.post.
        AppContext.getInstance().post(new Runnable() {
            @Override
            public void run() {

                Context context = AppContext.getInstance();
                Intent intent = new Intent(context, PushMvcActivity.class);
                intent.setAction("com.quadania.dudu.action.GROUP_IM_PUSH");
                // An application context can only start an activity with NEW_TASK set.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public void onReceiverNotification(PushRespWrap pushRespWrap, GroupImPushContent pushContent) {

    }

}
