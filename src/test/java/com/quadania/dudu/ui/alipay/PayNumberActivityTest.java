package com.quadania.dudu.ui.alipay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvenia.gup.payment.ui.WebPayActivity;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.ui.other.FirstChargeDialogFragment;
import com.quadania.dudu.ui.login.LoginTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.dudunet.DuduNetServer;

/** Recharge: a package on the recharge screen → the SDK's pay page → its answer back on the screen. */
@RunWith(RobolectricTestRunner.class)
public class PayNumberActivityTest {

    @Test
    public void paidAnswerOfThePayPageRaisesTheBalance() throws Exception {
        LoginTestApp.start();
        DuduNetServer.getInstance().addUser("bob", "pw", "Bob").coins = 250;
        LoginTestApp.loginAs("bob", "pw");
        PayNumberActivity activity = Robolectric.buildActivity(PayNumberActivity.class).setup().get();
        final TextView balance = (TextView) activity.findViewById(R.id.user_dubi_number);
        idleUntil(new Check() {
            public boolean ok() {
                return "2.5".equals(balance.getText().toString());
            }
        });
        assertEquals("2.5", balance.getText().toString());

        activity.findViewById(R.id.iv_dubi50).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<WebPayActivity> pay = Robolectric.buildActivity(WebPayActivity.class, page).setup();
        WebView web = webViewOf(pay.get().getWindow().getDecorView());
        assertEquals("5000", Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("fee"));

        // the pay page answers "paid" only because this test says so
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "pay://exit.gamepay.example/?result=success&order_id=A1");
        idleUntil(new Check() {
            public boolean ok() {
                return "52.5".equals(balance.getText().toString());
            }
        });
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals("52.5", balance.getText().toString());
    }

    /** A coin count typed in the custom popup goes to the pay page at the price the popup shows. */
    @Test
    public void customAmountOpensThePayPageAtItsPrice() throws Exception {
        LoginTestApp.start();
        DuduNetServer.getInstance().addUser("cal", "pw", "Cal");
        LoginTestApp.loginAs("cal", "pw");
        PayNumberActivity activity = Robolectric.buildActivity(PayNumberActivity.class).setup().get();
        activity.findViewById(R.id.iv_ziding).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.et_chongzhi)).setText("100");
        assertEquals("100.0", ((TextView) popup.findViewById(R.id.tv_pay_number)).getText().toString());

        popup.findViewById(R.id.btn_chongzhi).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        WebView web = webViewOf(Robolectric.buildActivity(WebPayActivity.class, page).setup().get().getWindow().getDecorView());
        assertEquals("10000", Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("fee"));
    }

    /** The first-charge offer that pops up after login leads to the recharge screen. */
    @Test
    public void firstChargeOfferOpensTheRechargeScreen() throws Exception {
        LoginTestApp.start();
        DuduNetServer.getInstance().addUser("fay", "pw", "Fay");
        LoginTestApp.loginAs("fay", "pw");
        LoginTestApp.idle(9000);
        final AppCompatActivity top = AppContext.getInstance().getTopActivity();
        LoginTestApp.waitFor(() -> dialogOf(top) != null);
        View offer = dialogOf(top).getView();
        assertEquals("首次充值即送100钻", ((TextView) offer.findViewById(R.id.tv_first_charge)).getText().toString());
        offer.findViewById(R.id.btn_first_charge).performClick();
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(PayNumberActivity.class.getName(), next.getComponent().getClassName());
    }

    static FirstChargeDialogFragment dialogOf(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FirstChargeDialogFragment) {
                return (FirstChargeDialogFragment) f;
            }
        }
        return null;
    }

    interface Check {
        boolean ok();
    }

    static void idleUntil(Check check) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!check.ok() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WebView webViewOf(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webViewOf(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
