package com.quadania.dudu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadania.dudu.R;
import com.quadania.dudu.TestApp;
import com.quadania.dudu.core.DuduService;
import com.quadania.dudu.ui.home.ChannelActivity;
import com.quadania.dudu.ui.home.ChannelParam;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.HomeWebEndpoints;
import standin.WebStandIn;
import standin.dudunet.DuduNetServer;

/** The actions other parts of the app send the main screen: go to a channel, kicked out, logged in elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityActionsTest {

    Application app = RuntimeEnvironment.getApplication();
    DuduNetServer server;
    DuduNetServer.User dora;
    ActivityController<MainActivity> main;

    @Before
    public void startTheApp() throws Exception {
        server = TestApp.fresh();
        dora = server.addUser("dora", "pw", "Dora");
        server.savedAccounts.add(dora);
        HomeWebEndpoints.addChannel(9001, 801, "甜歌频道", 501, "小甜", 120);
        HomeWebEndpoints.addChannel(9002, 802, "摇滚频道", 502, "阿摇", 300);
        main = TestApp.toMain();
        TestApp.startedService(DuduService.class);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the start-up's own screens
        }
    }

    /** Hands the main screen the next intent the app started for it. */
    void deliverNext() throws Exception {
        Intent[] next = new Intent[1];
        TestApp.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && MainActivity.class.getName().equals(next[0].getComponent().getClassName()));
        main.newIntent(next[0]);
        TestApp.idle(100);
    }

    /** The next room the main screen opened, or null. */
    Intent nextRoom() {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(main.get()).getNextStartedActivityForResult()) != null) {
            if (ChannelActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                return started.intent;
            }
        }
        return null;
    }

    void assertEntered(int channelId) throws Exception {
        Intent[] room = new Intent[1];
        TestApp.waitFor(() -> (room[0] = nextRoom()) != null);
        assertEquals(channelId, ((ChannelParam) room[0].getSerializableExtra("channel_param")).channelId);
    }

    @Test
    public void channelLinksEnterTheirRoomsAndACrowdedRoomSaysWhy() throws Exception {
        // a match page's "go to the channel"
        UIHelper.gotoChannelFromMatch(main.get(), 9001, 501);
        deliverNext();
        assertEntered(9001);

        // a sports page's live link: its channel id is a long
        main.newIntent(new Intent(app, MainActivity.class).setAction("com.quadania.dudu.action.BROADCAST_CHANNEL")
                .putExtra("channelId", 9002L));
        assertEntered(9002);

        // the server moves the user out of a crowded room
        server.notify(103, 133, new JsonObject());
        deliverNext();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("当前频道人数太多，您已经被踢出频道",
                ((TextView) dialog.findViewById(R.id.tv_dialog_single_msg)).getText().toString());
    }

    @Test
    public void loggedInElsewhereLogsInAgainAndThenEntersARoom() throws Exception {
        server.notify(101, 101, new JsonObject());
        deliverNext();
        // "重新登录"
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_normal_dialog_ok).performClick();
        TestApp.waitFor(() -> "重新登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(dora.id, CurrentUserInfo.getUID());

        UIHelper.gotoChannelFromMatch(main.get(), 9001, 501);
        deliverNext();
        assertEntered(9001);
    }

    @Test
    public void loggedInElsewhereHoldsChannelsBackUntilTheUserSwitchesToAGuest() throws Exception {
        server.notify(101, 101, new JsonObject());
        deliverNext();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的账号在其他设备中登录\n请退出或者重新登录嘟嘟直播",
                ((TextView) dialog.findViewById(R.id.tv_dialog_single_msg)).getText().toString());

        UIHelper.gotoChannelFromMatch(main.get(), 9001, 501);
        deliverNext();
        assertEquals("您的账号在其他设备登录\n暂时不能进入频道", ShadowToast.getTextOfLatestToast());
        assertNull(nextRoom());

        // "切换账号"
        dialog.findViewById(R.id.btn_normal_dialog_cancel).performClick();
        TestApp.waitFor(() -> CurrentUserInfo.isLogin() && server.loggedIn != dora);
        assertNotEquals(dora.id, CurrentUserInfo.getUID());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aServerSwitchWritesTheServersUpdateEntry() throws Exception {
        File ini = new File("data/data/com.quadania.dudu/files/imsetup.ini");
        ini.delete();
        assertEquals(WebStandIn.address(), TestApp.updateAddressWritten(() -> server.notify(106, 103, new JsonParser()
                .parse("{\"keylist\":[{\"keyString\":\"duduserverchange\",\"valueString\":1}]}").getAsJsonObject()),
                () -> ini.length() > 0));
    }
}
