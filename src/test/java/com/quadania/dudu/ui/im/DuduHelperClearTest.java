package com.quadania.dudu.ui.im;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.quadania.dudu.TestApp;
import com.quadania.dudu.R;
import com.quadania.dudu.ui.im.duduhelper.DuduHelperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
