package com.quadania.dudu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.quadania.dudu.R;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.ui.home.PageFollowFragment;
import com.quadania.dudu.ui.home.TabHomeFragment;
import com.quadania.dudu.ui.im.TabDiscoveryFragment;
import com.quadania.dudu.ui.me.TabMeFragment;
import com.quadania.dudu.ui.other.ShowYouthModelActivity;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.bus.msg.jni.bean.user.RtnLogoutResultRespObj;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WebStandIn;
import standin.dudunet.DuduNetServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        DuduNetServer.reset();
        // a fresh phone: no session left by an earlier test in this JVM
        final boolean[] out = {false};
        RxBus.getDefault().post(new UserInfoEvent.ReqLogoutEvent(new EventCallback<RtnLogoutResultRespObj>(RtnLogoutResultRespObj.class) {
            @Override
            public void onSuccess(RtnLogoutResultRespObj r) {
                out[0] = true;
            }
        }));
        // the logout's answer must be in before the start-up logs in again (only the managers of an earlier test answer it)
        for (int i = 0; i < 100 && !out[0] && CurrentUserInfo.isLogin(); i++) {
            Thread.sleep(20);
            idle(50);
        }
        DuduSharePreferences.setShowPolicy(1);
    }

    MainActivity startFromLauncher() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(1500);
        Intent main = shadowOf(start).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        StartActivityTest.waitForLogin();
        return activity;
    }

    @Test
    public void theFourTabsSwitchWhenTheirButtonsAreTapped() {
        MainActivity main = startFromLauncher();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tag_module_home") instanceof TabHomeFragment);

        main.findViewById(R.id.rbMainMenuChannel).performClick();
        idle(500);
        assertShown(main, "tag_module_show_photo", PageFollowFragment.class);
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("tag_module_home").isVisible());

        main.findViewById(R.id.rbMenuMainMessage).performClick();
        idle(500);
        assertShown(main, "tag_module_discovery", TabDiscoveryFragment.class);

        main.findViewById(R.id.rbMainMenuMe).performClick();
        idle(500);
        assertShown(main, "tag_module_me", TabMeFragment.class);

        main.findViewById(R.id.rbMainMenuHome).performClick();
        idle(500);
        assertShown(main, "tag_module_home", TabHomeFragment.class);
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("tag_module_me").isVisible());
    }

    @Test
    public void youthModeOpensItsNoticeFirst() {
        DuduSharePreferences.getAppSp().edit().putBoolean("exit_youth", false).commit();
        MainActivity main = startFromLauncher();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowYouthModelActivity.class.getName(), next.getComponent().getClassName());
    }

    static void assertShown(MainActivity main, String tag, Class<?> type) {
        Fragment fm = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fm);
        assertTrue(tag, type.isInstance(fm));
        assertTrue(tag, fm.isVisible());
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
