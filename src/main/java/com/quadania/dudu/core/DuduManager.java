/*
 * App-wide singleton that starts and stops the feature modules and fans account login and logout
 * out to them. init and unInit are each guarded by isInit, so repeated calls are no-ops until the
 * opposite call runs. loginAll and logoutAll set the shared DuduState first and then notify the
 * modules, so a module reacting to the callback already sees the new state. It also tracks whether
 * the current login was started automatically by the system.
 */
package com.quadania.dudu.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.core.manager.DuduIconMangaer;
import com.quadania.dudu.core.manager.DuduNotificationManager;
import com.quadania.dudu.core.manager.DuduPhoneHardManager;
import com.quadania.dudu.core.manager.DuduState;
import com.quadania.dudu.core.push.DuduPushManager;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.module.ChannelListModule;
import com.quadania.dudu.ui.module.GameCarModule;
import com.quadania.dudu.ui.module.ImModule;
import com.quadania.dudu.ui.module.RewardModule;
import com.quadania.dudu.ui.module.SystemModule;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent;

/**
 * <App Manager>
 */

public class DuduManager implements ILife, IAccount {

    static DuduManager instance;
    /**
     * Public static flag with no writer in this class; other code sets and reads it directly.
     */
    public static boolean isAppOnForeground = false;


    /**
     * Guards init and unInit so each runs its module calls at most once per cycle.
     */
    private boolean isInit          = false;
    private boolean isAutoLogin     = false;
    /**
     * Starts as UnLogin. It is changed by loginAll, logoutAll and setDuduState; DuduService sets
     * it to Hang when the phone session is kicked.
     */
    private DuduState duduState     = DuduState.UnLogin;

    public static DuduManager getInstance() {
        if(instance == null){
            instance = new DuduManager();
        }
        return instance;
    }

    private DuduManager() {
    }

    @Override
    public void init(){
        // Setting isInit before calling the modules means a re-entrant init call made during
        // startup returns at once.
        if(!isInit){
            isInit = true;
            Log.d("dspeed", "init: Module加载 2");
            ImModule.getInstance().init();
            Log.d("dspeed", "init: Module加载 5");
            ChannelInnerModule.getInstance().init();
            Log.d("dspeed", "init: Module加载 6");
            DuduPushManager.getInstance().init();
            Log.d("dspeed", "init: Module加载 7");
            DuduIconMangaer.getInstance().init();
            Log.d("dspeed", "init: Module加载 8");
            SystemModule.getInstance().init();
            UserModule.getInstance().init();
            RewardModule.getInstance().init();
            GameCarModule.getInstance().init();
            Log.d("dspeed", "init: Module加载 9");
            // Hardware manager is started last, after every module above.
            DuduPhoneHardManager.getInstance().init();
        }
    }

    @Override
    public void unInit(){
        // Tears down the same components init starts, in the same order rather than reversed.
        if(isInit){
            isInit = false;
            ImModule.getInstance().unInit();
            ChannelInnerModule.getInstance().unInit();
            DuduPushManager.getInstance().unInit();
            DuduIconMangaer.getInstance().unInit();
            SystemModule.getInstance().unInit();
            UserModule.getInstance().unInit();
            RewardModule.getInstance().unInit();
            GameCarModule.getInstance().unInit();
            DuduPhoneHardManager.getInstance().unInit();
        }
    }

    /**
     * State is switched to OnLine before the modules are notified.
     */
    public void loginAll(){
        duduState = DuduState.OnLine;
        onAccountLogin();
    }

    public void logoutAll(){
        duduState = DuduState.UnLogin;
        onAccountLogout();
    }

    /**
     * The set of modules notified here differs from init: ChannelListModule and
     * DuduNotificationManager are notified but not started in init, while ChannelInnerModule,
     * GameCarModule and DuduPhoneHardManager are started but not notified.
     */
    @Override
    public void onAccountLogin() {
        ImModule.getInstance().onAccountLogin();
        ChannelListModule.getInstance().onAccountLogin();
        DuduNotificationManager.getInstance().onAccountLogin();
        DuduPushManager.getInstance().onAccountLogin();
        DuduIconMangaer.getInstance().onAccountLogin();
        SystemModule.getInstance().onAccountLogin();
        UserModule.getInstance().onAccountLogin();
        RewardModule.getInstance().onAccountLogin();
    }

    /**
     * Notifies the same components as onAccountLogin, in the same order.
     */
    @Override
    public void onAccountLogout() {
        ImModule.getInstance().onAccountLogout();
        ChannelListModule.getInstance().onAccountLogout();
        DuduNotificationManager.getInstance().onAccountLogout();
        DuduPushManager.getInstance().onAccountLogout();
        DuduIconMangaer.getInstance().onAccountLogout();
        SystemModule.getInstance().onAccountLogout();
        UserModule.getInstance().onAccountLogout();
        RewardModule.getInstance().onAccountLogout();
    }

    public void exitChannel(){
        // Posts the exit request on the event bus only when ChannelInnerModule reports an active
        // channel; otherwise nothing is sent.
        if (ChannelInnerModule.getInstance().isInChannel()) {
            RxBus.getDefault().post(new ChannelEvent.ReqExitCurrentChannelEvent(null));
        }
    }


    /**
     * 是否是系统自动登录
     */
    public boolean isAutoLoginBySystem() {
        // Returns whatever setAutoLoginBySystem last stored; false by default. DuduService reads
        // this to decide whether a kicked session quits the app or shows a prompt.
        return isAutoLogin;
    }

    public void setAutoLoginBySystem(boolean isAutoLogin) {
        this.isAutoLogin = isAutoLogin;
    }

    public void setDuduState(DuduState duduState) {
        this.duduState = duduState;
    }

    public DuduState getDuduState() {
        return duduState;
    }



    /**
     * Reports whether any of the given runtime permissions is denied.
     */
    private class PermissionsChecker {
        private final Context mContext;

        public PermissionsChecker(Context context) {
            // Keeps the application context rather than the caller's, so the checker never holds a
            // shorter-lived context such as an Activity.
            mContext = context.getApplicationContext();
        }

        /**
         * Returns true as soon as one permission is denied; with no arguments the loop never runs
         * and the result is false.
         */
        public boolean lacksPermissions(String... permissions) {
            for (String permission : permissions) {
                if (lacksPermission(permission)) {
                    return true;
                }
            }
            return false;
        }

        private boolean lacksPermission(String permission) {
            return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
        }
    }

}
