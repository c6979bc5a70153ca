package com.quadania.dudu.ui.login;

import com.quadania.dudu.TestApp;


import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.StartActivity;
import com.quadania.newdudu.manager.user.CurrentUserInfo;


import org.robolectric.Robolectric;


/** Runs the app from its launcher (StartActivity → MainActivity, guest session) for the login, pay and match tests. */
public final class LoginTestApp {

    public interface Check {
        boolean ok();
    }

    /** Starts the app on a fresh DuDuNet stand-in; returns the main screen once the guest session is up. */
    public static MainActivity start() throws Exception {
        TestApp.fresh();
        return TestApp.toMain().get();
    }

    /** Logs the account in from the login screen, the way a user switches account. */
    public static void loginAs(String account, String pwd) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.doLogin(account, pwd);
        waitFor(() -> login.isFinishing() && CurrentUserInfo.checkLogin());
    }

    public static void waitFor(Check check) throws Exception {
        TestApp.waitFor(check::ok);
    }

    public static void idle(long ms) {
        TestApp.idle(ms);
    }
}
