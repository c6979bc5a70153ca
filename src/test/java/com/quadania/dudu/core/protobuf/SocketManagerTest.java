package com.quadania.dudu.core.protobuf;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.dudu.TestApp;
import android.os.Looper;

import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.newdudu.manager.AppManager;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.WebStandIn;
import standin.dudunet.DuduNetServer;

/**
 * The public-live socket: server list over HTTP, connect, login frame out, login answer back
 * through SocketClient, ProtoDispatch and the pending callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    boolean ready;

    @Test
    public void loginFrameRoundTrip() throws Exception {
        WebStandIn.start();
        DuduNetServer.reset();
        TestApp.newProcess();
        DuduNetServer server = DuduNetServer.getInstance();
        server.savedAccounts.add(server.addUser("dora", "pw", "Dora"));
        AppManager.getInstance().register();
        LoginHelper.autoLogin();
        for (int i = 0; i < 400 && !CurrentUserInfo.isLogin(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        SocketManager manager = SocketManager.getInstance();
        manager.setOnSocketStateCallback(new SocketManager.OnSocketStateCallback() {
            @Override
            public void onInitFail(String message) {
            }

            @Override
            public void onInitSuccess() {
                ready = true;
            }
        });
        manager.initSocket(9100, "device-1");
        for (int i = 0; i < 400 && !ready; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ready);
        // the reconnect key of the answer is kept for the channel
        assertNotEquals(0, DuduSharePreferences.getAppSp().getInt("9100", 0));
        manager.disConnect();
    }
}
