package com.quadania.newdudu.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.dudu.TestApp;
import android.os.Looper;

import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.dudunet.DuduNetServer;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @Test
    public void autoLoginLogsInWithTheSavedAccountsToken() throws Exception {
        DuduNetServer.reset();
        TestApp.newProcess();
        DuduNetServer server = DuduNetServer.getInstance();
        DuduNetServer.User carol = server.addUser("carol", "pw", "Carol");
        server.savedAccounts.add(carol);
        AppManager.getInstance().register();

        LoginHelper.autoLogin();
        long end = System.currentTimeMillis() + 30000;
        while (!CurrentUserInfo.isLogin() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(CurrentUserInfo.isLogin());
        assertTrue(CurrentUserInfo.checkLogin());
        assertEquals(carol.id, CurrentUserInfo.getUID());
        assertEquals("Carol", CurrentUserInfo.getNickname());
        assertFalse(server.loggedIn.guest);
    }
}
