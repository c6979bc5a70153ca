package com.quadania.dudu.ui.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.quadania.dudu.core.DuduManager;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.manager.AppManager;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.jni.bean.user.RtnLogoutResultRespObj;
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
        final boolean[] out = {false};
        RxBus.getDefault().post(new UserInfoEvent.ReqLogoutEvent(new EventCallback<RtnLogoutResultRespObj>(RtnLogoutResultRespObj.class) {
            @Override
            public void onSuccess(RtnLogoutResultRespObj r) {
                out[0] = true;
            }
        }));
        // the logout's answer must be in before the login, or a login still pending is taken for this one
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return out[0];
            }
        });
        LoginHelper.loginWithPassword(account, "pw");
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return CurrentUserInfo.isLogin();
            }
        });
        return u;
    }

    /** Waits for the list to show a row holding text, and returns that row. */
    static View rowWith(final Activity activity, final int listId, final String text) throws Exception {
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return ImHomeTest.contains(activity.findViewById(listId), text);
            }
        });
        ListView list = (ListView) activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ImHomeTest.contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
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
