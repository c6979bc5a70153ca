package com.quadania.dudu.ui.im;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadania.dudu.core.DuduManager;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.manager.AppManager;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

import standin.dudunet.DuduNetServer;

/** Logs a user in through the app's LoginHelper against the DuDuNet stand-in and waits for answers. */
final class ImTestSupport {

    static DuduNetServer.User login(DuduNetServer server, String account, String nick) throws Exception {
        DuduNetServer.User u = server.addUser(account, "pw", nick);
        // as StartActivity does: the managers and modules listen for the login request and its replies
        AppManager.getInstance().register();
        DuduManager.getInstance().init();
        // the managers outlive a test: end the session an earlier test left, as MeFragment's logout does
        RxBus.getDefault().post(new UserInfoEvent.ReqLogoutEvent(null));
        LoginHelper.loginWithPassword(account, "pw");
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return CurrentUserInfo.isLogin();
            }
        });
        return u;
    }

    interface Check {
        boolean ok();
    }

    static void waitFor(Check check) throws Exception {
        // Robolectric's System.currentTimeMillis stands still while the looper is paused: count tries
        for (int i = 0; i < 500 && !check.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
