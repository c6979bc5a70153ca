package com.quadania.dudu.ui.home;

import static com.quadania.dudu.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.dudu.TestApp;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.entity.channel.PublicChatInfo;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.publiclive.PublicLiveWatchActivity;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent;
import com.quadania.newdudu.manager.AppManager;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.HomeWebEndpoints;
import standin.PublicLiveEndpoints;
import standin.WebStandIn;
import standin.dudunet.DuduNetServer;

/** The home lists, channel search, entering a room, chatting in it and leaving it in the background. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        HomeWebEndpoints.channels.clear();
        HomeWebEndpoints.addChannel(9001, 801, "甜歌频道", 501, "小甜", 120);
        HomeWebEndpoints.addChannel(9002, 802, "摇滚频道", 502, "阿摇", 300);
        DuduNetServer.reset();
        TestApp.newProcess();
        final DuduNetServer.User dora = DuduNetServer.getInstance().addUser("dora", "pw", "Dora");
        dora.coins = 2000;
        DuduNetServer.getInstance().savedAccounts.add(dora);
        AppManager.getInstance().register();
        LoginHelper.autoLogin();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CurrentUserInfo.isLogin() && DuduNetServer.getInstance().loggedIn == dora;
            }
        });
    }

    @Test
    public void hotPageListsTheServersRoomsMostOnlineFirst() throws Exception {
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView rv = (RecyclerView) host.findViewById(R.id.rv_page_hot);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null;
            }
        });
        assertEquals("阿摇", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_name)).getText().toString());
        assertEquals("120在线", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.home_num)).getText().toString());
    }

    @Test
    public void livePageListsTheLiveRoomsAndATapOpensTheWatchScreen() throws Exception {
        HomeWebEndpoints.addChannel(30001, 30001, "Tom", 30001, "Tom", 9).mobileLive = true;
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView rv = (RecyclerView) host.findViewById(R.id.rv_page_live);
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && rv.findViewHolderForAdapterPosition(0) != null);
        View item = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Tom", ((TextView) item.findViewById(R.id.tv_live_list_name)).getText().toString());
        item.performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PublicLiveWatchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(30001, started.getIntExtra("channelId", 0));
        // the watch screen plays from the RTMP server
        assertEquals("rtmp://" + PublicLiveEndpoints.rtmpHost + "/live/30001", started.getStringExtra("rtmp"));
    }

    @Test
    public void searchReturnsTheChosenChannel() throws Exception {
        final ChannelSearchActivity search = Robolectric.setupActivity(ChannelSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_channel_search)).setText("摇滚");
        search.findViewById(R.id.btn_channel_search).performClick();
        final ListView lv = (ListView) search.findViewById(R.id.lv_channel_search);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getCount() == 1;
            }
        });
        lv.performItemClick(null, 0, 0);

        ShadowActivity shadow = shadowOf(search);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ChannelSearchActivity.ExtraResult res = (ChannelSearchActivity.ExtraResult) shadow.getResultIntent().getSerializableExtra("extra_result");
        assertEquals(9002, res.channelId);
        assertEquals(802, res.showId);
    }

    /** Waits for MainActivity to open the room the app is entering (request 316; other screens it opens are passed over) and starts it. */
    static ActivityController<ChannelActivity> openRoom(final MainActivity main, int channelId) throws Exception {
        final ShadowActivity.IntentForResult[] room = {null};
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowActivity.IntentForResult next;
                while (room[0] == null && (next = shadowOf(main).getNextStartedActivityForResult()) != null) {
                    room[0] = next.requestCode == 316 ? next : null;
                }
                return room[0] != null;
            }
        });
        ShadowActivity.IntentForResult started = room[0];
        assertEquals(ChannelActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(channelId, ((ChannelParam) started.intent.getSerializableExtra("channel_param")).channelId);
        return Robolectric.buildActivity(ChannelActivity.class, started.intent).setup();
    }

    @Test
    public void enteredRoomSendsChatAndStaysInTheBackgroundOnBack() throws Exception {
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(9001));
        ChannelActivity room = openRoom(main, 9001).get();
        ((EditText) room.findViewById(R.id.et_comment)).setText("大家好");
        room.findViewById(R.id.btn_send).performClick();
        final ListView chat = (ListView) room.findViewById(R.id.lv_gongliao);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < chat.getCount(); i++) {
                    if ("大家好".equals(((PublicChatInfo) chat.getItemAtPosition(i)).msg)) {
                        return true;
                    }
                }
                return false;
            }
        });

        room.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(room).getResultCode());
        assertTrue(ChannelInnerModule.getInstance().isInChannel());
    }
}
