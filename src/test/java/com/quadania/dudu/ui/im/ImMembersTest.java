package com.quadania.dudu.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.dudu.TestApp;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.dudunet.DuduNetServer;
import standin.dudunet.ImCommands;

@RunWith(RobolectricTestRunner.class)
public class ImMembersTest {

    /** Opens a group (2) or discussion (3) chat and taps its title button, which opens the member screen. */
    static Intent memberScreenOf(int chatType, String idKey, String nameKey, ImCommands.Flock f) {
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ImChatActivity.class)
                .putExtra("chatType", chatType).putExtra(idKey, (long) f.id).putExtra(nameKey, f.name);
        ImChatActivity activity = Robolectric.buildActivity(ImChatActivity.class, chat).setup().get();
        activity.findViewById(R.id.btn_title2).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void groupScreenListsItsMembersAndOpensAMembersCard() throws Exception {
        DuduNetServer.User me = ImTestSupport.login("amy", "Amy");
        DuduNetServer server = DuduNetServer.getInstance();
        final DuduNetServer.User bob = server.addUser("bob", "pw", "Bobby");
        ImCommands.Flock racers = server.im.flock("Racers", 0, bob.id, me.id);

        Activity group = Robolectric.buildActivity(ImGroupInfoActivity.class,
                memberScreenOf(2, "flockId", "flockName", racers)).setup().get();
        ImTestSupport.rowWith(group, R.id.lv_flock_member, "Amy");
        View bobRow = ImTestSupport.rowWith(group, R.id.lv_flock_member, "Bobby");
        assertTrue(ImHomeTest.contains(bobRow, "群主"));

        ListView list = (ListView) group.findViewById(R.id.lv_flock_member);
        int pos = list.getPositionForView(bobRow);
        list.performItemClick(bobRow, pos, list.getItemIdAtPosition(pos));
        final Activity card = Robolectric.buildActivity(ImMemberInfoActivity.class,
                shadowOf(group).getNextStartedActivity()).setup().get();
        TestApp.waitFor(() -> "Bobby".equals(((TextView) card.findViewById(R.id.tv_member_nick)).getText().toString()));
        assertEquals("Bobby", ((TextView) card.findViewById(R.id.tv_member_nick)).getText().toString());
        assertEquals("嘟嘟号：" + bob.id, ((TextView) card.findViewById(R.id.tv_member_id)).getText().toString());
    }

    @Test
    public void discussionScreenListsItsMembers() throws Exception {
        DuduNetServer.User me = ImTestSupport.login("amy", "Amy");
        DuduNetServer server = DuduNetServer.getInstance();
        DuduNetServer.User carl = server.addUser("carl", "pw", "Carl");
        server.addUser("dan", "pw", "Dan");
        ImCommands.Flock talk = server.im.flock("Talk", 1, me.id, carl.id);

        Activity discuss = Robolectric.buildActivity(ImDiscussInfoActivity.class,
                memberScreenOf(3, "discussId", "discussName", talk)).setup().get();
        ImTestSupport.rowWith(discuss, R.id.lv_discuss_member, "Carl");
        View list = discuss.findViewById(R.id.lv_discuss_member);
        assertTrue(ImHomeTest.contains(list, "Amy"));
        assertTrue(!ImHomeTest.contains(list, "Dan"));
    }
}
