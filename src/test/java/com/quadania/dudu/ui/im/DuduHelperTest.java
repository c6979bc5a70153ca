package com.quadania.dudu.ui.im;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.quadania.dudu.TestApp;
import com.quadania.dudu.R;
import com.quadania.dudu.ui.im.duduhelper.DuduHelperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.dudunet.DuduNetServer;

@RunWith(RobolectricTestRunner.class)
public class DuduHelperTest {

    @Test
    public void acceptingAndDenyingFriendRequestsReachTheServer() throws Exception {
        final DuduNetServer.User me = ImTestSupport.login("amy", "Amy");
        final DuduNetServer server = DuduNetServer.getInstance();
        final DuduNetServer.User carl = server.addUser("carl", "pw", "Carl");
        final DuduNetServer.User dan = server.addUser("dan", "pw", "Dan");
        server.im.requestFriend(server, carl, "hi");
        server.im.requestFriend(server, dan, "hello");
        // someone invites me to a group
        server.notify(100, 125, new JsonParser().parse("{\"MsgId\":9,\"DisplayName\":\"Fay\",\"FlockId\":7,\"FlockName\":\"Band\"}").getAsJsonObject());

        final DuduHelperActivity activity = Robolectric.buildActivity(DuduHelperActivity.class).setup().get();
        ImTestSupport.rowWith(activity, R.id.lv, "Fay,邀请您加入群");
        ImTestSupport.rowWith(activity, R.id.lv, "Carl").findViewById(R.id.tv_item_agreen).performClick();
        TestApp.waitFor(() -> !server.im.requests.get(me.id).contains(carl.id));
        ImTestSupport.rowWith(activity, R.id.lv, "Dan").findViewById(R.id.tv_item_reject).performClick();
        TestApp.waitFor(() -> server.im.requests.get(me.id).isEmpty());
        assertTrue(server.im.requests.get(me.id).isEmpty());
        assertTrue(server.im.friends.get(me.id).contains(carl.id));
        assertFalse(server.im.friends.get(me.id).contains(dan.id));
    }
}
