package com.quadania.dudu.ui.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.core.data.DataCache;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.third.umeng.Umengs;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.home.ChannelActivity;
import com.quadania.dudu.ui.home.ChannelParam;
import com.quadania.dudu.ui.login.ChangeAccountActivity;
import com.quadania.dudu.ui.login.LoginTestApp;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

import standin.HomeWebEndpoints;
import standin.dudunet.DuduNetServer;
import standin.dudunet.MatchCommands;

/** The singer contest's screens: a free ticket in a room and the stages from its contest icon, the fans ranking, the entrance, the intro pages. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {

    static final long DAY = 24 * 3600;

    MainActivity main;
    DuduNetServer server;
    DuduNetServer.User finn;

    @Before
    public void setUp() throws Exception {
        // the contest is in its semi-finals; the finals are still to come (the app's clock is Robolectric's)
        long now = ShadowSystem.currentTimeMillis() / 1000;
        MatchCommands.stageTimes.put(0, new long[]{now - 30 * DAY, now - 20 * DAY});
        MatchCommands.stageTimes.put(1, new long[]{now - 19 * DAY, now - 10 * DAY});
        MatchCommands.stageTimes.put(2, new long[]{now - 5 * DAY, now + 5 * DAY});
        MatchCommands.stageTimes.put(3, new long[]{now + 10 * DAY, now + 20 * DAY});
        main = start();
        server = DuduNetServer.getInstance();
        finn = switchAccount(server);
        LoginTestApp.waitFor(() -> DuduSharePreferences.getAppSp().getLong("match_finals_end_time", 0) != 0);
    }

    /** The app from its launcher, the events' banners open (their windows hold today). */
    public static MainActivity start() throws Exception {
        for (String event : new String[]{"ta_match", "year_vote", "match"}) {
            Umengs.onlineParams.put(event + "_begin_time", "20000101000000");
            Umengs.onlineParams.put(event + "_end_time", "20991231235959");
        }
        return LoginTestApp.start();
    }

    /**
     * Logs in as "erin", then switches to the saved account "finn" on the account screen: the
     * login the contest screens read (MatchModule asks for the schedule on it).
     */
    public static DuduNetServer.User switchAccount(DuduNetServer server) throws Exception {
        server.addUser("erin", "pw", "Erin");
        DuduNetServer.User finn = server.addUser("finn", "pw2", "Finn");
        finn.coins = 5000;
        LoginTestApp.loginAs("erin", "pw");
        server.savedAccounts.add(finn);
        ChangeAccountActivity change = Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
        ListView accounts = (ListView) change.findViewById(R.id.listview);
        LoginTestApp.waitFor(() -> accounts.getAdapter().getCount() == 2); // finn and "add account"
        accounts.performItemClick(null, 0, 0);
        // The logout's answer (on the main looper) sends the new login, then clears the user's
        // info (logoutAll): hold the server until that has run, as the network's delay does, or
        // the new login's info is cleared. The main looper stays still until the logout is served.
        for (int i = 0; i < 3000 && server.loggedIn != null; i++) {
            Thread.sleep(10);
        }
        synchronized (server) {
            LoginTestApp.idle(200);
        }
        LoginTestApp.waitFor(() -> change.isFinishing() && server.loggedIn == finn
                && DataCache.getInstance().getAccountInfo() != null
                && UserModule.getInstance().getMainCharInfoObj() != null);
        return finn;
    }

    /** The home banner of this type, as the home page's banner pager makes it. */
    public static View banner(MainActivity main, Class<?> type) {
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        PagerAdapter ads = pager.getAdapter();
        for (int i = 0; i < 20; i++) {
            View v = (View) ads.instantiateItem(pager, i);
            if (type.isInstance(v)) {
                return v;
            }
        }
        throw new AssertionError("no banner " + type.getSimpleName());
    }

    static Activity next(Activity from, Class<? extends Activity> type) {
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(type, it).setup().get();
    }

    static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void contestIconInTheRoomShowsTheCurrentStagesRanking() throws Exception {
        MatchCommands.Singer ann = server.match.addSinger(7001, "Ann", 0);
        ann.stage = 2;
        ann.stars = 120;
        MatchCommands.Singer bo = server.match.addSinger(7002, "Bo", 0);
        bo.stage = 3;
        bo.stars = 450;
        server.match.addSinger(7003, "Cy", 0).stars = 900; // out after the audition
        HomeWebEndpoints.addChannel(888, 888, "歌手大赛", 7002, "Bo", 5);
        server.match.freeTickets.put(finn.id, 3);

        // the user info the login asks for two seconds on lands first: an answer still on its way when
        // the test ends would leave its bus subscribers waiting for the next tests of this JVM
        Object info = CurrentUserInfo.getCurrentUserInfo();
        LoginTestApp.idle(2000);
        LoginTestApp.waitFor(() -> CurrentUserInfo.getCurrentUserInfo() != info);

        // in Bo's room: the free ticket count, and one given to her
        RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(888));
        // The app leaves the last room before it enters; the leave's answer clears the room state,
        // the listener a room registers on create included. The server's member list fills before
        // either answer is handled: build the room only once the enter's answer is (in the channel
        // again), as the app opens it then, or the singer never shows.
        LoginTestApp.waitFor(() -> HomeWebEndpoints.channels.get(888).members.containsKey(finn.id)
                && ChannelInnerModule.getInstance().isInChannel());
        ChannelParam param = new ChannelParam();
        param.channelId = 888;
        ChannelActivity room = Robolectric.buildActivity(ChannelActivity.class,
                new Intent(main, ChannelActivity.class).putExtra("channel_param", param)).setup().get();
        TextView free = (TextView) room.findViewById(R.id.tv_match_ticket_supprot_num);
        LoginTestApp.waitFor(() -> "3".equals(free.getText().toString())
                && "Bo".equals(((TextView) room.findViewById(R.id.tv_anchor_nick)).getText().toString()));
        room.findViewById(R.id.iv_match_ticket_supprot).performClick();
        LoginTestApp.waitFor(() -> "2".equals(free.getText().toString()));
        assertEquals(2, (int) server.match.freeTickets.get(finn.id));

        room.findViewById(R.id.iv_match_channel_icon_bg).performClick();
        MatchActivity match = (MatchActivity) next(room, MatchActivity.class);

        LoginTestApp.waitFor(() -> match.findViewById(R.id.match_semifinals_listview) != null
                && ((ListView) match.findViewById(R.id.match_semifinals_listview)).getAdapter().getCount() == 2);
        ListView semis = (ListView) match.findViewById(R.id.match_semifinals_listview);
        assertEquals(2, match.vpFragmentContainer.getCurrentItem());
        assertEquals(MatchActivity.SEMIFINALS_TIP, match.tvMarquee.getText().toString());
        assertEquals("Bo", rowText(semis, 0, R.id.tv_singer_name));
        assertEquals("451", rowText(semis, 0, R.id.tv_singer_ticket));
        assertEquals("Ann", rowText(semis, 1, R.id.tv_singer_name));
        // the second tab, 晋级赛, and the menu's 决赛 (the pager's indicator scrolls, not the menu) have a size
        // and lie whole inside the window, where a finger can press them
        assertTrue(insideWindow(match, match.qualifierTab) && insideWindow(match, match.rgMenu.getChildAt(3)));

        // the rounds before list whoever reached them; the finals have not begun
        ListView qualifier = (ListView) match.findViewById(R.id.match_qualifier_listview);
        LoginTestApp.waitFor(() -> qualifier.getAdapter().getCount() == 2);
        match.auditionTab.performClick();
        LoginTestApp.waitFor(() -> match.findViewById(R.id.match_audition_listview) != null
                && ((ListView) match.findViewById(R.id.match_audition_listview)).getAdapter().getCount() == 3);
        assertEquals("Cy", rowText((ListView) match.findViewById(R.id.match_audition_listview), 0, R.id.tv_singer_name));
        match.finalsTab.performClick();
        LoginTestApp.idle(500);
        assertEquals(View.VISIBLE, match.findViewById(R.id.match_finals_no_begin).getVisibility());
    }

    @Test
    public void fansRankingListsTheVotersByTheirVotes() throws Exception {
        server.match.fans.put(server.findUser("erin").id, 5L);
        server.match.fans.put(finn.id, 12L);
        MatchActivity match = Robolectric.buildActivity(MatchActivity.class).setup().get();
        match.ivFans.performClick();
        FansRankActivity fans = (FansRankActivity) next(match, FansRankActivity.class);

        ListView list = (ListView) fans.findViewById(R.id.fans_rank_listview);
        LoginTestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Finn", rowText(list, 0, R.id.tv_fans_name));
        assertEquals("12", rowText(list, 0, R.id.tv_fans_ticket));
        assertEquals("Erin", rowText(list, 1, R.id.tv_fans_name));
        assertEquals("您已投12票，目前排名第1", fans.tvFansMe.getText().toString());
    }

    @Test
    public void entranceShowsTheContestDatesAndEnters() throws Exception {
        Umengs.onlineParams.put("match_begin_time", "20260601100000");
        Umengs.onlineParams.put("match_end_time", "20260630220000");
        Intent it = new Intent(main, MainMatchActivity.class)
                .putExtra("request_param", new DuduCommonRequestParam(MainMatchFragment.class));
        MainMatchActivity entrance = Robolectric.buildActivity(MainMatchActivity.class, it).setup().get();

        // "6.01-6.30号": one picture a character
        assertEquals(10, ((ViewGroup) entrance.findViewById(R.id.ll_main_match_time_container)).getChildCount());
        entrance.findViewById(R.id.ivMainMatchEnter).performClick();
        assertTrue(entrance.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(entrance).getResultCode());
    }

    @Test
    public void taBannerOpensItsIntroduction() throws Exception {
        banner(main, com.quadania.dudu.ui.home.AdViewAdapter.TAView.class).performClick();
        TAActivity ta = (TAActivity) next(main, TAActivity.class);
        ta.findViewById(R.id.ta_back).performClick();
        assertTrue(ta.isFinishing());
    }

    @Test
    public void yearVoteBannerOpensTheStepsAndSwitchesPages() throws Exception {
        banner(main, com.quadania.dudu.ui.home.AdViewAdapter.YearVoteView.class).performClick();
        YearMatchActivity year = (YearMatchActivity) next(main, YearMatchActivity.class);
        ViewGroup page = (ViewGroup) year.findViewById(R.id.votelayout);
        assertEquals(R.id.votelayout1, page.getChildAt(0).getId());
        year.findViewById(R.id.votebtn3).performClick();
        assertEquals(R.id.votelayout3, page.getChildAt(0).getId());
        // 投票2 shares the row with the other steps: it has a size and lies inside the window
        LoginTestApp.idle(100); // the window lays out the switched page
        assertTrue(insideWindow(year, year.findViewById(R.id.votebtn2)));
    }

    /** v has a size and lies whole inside the screen's window. */
    static boolean insideWindow(Activity screen, View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        View window = screen.getWindow().getDecorView();
        return v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= window.getWidth() && at[1] + v.getHeight() <= window.getHeight();
    }
}
