package com.quadania.dudu.ui.alipay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.ui.login.LoginTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.PayWebEndpoints;
import standin.dudunet.DuduNetServer;

/** Legacy pay-type flow: web pay → amount → confirm → the order goes to the order server and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayTypeActivityTest {

    @Test
    public void webPayOrderIsTakenAndOpensItsPayPage() throws Exception {
        LoginTestApp.start();
        DuduNetServer.getInstance().addUser("dave", "pw", "Dave");
        LoginTestApp.loginAs("dave", "pw");
        LoginTestApp.waitFor(() -> "dave".equals(UserModule.getInstance().getGiantAccount()));
        int ordersBefore = PayWebEndpoints.orders.size();

        PayTypeActivity types = Robolectric.buildActivity(PayTypeActivity.class).setup().get();
        types.findViewById(R.id.web_pay).performClick();
        Intent detailIntent = shadowOf(types).getNextStartedActivity();
        assertEquals(PayDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        PayDetailActivity detail = Robolectric.buildActivity(PayDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.pay_money_50).performClick();
        detail.findViewById(R.id.btn_title2).performClick();
        Intent confirmIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        assertEquals(50, confirmIntent.getIntExtra("money", 0));

        final PayConfirmActivity confirm = Robolectric.buildActivity(PayConfirmActivity.class, confirmIntent).setup().get();
        confirm.findViewById(R.id.btn_pay).performClick();
        final Intent[] page = new Intent[1];
        PayNumberActivityTest.idleUntil(new PayNumberActivityTest.Check() {
            public boolean ok() {
                page[0] = shadowOf(confirm).getNextStartedActivity();
                return page[0] != null;
            }
        });
        assertEquals(PayWebActivity.class.getName(), page[0].getComponent().getClassName());
        Map<String, String> order = PayWebEndpoints.orders.get(ordersBefore);
        assertEquals("alipaydirect", order.get("paytype"));
        assertEquals("50", order.get("fee"));
        assertEquals("unpaid", order.get("state"));
    }
}
