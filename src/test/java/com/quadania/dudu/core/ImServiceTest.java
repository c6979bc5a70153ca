package com.quadania.dudu.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quadania.dudu.TestApp;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.dudunet.DuduNetServer;

/** The IM service the system starts again (no intent) after the app was closed. */
@RunWith(RobolectricTestRunner.class)
public class ImServiceTest {

    @Test
    public void restartedBySystemItLogsTheLastAccountBackInWhenMessagesAreKeptAfterExit() throws Exception {
        DuduNetServer server = TestApp.fresh();
        DuduNetServer.User dora = server.addUser("dora", "pw", "Dora");
        server.savedAccounts.add(dora);
        TestApp.toMain();
        ImService service = TestApp.startedService(ImService.class).get();
        AppContext.getInstance().exitApp();
        RxBus.getDefault().post(new UserInfoEvent.ReqLogoutEvent(null));
        TestApp.waitFor(() -> !CurrentUserInfo.isLogin());

        // "receive messages after exit" off: the service stays idle
        DuduSharePreferences.getAppSp().edit().putBoolean("system_setting_exit_app_recv_msg", false).commit();
        service.onStartCommand(null, 0, 2);
        TestApp.idle(500);
        assertFalse(CurrentUserInfo.isLogin());

        DuduSharePreferences.getAppSp().edit().putBoolean("system_setting_exit_app_recv_msg", true).commit();
        service.onStartCommand(null, 0, 3);
        TestApp.waitFor(() -> CurrentUserInfo.isLogin());
        assertEquals(dora, server.loggedIn);
        assertTrue(DuduManager.getInstance().isAutoLoginBySystem());
    }
}
