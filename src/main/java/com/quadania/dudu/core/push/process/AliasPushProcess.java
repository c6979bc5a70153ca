/*
 * Handles an alias push by posting a task through AppContext that starts PushMvcActivity with the
 * alias push action. The content object is never read, and onReceiverNotification does nothing for
 * this push kind.
 */
package com.quadania.dudu.core.push.process;

import android.content.Context;
import android.content.Intent;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.core.push.IPushProcess;
import com.quadania.dudu.core.push.PushRespWrap;
import com.quadania.dudu.core.push.content.AliasPushContent;
import com.quadania.dudu.third.jpush.PushMvcActivity;

public class AliasPushProcess implements IPushProcess<AliasPushContent> {

    @Override
    public void process(PushRespWrap pushRespWrap, AliasPushContent pushContent) {

        // The activity start runs inside a Runnable passed to AppContext.post, not directly on the
        // caller's thread.
        AppContext.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Context context = AppContext.getInstance();
                Intent intent = new Intent(context, PushMvcActivity.class);
                intent.setAction("com.quadania.dudu.action.ALIAS_PUSH");
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onReceiverNotification(PushRespWrap pushRespWrap, AliasPushContent pushContent) {

    }

}
