package com.quadania.dudu.ui;

import static com.quadania.dudu.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.quadania.dudu.R;
import com.quadania.dudu.TestApp;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.ui.home.PageFollowFragment;
import com.quadania.dudu.ui.home.TabHomeFragment;
import com.quadania.dudu.ui.im.TabDiscoveryFragment;
import com.quadania.dudu.ui.me.TabMeFragment;
import com.quadania.dudu.ui.other.ShowYouthModelActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.fresh();
    }

    MainActivity startFromLauncher() throws Exception {
        return TestApp.toMain().get();
    }

    @Test
    public void theFourTabsSwitchWhenTheirButtonsAreTapped() throws Exception {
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
    public void youthModeOpensItsNoticeFirst() throws Exception {
        DuduSharePreferences.getAppSp().edit().putBoolean("exit_youth", false).commit();
        // the notice comes first, whatever the login does (the last test of this JVM: no login is waited for)
        MainActivity main = TestApp.launch().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowYouthModelActivity.class.getName(), next.getComponent().getClassName());
    }

    static void assertShown(MainActivity main, String tag, Class<?> type) {
        Fragment fm = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fm);
        assertTrue(tag, type.isInstance(fm));
        assertTrue(tag, fm.isVisible());
    }

}
