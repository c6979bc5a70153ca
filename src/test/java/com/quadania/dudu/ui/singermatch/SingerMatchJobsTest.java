package com.quadania.dudu.ui.singermatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.home.AdViewAdapter;
import com.quadania.dudu.ui.login.LoginTestApp;
import com.quadania.dudu.ui.match.MatchJobsTest;
import com.quadania.dudu.ui.module.UserModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.dudunet.DuduNetServer;
import standin.dudunet.MatchCommands;

/** The singer contest from its home banner, after a login: the schedule, the group's ranking, and a vote that raises a singer's stars. */
@RunWith(RobolectricTestRunner.class)
public class SingerMatchJobsTest {

    @Test
    public void voteFromTheGroupsRankingRaisesTheSingersStars() throws Exception {
        MatchCommands.stageTimes.put(3, new long[]{100, 200});
        MainActivity main = MatchJobsTest.start();
        DuduNetServer server = DuduNetServer.getInstance();
        DuduNetServer.User finn = server.addUser("finn", "pw2", "Finn");
        finn.coins = 5000;
        LoginTestApp.loginAs("finn", "pw2");
        LoginTestApp.waitFor(() -> UserModule.getInstance().getMainCharInfoObj().duDuCoins == 5000
                && DuduSharePreferences.getAppSp().getLong("match_finals_end_time", 0) == 200 * 1000L); // the schedule, asked on the login
        MatchCommands.Singer gil = server.match.addSinger(8001, "Gil", 0);
        gil.stars = 60;
        server.match.addSinger(8002, "Hal", 0).stars = 90;

        MatchJobsTest.banner(main, AdViewAdapter.SingerMatchView.class).performClick();
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(SingerMatchActivity.class.getName(), it.getComponent().getClassName());
        SingerMatchActivity contest = Robolectric.buildActivity(SingerMatchActivity.class, it).setup().get();
        LoginTestApp.waitFor(() -> contest.mTabContent != null
                && ((SingerMatchFragment) contest.mTabContent.get(0)).dataList.size() == 2);
        SingerMatchFragment group = (SingerMatchFragment) contest.mTabContent.get(0);
        assertEquals("Hal", group.dataList.get(0).name);

        View gilRow = group.mAdapter.getView(1, null, group.lvMatch);
        assertEquals("星星：60", ((TextView) gilRow.findViewById(R.id.tv_star)).getText().toString());
        gilRow.findViewById(R.id.iv_match_vote).performClick();
        Dialog vote = ShadowDialog.getLatestDialog();
        vote.findViewById(R.id.ll_vote_2).performClick(); // 100 votes, 1000 coins
        vote.findViewById(R.id.iv_ok).performClick();

        LoginTestApp.waitFor(() -> group.dataList.get(1).starNum == 60 + 3000);
        assertEquals("支持成功", ShadowToast.getTextOfLatestToast());
        assertEquals(60 + 3000, gil.stars);
        assertEquals(5000 - 1000, finn.coins);
    }
}
