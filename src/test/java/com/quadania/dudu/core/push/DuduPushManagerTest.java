package com.quadania.dudu.core.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import cn.jpush.android.api.JPushInterface;

import com.quadania.dudu.R;
import com.quadania.dudu.TestApp;
import com.quadania.dudu.third.jpush.PushMvcActivity;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.home.ChannelActivity;
import com.quadania.dudu.ui.home.ChannelParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.HomeWebEndpoints;
import standin.dudunet.DuduNetServer;

/** Pushes through JPush: an opened singer's invitation takes the user into the singer's channel; an alias or group push opens its tab of the main screen (its page shown). */
@RunWith(RobolectricTestRunner.class)
public class DuduPushManagerTest {

    @Test
    public void anOpenedSingerInvitationEntersItsChannel() throws Exception {
        DuduNetServer server = TestApp.fresh();
        server.savedAccounts.add(server.addUser("dora", "pw", "Dora"));
        HomeWebEndpoints.addChannel(9001, 801, "甜歌频道", 501, "小甜", 120);
        ActivityController<MainActivity> main = TestApp.toMain();
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the start-up's own screens
        }

        // the push service hands the opened notification to the app's receiver
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "小甜邀请您")
                .putExtra(JPushInterface.EXTRA_ALERT, "小甜正在甜歌频道演唱")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"MessageType\":101,\"MessageContent\":{\"ChannelId\":9001,\"SingerId\":501}}"));
        Intent[] started = new Intent[1];
        TestApp.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PushMvcActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(9001, started[0].getIntExtra("channel_id", 0));

        // PushMvcActivity hands the invitation on to the main screen, which is up
        PushMvcActivity mvc = Robolectric.buildActivity(PushMvcActivity.class, started[0]).setup().get();
        assertTrue(mvc.isFinishing());
        Intent toMain = shadowOf(mvc).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("com.quadania.dudu.action.SINGER_INVITE", toMain.getAction());

        main.newIntent(toMain);
        ShadowActivity.IntentForResult[] room = new ShadowActivity.IntentForResult[1];
        TestApp.waitFor(() -> (room[0] = shadowOf(main.get()).getNextStartedActivityForResult()) != null
                && room[0].intent.getComponent().getClassName().equals(ChannelActivity.class.getName()));
        assertEquals(9001, ((ChannelParam) room[0].intent.getSerializableExtra("channel_param")).channelId);
    }

    @Test
    public void anOpenedAliasOrGroupPushOpensItsTab() throws Exception {
        TestApp.fresh();
        ActivityController<MainActivity> main = TestApp.toMain();
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the start-up's own screens
        }
        main.get().findViewById(R.id.rbMainMenuMe).performClick();
        // alias pushes open the home tab, group IM pushes the messages tab: its button and its page
        for (String[] push : new String[][]{{"102", "GROUP_IM_PUSH", "2", "tag_module_discovery"}, {"100", "ALIAS_PUSH", "0", "tag_module_home"}}) {
            app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"MessageType\":" + push[0] + ",\"MessageContent\":{}}"));
            Intent[] started = new Intent[1];
            TestApp.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(PushMvcActivity.class.getName(), started[0].getComponent().getClassName());
            PushMvcActivity mvc = Robolectric.buildActivity(PushMvcActivity.class, started[0]).setup().get();
            main.newIntent(shadowOf(mvc).getNextStartedActivity());
            TestApp.idle(300);
            int tab = Integer.parseInt(push[2]);
            assertTrue(push[1], ((RadioButton) main.get().findViewById(tab == 0 ? R.id.rbMainMenuHome : R.id.rbMenuMainMessage)).isChecked());
            assertFalse(((RadioButton) main.get().findViewById(R.id.rbMainMenuMe)).isChecked());
            Fragment page = main.get().getSupportFragmentManager().findFragmentByTag(push[3]);
            assertTrue(push[1], page != null && page.isVisible());
            assertFalse(main.get().getSupportFragmentManager().findFragmentByTag("tag_module_me").isVisible());
        }
    }
}
