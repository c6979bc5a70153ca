package com.quadania.dudu.ui.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadania.dudu.TestApp;
import com.quadania.dudu.R;
import com.quadania.dudu.ui.im.duduhelper.DuduHelperActivity;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.dudunet.DuduNetServer;

/** In a JVM of its own: the answers DuduHelperTest's requests bring after it ends would reach this test. */
@RunWith(RobolectricTestRunner.class)
public class DuduHelperClearTest {

    @Test
    public void clearingTheHelperEmptiesItOnTheServerAndTheScreen() throws Exception {
        DuduNetServer.User me = ImTestSupport.login("amy", "Amy");
        DuduNetServer server = DuduNetServer.getInstance();
        server.im.requestFriend(server, server.addUser("carl", "pw", "Carl"), "hi");

        DuduHelperActivity activity = Robolectric.buildActivity(DuduHelperActivity.class).setup().get();
        ImTestSupport.rowWith(activity, R.id.lv, "Carl");
        activity.findViewById(R.id.btn_title2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_normal_dialog_ok).performClick();
        // only the helper's welcome row is left
        TestApp.waitFor(() -> ((ListView) activity.findViewById(R.id.lv)).getAdapter().getCount() == 1);
        assertTrue(server.im.helper.get(me.id).isEmpty());
    }

    @Test
    public void deletingAGroupLeaveNoticeWithALargeIdDeletesItOnTheServer() throws Exception {
        DuduNetServer.User me = ImTestSupport.login("amy", "Amy");
        DuduNetServer server = DuduNetServer.getInstance();
        server.im.helper.put(me.id, new LinkedHashMap<>());
        server.im.helper.get(me.id).put(3000000000L, new JsonObject());
        server.notify(100, 123, new JsonParser().parse("{\"MsgId\":3000000000,\"DisplayName\":\"Eve\",\"FlockName\":\"Band\"}").getAsJsonObject());

        DuduHelperActivity activity = Robolectric.buildActivity(DuduHelperActivity.class).setup().get();
        View left = ImTestSupport.rowWith(activity, R.id.lv, "Eve,退出了群");
        ListView list = activity.findViewById(R.id.lv);
        list.getOnItemLongClickListener().onItemLongClick(list, left, list.getPositionForView(left), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // deleted on the server under its own id; the history asked again after it no longer holds it
        TestApp.waitFor(() -> !ImHomeTest.contains(list, "Eve"));
        assertTrue(server.im.helper.get(me.id).isEmpty());
    }
}
