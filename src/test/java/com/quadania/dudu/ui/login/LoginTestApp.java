package com.quadania.dudu.ui.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.StartActivity;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.time.Duration;

import org.robolectric.Robolectric;

import standin.WebStandIn;
import standin.dudunet.DuduNetServer;

/** Runs the app from its launcher (StartActivity → MainActivity, guest session) for the login, pay and match tests. */
public final class LoginTestApp {

    public interface Check {
        boolean ok();
    }

    /** Starts the app on a fresh DuDuNet stand-in; returns the main screen once the guest session is up. */
    public static MainActivity start() throws Exception {
        WebStandIn.start();
        DuduNetServer.reset();
        DuduSharePreferences.setShowPolicy(1);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(1500);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        waitFor(() -> CurrentUserInfo.isLogin());
        return main;
    }

    /** Logs the account in from the login screen, the way a user switches account. */
    public static void loginAs(String account, String pwd) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.doLogin(account, pwd);
        waitFor(() -> login.isFinishing() && CurrentUserInfo.checkLogin());
    }

    public static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!check.ok() && System.currentTimeMillis() < end) {
            idle(50);
            Thread.sleep(10);
        }
        assertTrue(check.ok());
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
