package com.quadania.dudu.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.quadania.dudu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.dudunet.DuduNetServer;

@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    @Test
    public void sentMessageReachesTheServerAndAnAnswerShowsInTheList() throws Exception {
        DuduNetServer.reset();
        final DuduNetServer server = DuduNetServer.getInstance();
        DuduNetServer.User me = ImTestSupport.login(server, "amy", "Amy");
        final DuduNetServer.User bob = server.addUser("bob", "pw", "Bobby");
        server.im.befriend(me.id, bob.id);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImChatActivity.class)
                .putExtra("chatType", 1).putExtra("nick", "Bobby").putExtra("duDuId", (long) bob.id).putExtra("facefile", "");
        final ImChatActivity activity = Robolectric.buildActivity(ImChatActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.im_chat_edit_msg)).setText("hello bob");
        activity.findViewById(R.id.im_chat_send_btn).performClick();
        ImTestSupport.waitFor(new ImTestSupport.Check() {
            @Override
            public boolean ok() {
                return !server.im.messages.isEmpty();
            }
        });
        assertEquals("hello bob", server.im.messages.get(0).text);
        assertEquals(bob.id, server.im.messages.get(0).to);

        server.im.sendFriendMsg(server, bob, "hi amy");
        ImTestSupport.waitFor(new ImTestSupport.Check() {
            @Override
            public boolean ok() {
                return ImHomeTest.contains(activity.findViewById(R.id.im_chat_one_listview), "hi amy");
            }
        });
        assertTrue(ImHomeTest.contains(activity.findViewById(R.id.im_chat_one_listview), "hi amy"));
    }
}
