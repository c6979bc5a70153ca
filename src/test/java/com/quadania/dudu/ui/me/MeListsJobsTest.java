package com.quadania.dudu.ui.me;

import static com.quadania.dudu.TestApp.waitFor;
import static com.quadania.dudu.ui.me.MeJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import com.quadania.dudu.TestApp;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.resp.reward.SignInRespObj;
import com.quadania.dudu.core.DuduService;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.cash.InComeFragment;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.home.ChannelParam;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.other.YouthModelDetailActivity;
import com.quadania.dudu.ui.reward.GamecardFragment;
import com.quadania.dudu.ui.reward.RewardActivity;
import com.quadania.dudu.ui.reward.SignInWidget;
import com.quadania.dudu.ui.setting.MessageSettingActivity;
import com.quadania.dudu.ui.setting.PrivateActivity;
import com.quadania.dudu.ui.setting.SelectActivity;
import com.quadania.dudu.ui.setting.SettingFragment;
import com.quadania.dudu.ui.test.EngineerActivity;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.manager.AppManager;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.HomeWebEndpoints;
import standin.MeWebEndpoints;
import standin.WebStandIn;
import standin.dudunet.DuduNetServer;
import standin.dudunet.MeCommands;

/** The me tab's lists and settings pages (a JVM of their own: the app keeps its state in statics). */
@RunWith(RobolectricTestRunner.class)
public class MeListsJobsTest {

    DuduNetServer.User ann;

    @Before
    public void logIn() throws Exception {
        MeJobsTest jobs = new MeJobsTest();
        jobs.logIn();
        ann = jobs.ann;
    }

    static String row(Activity a, int pos) {
        ListView lv = (ListView) a.findViewById(R.id.lv);
        View v = lv.getAdapter().getView(pos, null, lv);
        return ((TextView) v.findViewById(R.id.tv_history_item_name)).getText() + " "
                + ((TextView) v.findViewById(R.id.tv_history_item_id)).getText();
    }

    static int rows(Activity a) {
        return ((ListView) a.findViewById(R.id.lv)).getAdapter().getCount();
    }

    @Test
    public void ownHistoryAndCollectedChannelsListFromTheServerAndUnCollectDropsOne() throws Exception {
        HomeWebEndpoints.addChannel(501, 8501, "Ann的频道", ann.id, "Ann", 3);
        HomeWebEndpoints.addChannel(502, 8502, "老歌", 1, "Bob", 5);
        HomeWebEndpoints.addChannel(503, 0, "夜谈", 1, "Bob", 0);
        MeCommands me = MeCommands.get();
        me.history(ann.id).add(501);
        me.history(ann.id).add(503);
        me.favorites(ann.id).add(502);
        me.favorites(ann.id).add(503);

        Activity mine = open(MyChannelFragment.class);
        waitFor(() -> rows(mine) == 1);
        assertEquals("Ann的频道 8501", row(mine, 0));

        Activity history = open(HistoryFragment.class);
        waitFor(() -> rows(history) == 2);
        assertEquals("夜谈 503", row(history, 0));
        ListView lv = (ListView) history.findViewById(R.id.lv);
        lv.performItemClick(null, 1, 1);
        assertEquals(501, ((ChannelParam) shadowOf(history).getResultIntent().getSerializableExtra("channel_param")).channelId);
        assertTrue(history.isFinishing());

        ChannelInnerModule.getInstance().getCurrentChannelInfo().channelId = 502;
        ChannelInnerModule.getInstance().getCurrentChannelInfo().isFav = true;
        Activity fav = open(FavoriteFragment.class);
        waitFor(() -> rows(fav) == 2);
        ListView favList = (ListView) fav.findViewById(R.id.lv);
        favList.getOnItemLongClickListener().onItemLongClick(favList, null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> "取消收藏成功 ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singleton(503), me.favorites(ann.id));
        assertEquals("夜谈 503", row(fav, 0));
        assertFalse(ChannelInnerModule.getInstance().getCurrentChannelInfo().isFav);
    }

    @Test
    public void gameCardPageOfTheRewardCentreOpensWithoutAViewOfItsOwn() {
        FragmentActivity page = (FragmentActivity) open(GamecardFragment.class);
        Fragment card = page.getSupportFragmentManager().getFragments().get(0);
        assertTrue(card instanceof GamecardFragment);
        assertNull(card.getView());
    }

    @Test
    public void friendVerificationPickedInTheSelectListReachesTheServer() throws Exception {
        MeCommands.get().reward(ann.id).verifyType = 3;
        Activity setting = open(SettingFragment.class);
        AtomicReference<Intent> pick = new AtomicReference<>();
        // the list preselects the server's type once its answer is in
        waitFor(() -> {
            setting.findViewById(R.id.ll_setting_firend).performClick();
            pick.set(shadowOf(setting).getNextStartedActivityForResult().intent);
            return ((SelectActivity.SelectParam) pick.get().getSerializableExtra(SelectActivity.EXTRA_SELECT)).select == 2;
        });
        Activity select = Robolectric.buildActivity(SelectActivity.class, pick.get()).setup().get();
        ((ListView) select.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        shadowOf(setting).receiveResult(pick.get(), Activity.RESULT_OK, shadowOf(select).getResultIntent());

        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, MeCommands.get().reward(ann.id).verifyType);
    }

    @Test
    public void settingsOpenYouthModeMessageReminderAndPrivacy() throws Exception {
        Activity setting = open(SettingFragment.class);
        setting.findViewById(R.id.ll_setting_youth).performClick();
        Activity youth = Robolectric.buildActivity(YouthModelDetailActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        youth.findViewById(R.id.btn_youth_switch).performClick();
        assertEquals("青少年模式已开启", text(youth, R.id.tv_youth_state));
        // MainActivity's start reads it and opens the youth notice
        assertFalse(DuduSharePreferences.getAppSp().getBoolean("exit_youth", true));

        setting.findViewById(R.id.ll_setting_notify).performClick();
        assertEquals(MessageSettingActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.ll_private).performClick();
        assertEquals(PrivateActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

}
