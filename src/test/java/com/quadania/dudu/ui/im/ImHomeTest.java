package com.quadania.dudu.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.dudu.TestApp;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.dudunet.DuduNetServer;

@RunWith(RobolectricTestRunner.class)
public class ImHomeTest {

    @Test
    public void friendsTabListsTheFriendsTheServerKeeps() throws Exception {
        DuduNetServer.User me = ImTestSupport.login("amy", "Amy");
        final DuduNetServer server = DuduNetServer.getInstance();
        DuduNetServer.User bob = server.addUser("bob", "pw", "Bobby");
        server.im.befriend(me.id, bob.id);

        ActivityController<ImMainActivity> c = Robolectric.buildActivity(ImMainActivity.class).setup();
        final ImMainActivity activity = c.get();
        activity.findViewById(R.id.im_title_friend).performClick();
        // friends sit under their group, which opens when the user taps its header
        View header = ImTestSupport.rowWith(activity, R.id.contact_listview, "我的好友");
        ListView list = (ListView) activity.findViewById(R.id.contact_listview);
        int pos = list.getPositionForView(header);
        list.performItemClick(header, pos, list.getItemIdAtPosition(pos));
        TestApp.waitFor(() -> contains(activity.findViewById(android.R.id.content), "Bobby"));
        assertTrue(contains(activity.findViewById(android.R.id.content), "Bobby"));
    }

    @Test
    public void incomingMessageShowsAsANotificationThatOpensTheRecentChats() throws Exception {
        DuduNetServer.User me = ImTestSupport.login("amy", "Amy");
        DuduNetServer server = DuduNetServer.getInstance();
        DuduNetServer.User bob = server.addUser("bob", "pw", "Bobby");
        server.im.befriend(me.id, bob.id);

        server.im.sendFriendMsg(server, bob, "hi amy");
        final ShadowNotificationManager nm = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        TestApp.waitFor(() -> !nm.getAllNotifications().isEmpty());
        Notification n = nm.getAllNotifications().get(0);
        assertEquals("Bobby", shadowOf(n).getContentTitle().toString());
        assertEquals("hi amy", shadowOf(n).getContentText().toString());

        final ImMainActivity activity = Robolectric.buildActivity(ImMainActivity.class,
                shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        TestApp.waitFor(() -> contains(activity.findViewById(android.R.id.content), "hi amy"));
        assertTrue(contains(activity.findViewById(android.R.id.content), "Bobby"));
        assertTrue(contains(activity.findViewById(android.R.id.content), "hi amy"));
    }

    static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (contains(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
