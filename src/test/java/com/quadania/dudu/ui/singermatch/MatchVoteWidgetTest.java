package com.quadania.dudu.ui.singermatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.alipay.PayTypeActivity;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.ui.singermatch.widget.MatchVoteWidget;
import com.quadania.dudu.ui.login.LoginTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.dudunet.DuduNetServer;
import standin.dudunet.MatchCommands;

/** Vote on the singer-match screen: a vote the coins can't cover is refused and leads to recharge. */
@RunWith(RobolectricTestRunner.class)
public class MatchVoteWidgetTest {

    @Test
    public void voteShortOfCoinsGoesToRecharge() throws Exception {
        LoginTestApp.start();
        DuduNetServer server = DuduNetServer.getInstance();
        server.addUser("erin", "pw", "Erin").coins = 50;
        MatchCommands.Singer singer = server.match.addSinger(9001, "Singer", 0);
        LoginTestApp.loginAs("erin", "pw");
        LoginTestApp.waitFor(() -> UserModule.getInstance().getMainCharInfoObj() != null
                && "erin".equals(UserModule.getInstance().getGiantAccount()));

        SingerMatchActivity activity = Robolectric.buildActivity(SingerMatchActivity.class).setup().get();
        MatchVoteWidget widget = new MatchVoteWidget(activity, singer.id);
        widget.create();
        widget.setContent(singer.id, 1, singer.name, "", singer.stars);
        widget.show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // the smallest vote (10) costs 100 coins, the account holds 50
        dialog.findViewById(R.id.iv_ok).performClick();
        assertEquals("嘟币不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(0, singer.stars);

        dialog.findViewById(R.id.tv_pay).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), next.getComponent().getClassName());
    }
}
