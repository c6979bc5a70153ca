package com.quadania.dudu.ui.alipay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenia.gup.payment.utils.ConstantsUtil;
import com.quadania.dudu.R;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.login.LoginTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.dudunet.DuduNetServer;

/** Giant points and VIP: the screens ask the pay commands through PayEvent → PayManager. */
@RunWith(RobolectricTestRunner.class)
public class PayEventScreensTest {

    /** Points become coins on the convert screen, and again on the recharge screen's giant-point tab. */
    @Test
    public void giantPointsTurnIntoCoins() throws Exception {
        MainActivity main = LoginTestApp.start();
        DuduNetServer server = DuduNetServer.getInstance();
        DuduNetServer.User gus = server.addUser("gus", "pw", "Gus");
        server.pay.points.put(gus.id, 1000L);
        LoginTestApp.loginAs("gus", "pw");

        GiantPointConvertActivity convert = Robolectric.buildActivity(GiantPointConvertActivity.class).setup().get();
        final TextView mine = (TextView) convert.findViewById(R.id.tv_my_giant_point);
        LoginTestApp.waitFor(() -> "1000点".equals(mine.getText().toString()));
        ((TextView) convert.findViewById(R.id.et_giant_point_number)).setText("500");
        convert.findViewById(R.id.tv_convert_now).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_normal_dialog_ok).performClick();
        LoginTestApp.waitFor(() -> "500点".equals(mine.getText().toString()));
        assertEquals("恭喜您，兑换成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(500, gus.coins);

        main.gotoPayChargePage("5", "5");
        Intent next = shadowOf(main).getNextStartedActivity();
        PayTypeActivityNew charge = Robolectric.buildActivity(PayTypeActivityNew.class, next).setup().get();
        charge.findViewById(R.id.iv_chongzhi_type2).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View tabs = pop.getContentView();
        tabs.findViewById(R.id.tv_tab_giant_point).performClick();
        final TextView left = (TextView) tabs.findViewById(R.id.tv_giant_point_remainder);
        LoginTestApp.waitFor(() -> "500点".equals(left.getText().toString()));
        assertEquals("500点", ((TextView) tabs.findViewById(R.id.tv_giant_point_need)).getText().toString());
        tabs.findViewById(R.id.tv_convert_now).performClick();
        LoginTestApp.waitFor(() -> !pop.isShowing());
        assertEquals("恭喜您，本次兑换成功点数：500，剩余点数：0。当前嘟币数：10.0", ShadowToast.getTextOfLatestToast());
    }

    /** The recharge screen hands its yuan amount (in fen) to the pay SDK, whose pay page opens unpaid. */
    @Test
    public void chargeScreenPaysItsAmountThroughTheSdk() throws Exception {
        MainActivity main = LoginTestApp.start();
        DuduNetServer.getInstance().addUser("ann", "pw", "Ann");
        LoginTestApp.loginAs("ann", "pw");
        main.gotoPayChargePage("5", "5");
        final PayTypeActivityNew charge = Robolectric.buildActivity(PayTypeActivityNew.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        charge.findViewById(R.id.iv_chongzhi_type5).performClick();
        final Intent[] page = new Intent[1];
        LoginTestApp.waitFor(() -> (page[0] = shadowOf(charge).getNextStartedActivity()) != null);
        Uri url = Uri.parse(page[0].getStringExtra(ConstantsUtil.GIANT_PAY_TYPE));
        assertEquals("500", url.getQueryParameter("fee"));
        assertEquals("1", url.getQueryParameter("pid"));
        assertEquals("5202", url.getQueryParameter("appid"));
    }

    /** A week of VIP is bought with the account's coins; the server takes the price. */
    @Test
    public void vipWeekIsPaidWithCoins() throws Exception {
        LoginTestApp.start();
        DuduNetServer.User vic = DuduNetServer.getInstance().addUser("vic", "pw", "Vic");
        vic.coins = 2000;
        LoginTestApp.loginAs("vic", "pw");

        PayVipActivity vip = Robolectric.buildActivity(PayVipActivity.class).setup().get();
        final TextView price = (TextView) vip.findViewById(R.id.tv_vip_pay_coin);
        LoginTestApp.waitFor(() -> price.getText().toString().contains("15"));
        assertEquals("        结算:        15    嘟币", price.getText().toString());
        vip.findViewById(R.id.btn_pay_vip_ok).performClick();
        LoginTestApp.waitFor(() -> "恭喜您开通会员成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500, vic.coins);
    }
}
