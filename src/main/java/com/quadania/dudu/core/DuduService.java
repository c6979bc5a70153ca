/*
 * Background service that turns server-side channel and account events into user-facing screens.
 * onCreate starts the network manager and the app-watch thread, registers four broadcast receivers
 * and subscribes to kick, ban and offline events on the bus; onDestroy undoes each of these. Each
 * channel kick or ban becomes an intent to MainActivity carrying a message, unless a broadcast has
 * switched channel_is_new on. A kick of the mobile session marks the app state as Hang, then
 * either exits the app or opens a prompt. A secret-code broadcast restarts the service with a
 * marker action that opens the engineer screen.
 */
package com.quadania.dudu.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.resp.im.NotifyPublicClose;
import com.quadania.dudu.bean.json.resp.im.NotifyUserOffline;
import com.quadania.dudu.bean.json.resp.inner.RecvAddUserToBlackIDListRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvAddUserToBlackIPListWithTimeRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvKickUserOutSubChannelRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvKickUserOutWithTimeRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvLeaveChannleByOtherClientRespObj;
import com.quadania.dudu.core.manager.DuduNetMangager;
import com.quadania.dudu.core.manager.DuduState;
import com.quadania.dudu.core.receiver.DuduTelephonReceiver;
import com.quadania.dudu.core.thread.WatchAppThread;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.newdudu.bus.component.RxLocalService;
import com.quadania.newdudu.bus.msg.jni.bean.user.NotifyKickedChannelRespObj;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class DuduService extends RxLocalService{

    /**
     * The service itself, stored so the anonymous callbacks can start activities and services from
     * it.
     */
    private Context context;
    private DuduTelephonReceiver telephonReceiver;
    private DuduNetMangager netMangager;
    private WatchAppThread watchAppThread;
    /**
     * Set by the CHANNEL_NEW broadcast and cleared by CHANNEL_OLD. While it is true,
     * doChannelCicked drops every channel kick message.
     */
    private boolean channel_is_new = false;

    @Override
    public IBinder onBind(Intent intent) {
        // throw null raises a NullPointerException, so any attempt to bind to this service fails
        // here; it is meant to be started, not bound.
        throw null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        netMangager = DuduNetMangager.getInstance();
        netMangager.init();

        telephonReceiver = new DuduTelephonReceiver();
        IntentFilter telIntent = new IntentFilter();
        telIntent.addAction("android.intent.action.PHONE_STATE");
        // Maximum priority puts this receiver first among ordered receivers for phone-state
        // broadcasts.
        telIntent.setPriority(Integer.MAX_VALUE);
        registerReceiver(telephonReceiver, telIntent);

        watchAppThread = new WatchAppThread(context);
        // The watch thread runs until onDestroy calls stopWatch.
        watchAppThread.startWatch();

        IntentFilter enginnerIntent = new IntentFilter("android.provider.Telephony.SECRET_CODE");
        // The data-scheme filter matches secret-code broadcasts whose URI uses the
        // android_secret_code scheme; enginnerReceiver then checks the host.
        enginnerIntent.addDataScheme("android_secret_code");
        context.registerReceiver(enginnerReceiver, enginnerIntent);

        IntentFilter newChannelIntent = new IntentFilter("com.quadania.dudu.action.CHANNEL_NEW");
        context.registerReceiver(newChannelReceiver, newChannelIntent);

        IntentFilter oldChannelIntent = new IntentFilter("com.quadania.dudu.action.CHANNEL_OLD");
        context.registerReceiver(oldChannelReceiver, oldChannelIntent);

        // Bus subscriptions are made last, after the receivers and helpers they may rely on are in
        // place.
        initSubscribe();
    }


    private void initSubscribe(){
        addSubscribe(RecvKickUserOutWithTimeRespObj.class, new Consumer<RecvKickUserOutWithTimeRespObj>() {
            @Override
            public void accept(@NonNull RecvKickUserOutWithTimeRespObj obj) throws Exception {
                // A nonzero ban length goes into the text: validSeconds 60 gives a message saying
                // the user cannot re-enter for 60 seconds. A zero gives the message with no time
                // limit.
                if(obj.validSeconds!=0){
                    doChannelCicked("您被踢出了频道，"+obj.validSeconds+"秒内无法进入频道.");
                }
                else{
                    doChannelCicked("您被踢出了频道，无法进入频道");
                }
            }
        });
        addSubscribe(RecvKickUserOutSubChannelRespObj.class, new Consumer<RecvKickUserOutSubChannelRespObj>() {
            @Override
            public void accept(@NonNull RecvKickUserOutSubChannelRespObj obj) throws Exception {
                doChannelCicked("您你被踢出了子频道，原因是" + obj.reason + ".");
            }
        });
        addSubscribe(RecvAddUserToBlackIDListRespObj.class, new Consumer<RecvAddUserToBlackIDListRespObj>() {
            @Override
            public void accept(@NonNull RecvAddUserToBlackIDListRespObj obj) throws Exception {
                doChannelCicked("您的ID被封，不能进入此频道");
            }
        });
        addSubscribe(RecvAddUserToBlackIPListWithTimeRespObj.class, new Consumer<RecvAddUserToBlackIPListWithTimeRespObj>() {
            @Override
            public void accept(@NonNull RecvAddUserToBlackIPListWithTimeRespObj obj) throws Exception {
                doChannelCicked("您的IP被封，不能进入此频道");
            }
        });
        addSubscribe(RecvLeaveChannleByOtherClientRespObj.class, new Consumer<RecvLeaveChannleByOtherClientRespObj>() {
            @Override
            public void accept(@NonNull RecvLeaveChannleByOtherClientRespObj obj) throws Exception {
                Log.d("clientType ","clientType = " + obj.clientType);
                doChannelCicked("您的账号在其他地方进入频\n道，手机端已经退出了频道");
            }
        });
        addSubscribe(NotifyKickedChannelRespObj.class, new Consumer<NotifyKickedChannelRespObj>() {
            @Override
            public void accept(@NonNull NotifyKickedChannelRespObj obj) throws Exception {
                // doMobileKicked runs 500 ms later on the app's main handler, not directly inside
                // the bus callback.
                AppContext.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doMobileKicked();
                    }
                }, 500);
            }
        });
        addSubscribe(NotifyUserOffline.class, new Consumer<NotifyUserOffline>() {
            @Override
            public void accept(NotifyUserOffline obj) throws Exception {
                // The close notice is posted at once; the ban message follows 300 ms later, so
                // listeners of NotifyPublicClose act before MainActivity is opened.
                bus.post(new NotifyPublicClose());
                AppContext.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doChannelCicked("您因为违规，IP被封");
                    }
                }, 300);
            }
        });
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is handled before super, so a secret-code start opens the engineer UI
        // whatever the base class returns.
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Undoes everything onCreate set up. All four receivers must be unregistered here, or the
        // service leaks them.
        netMangager.unInit();
        unregisterReceiver(telephonReceiver);
        unregisterReceiver(enginnerReceiver);
        unregisterReceiver(newChannelReceiver);
        unregisterReceiver(oldChannelReceiver);
        watchAppThread.stopWatch();
        super.onDestroy();
    }

    void handleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("android.provider.Telephony.SECRET_CODE".equals(action)) {
                doEngineerUI();
            }
        }
    }

    void doChannelCicked(String text) {
        // Once the new channel framework is active, kick messages are ignored here.
        if(channel_is_new){
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("com.quadania.dudu.action.CHANNEL_KICK");
        intent.putExtra("text", text);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
        // context rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    void doMobileKicked() {
        // The state is set to Hang before the branch, so it applies whether the app exits or shows
        // the prompt.
        DuduManager.getInstance().setDuduState(DuduState.Hang);
        // A system auto-login has no user to prompt, so the app exits; otherwise MainActivity gets
        // the MOBILE_KICK action.
        if(DuduManager.getInstance().isAutoLoginBySystem()){
            AppContext.getInstance().exitApp();
        }else{
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction("com.quadania.dudu.action.MOBILE_KICK");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    void doEngineerUI() {
        UIHelper.gotoEnginner(context);
    }

    BroadcastReceiver enginnerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("android.provider.Telephony.SECRET_CODE".equals(action)) {
                    String host = intent.getData().getHost();
                    // Only one exact host is accepted. It starts the service again with the
                    // secret-code action, so onStartCommand's handleIntent calls doEngineerUI.
                    if ("12345678987654321".equals(host)) {
                        Intent i = new Intent(context, DuduService.class);
                        i.setAction("android.provider.Telephony.SECRET_CODE");
                        context.startService(i);
                    }
                }
            }
        }
    };

    BroadcastReceiver newChannelReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter already matches only CHANNEL_NEW.
            if ("com.quadania.dudu.action.CHANNEL_NEW".equals(intent.getAction())) {
                Log.d("channel_is_new","收到广播，进入新框架，不处理频道被T.");
                channel_is_new=true;
            }
        }
    };
    
    BroadcastReceiver oldChannelReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.quadania.dudu.action.CHANNEL_OLD".equals(intent.getAction())) {
                Log.d("channel_is_old","收到广播，进入老框架.");
                // Switching back to the old framework lets doChannelCicked show kick messages
                // again.
                channel_is_new=false;
            }
        }
    };
}
