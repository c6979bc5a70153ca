package com.quadania.dudu.ui.im;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadania.dudu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.dudunet.DuduNetServer;

@RunWith(RobolectricTestRunner.class)
public class ImHomeTest {

    @Test
    public void friendsTabListsTheFriendsTheServerKeeps() throws Exception {
        DuduNetServer.reset();
        final DuduNetServer server = DuduNetServer.getInstance();
        DuduNetServer.User me = ImTestSupport.login(server, "amy", "Amy");
        DuduNetServer.User bob = server.addUser("bob", "pw", "Bobby");
        server.im.befriend(me.id, bob.id);

        ActivityController<ImMainActivity> c = Robolectric.buildActivity(ImMainActivity.class).setup();
        final ImMainActivity activity = c.get();
        activity.findViewById(R.id.im_title_friend).performClick();
        ImTestSupport.waitFor(new ImTestSupport.Check() {
            @Override
            public boolean ok() {
                return contains(activity.findViewById(android.R.id.content), "Bobby");
            }
        });
        assertTrue(contains(activity.findViewById(android.R.id.content), "Bobby"));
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
