package com.quadania.dudu.ui;

import com.quadania.dudu.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.ui.game.giftroll2.GiftRoll2Activity;
import com.quadania.dudu.ui.login.LoginDialogActivity;
import com.quadania.dudu.widget.dialog.WiFiGiftPackageDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.MeWebEndpoints;
import standin.WifiRewardEndpoints;
import standin.dudunet.DuduNetServer;
import standin.dudunet.MeCommands;

/** The me tab as MainActivity shows it after the start, and the WiFi gift entry of a logged-out start and its reward of a logged-in one. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    MainActivityTest start = new MainActivityTest();

    @Before
    public void setUp() throws Exception {
        start.setUp();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheUserCardGoldAndVerifyStateOfTheLoggedInUser() throws Exception {
        DuduNetServer server = DuduNetServer.getInstance();
        DuduNetServer.User eve = server.addUser("eve", "pw", "Eve");
        eve.coins = 1250;
        server.savedAccounts.add(eve);
        MeWebEndpoints.account(eve.id).income = 88.5;
        MeWebEndpoints.account(eve.id).singerState = 2;
        MeCommands.get().follows(server.addUser("fan", "pw", "Fan").id).add(eve.id);

        MainActivity main = start.startFromLauncher();
        main.findViewById(R.id.rbMainMenuMe).performClick();
        TestApp.idle(500);
        View me = main.getSupportFragmentManager().findFragmentByTag("tag_module_me").getView();
        for (int i = 0; i < 100 && !(text(me, R.id.tvTabMeVerifyState).equals("签约艺人")
                && text(me, R.id.tv_me_money).equals("88.5") && text(me, R.id.tvTabMeFans).equals("粉丝 1")
                && text(me, R.id.tv_me_nickname).equals("Eve")); i++) {
            TestApp.idle(100);
            Thread.sleep(10);
        }
        assertEquals("Eve", text(me, R.id.tv_me_nickname));
        assertEquals("12.5嘟币", text(me, R.id.tvTabMeCoins));
        assertEquals("88.5", text(me, R.id.tv_me_money));
        assertEquals("签约艺人", text(me, R.id.tvTabMeVerifyState));
        assertEquals("粉丝 1", text(me, R.id.tvTabMeFans));
    }

    @Test
    public void leavingTheMeTabRightAfterALogoutDoesNotCrash() throws Exception {
        ActivityController<MainActivity> main = TestApp.toMain();
        assertFalse(UIHelper.checkLogin());
        AppContext.getInstance().isLogout = true; // as the settings' logout leaves it
        main.get().findViewById(R.id.rbMainMenuMe).performClick();
        TestApp.idle(100);
        // the user leaves before the tab's delayed logout check has run
        main.pause().stop().destroy();
        TestApp.idle(500);
    }

    @Test
    public void wifiGiftEntryOfALoggedOutStartLeadsToLogin() throws Exception {
        MainActivity main = start.startFromLauncher();
        assertFalse(UIHelper.checkLogin());
        // the start shows it only in the WiFi-package build (isPackageForWifi); shown, it is the claim entry
        assertFalse(main.dialogType3.isShowing());
        main.dialogType3.show();
        assertEquals(WiFiGiftPackageDialog.getCurrentDate(), DuduSharePreferences.getGiftCurrentDate());
        View receive = main.dialogType3.findViewById(R.id.wifi_gift_receive_btn);
        assertEquals(View.VISIBLE, receive.getVisibility());
        TestApp.tapText(main.dialogType3.getWindow().getDecorView(), "立即领取");

        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginDialogActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(315, login.requestCode);
        assertFalse(main.dialogType3.isShowing());
    }

    @Test
    public void wifiAppUserWithABoundPhoneGetsTheNewUserRewardAtTheStart() throws Exception {
        PackageInfo wifiApp = new PackageInfo();
        wifiApp.packageName = "com.evtatra.wifi";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wifiApp);
        DuduNetServer server = DuduNetServer.getInstance();
        DuduNetServer.User eve = server.addUser("eve", "pw", "Eve");
        server.savedAccounts.add(eve);
        MeWebEndpoints.account(eve.id).phone = "13800138000";

        start.startFromLauncher();
        Dialog[] reward = new Dialog[1];
        TestApp.waitFor(() -> (reward[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof WiFiGiftPackageDialog && d.isShowing()).findFirst().orElse(null)) != null);
        // the first day's reward, claimed
        assertEquals("x10元", text(reward[0].getWindow().getDecorView(), R.id.wifi_gift_voucher));
        assertEquals(1, WifiRewardEndpoints.claims.get(eve.id).days);
        // its play button opens the gift roll
        TestApp.tapText(reward[0].getWindow().getDecorView(), "玩礼物转盘");
        Intent roll2 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GiftRoll2Activity.class.getName(), roll2.getComponent().getClassName());
        // where the reward's tickets (5) and vouchers (10) wait as cards of 1
        View roll = Robolectric.buildActivity(GiftRoll2Activity.class, roll2).setup().get().getWindow().getDecorView();
        TestApp.waitFor(() -> "10".equals(text(roll, R.id.voucher_num1)) && "5".equals(text(roll, R.id.ticket_num1)));
    }
}
