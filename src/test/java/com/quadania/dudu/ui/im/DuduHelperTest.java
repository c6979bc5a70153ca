package com.quadania.dudu.ui.im;

import static org.junit.Assert.assertTrue;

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
    public void acceptingAFriendRequestMakesTheServerKeepTheFriendship() throws Exception {
        DuduNetServer.reset();
        final DuduNetServer server = DuduNetServer.getInstance();
        final DuduNetServer.User me = ImTestSupport.login(server, "amy", "Amy");
        final DuduNetServer.User carl = server.addUser("carl", "pw", "Carl");
        server.im.requestFriend(server, carl, "hi");

        final DuduHelperActivity activity = Robolectric.buildActivity(DuduHelperActivity.class).setup().get();
        ImTestSupport.waitFor(new ImTestSupport.Check() {
            @Override
            public boolean ok() {
                return activity.findViewById(R.id.tv_item_agreen) != null;
            }
        });
        activity.findViewById(R.id.tv_item_agreen).performClick();
        ImTestSupport.waitFor(new ImTestSupport.Check() {
            @Override
            public boolean ok() {
                return server.im.friends.containsKey(me.id) && server.im.friends.get(me.id).contains(carl.id);
            }
        });
        assertTrue(server.im.friends.get(me.id).contains(carl.id));
    }
}
