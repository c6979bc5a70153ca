package com.quadania.dudu.ui.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.third.payment.util.FactoryUtil;
import com.quadania.dudu.third.payment.weixinpay.wxapi.WXPayEntryActivity;
import com.quadania.dudu.ui.module.UserModule;
import com.quadania.dudu.ui.login.LoginTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import standin.PayWebEndpoints;
import standin.dudunet.DuduNetServer;

/** Legacy pay-type flow: pay type → detail screen → confirm → the payment task; every order stays unpaid. */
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

    /** Alipay quick pay and a giant card both reach their task; the order server leaves each unpaid. */
    @Test
    public void alipayAndCardOrdersEndUnpaid() throws Exception {
        login("erin");
        int ordersBefore = PayWebEndpoints.orders.size();

        PayDetailActivity detail = Robolectric.buildActivity(PayDetailActivity.class, picked(R.id.fast_pay)).setup().get();
        detail.findViewById(R.id.pay_money_50).performClick();
        detail.findViewById(R.id.btn_title2).performClick();
        assertEquals("支付未完成", payAndReadAnswer(shadowOf(detail).getNextStartedActivity()));
        assertEquals("alipaydut", PayWebEndpoints.orders.get(ordersBefore).get("paytype"));

        PayGaintDetailActivity card = Robolectric.buildActivity(PayGaintDetailActivity.class, picked(R.id.gaint_pay)).setup().get();
        ((EditText) card.findViewById(R.id.gaint_account_et)).setText("G123");
        ((EditText) card.findViewById(R.id.gaint_pwd_et)).setText("secret");
        card.findViewById(R.id.btn_title2).performClick();
        assertEquals("充值卡无效，订单" + (ordersBefore + 2) + "未支付", payAndReadAnswer(shadowOf(card).getNextStartedActivity()));
        Map<String, String> order = PayWebEndpoints.orders.get(ordersBefore + 1);
        assertEquals("G123", order.get("cardno"));
        assertEquals("unpaid", order.get("state"));

        PayPhoneDetailActivity phone = Robolectric.buildActivity(PayPhoneDetailActivity.class, picked(R.id.phone_pay)).setup().get();
        phone.findViewById(R.id.phone_type_rl).performClick();
        LoginTestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ViewGroup types = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.container);
        types.getChildAt(1).performClick();
        ((EditText) phone.findViewById(R.id.phone_account_et)).setText("P456");
        ((EditText) phone.findViewById(R.id.phone_pwd_et)).setText("secret");
        phone.findViewById(R.id.phone_money_30).performClick();
        phone.findViewById(R.id.btn_title2).performClick();
        assertEquals("充值卡无效，订单" + (ordersBefore + 3) + "未支付", payAndReadAnswer(shadowOf(phone).getNextStartedActivity()));
        order = PayWebEndpoints.orders.get(ordersBefore + 2);
        assertEquals("pay19", order.get("paytype"));
        assertEquals("2", order.get("wayid"));
        assertEquals("30", order.get("fee"));
    }

    /** Giant points buy coins on the point screen, through the pay command of the server. */
    @Test
    public void pointScreenRedeemsPoints() throws Exception {
        DuduNetServer.User pat = login("pat");
        DuduNetServer.getInstance().pay.points.put(pat.id, 1000L);
        PayPointDetailActivity points = Robolectric.buildActivity(PayPointDetailActivity.class, picked(R.id.point_pay)).setup().get();
        TextView left = (TextView) points.findViewById(R.id.point_tv);
        LoginTestApp.waitFor(() -> "1000点".equals(left.getText().toString()));
        points.findViewById(R.id.pay_money_1).performClick();
        points.findViewById(R.id.btn_title2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_normal_dialog_ok).performClick();
        LoginTestApp.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("恭喜您"));
        assertEquals("恭喜您，本次兑换成功点数：100，剩余点数：900。当前嘟币数：1.0", ShadowToast.getTextOfLatestToast());
        assertEquals(100, pat.coins);
    }

    /** WeChat pay: the order goes out through the WeChat SDK; WeChat's answer closes the pay screens only when paid. */
    @Test
    public void weChatAnswerClosesThePayScreensWhenPaid() throws Exception {
        login("wade");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature(new byte[] {1})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        int ordersBefore = PayWebEndpoints.orders.size();

        PayDetailActivity detail = Robolectric.buildActivity(PayDetailActivity.class, picked(R.id.weixin_pay)).setup().get();
        detail.findViewById(R.id.pay_money_50).performClick();
        detail.findViewById(R.id.btn_title2).performClick();
        PayConfirmActivity confirm = Robolectric.buildActivity(PayConfirmActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        confirm.findViewById(R.id.btn_pay).performClick();
        LoginTestApp.waitFor(() -> "请先启动微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wxpay", PayWebEndpoints.orders.get(ordersBefore).get("paytype"));

        weChatAnswers(confirm, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertFalse(confirm.isFinishing());
        weChatAnswers(confirm, BaseResp.ErrCode.ERR_OK);
        assertTrue(confirm.isFinishing() && detail.isFinishing());
    }

    /** JD bank pay: the order is taken (unpaid) and the screen stays on its gateway page until the page's return closes it. */
    @Test
    public void jdPayOrderStaysUnpaidUntilThePageReturns() throws Exception {
        login("jon");
        int ordersBefore = PayWebEndpoints.orders.size();
        FactoryUtil.getInstance().clearMap();
        FactoryUtil.getInstance().put("token", "t1");
        FactoryUtil.getInstance().put("fee", "30");

        JdPayWebActivity jd = Robolectric.buildActivity(JdPayWebActivity.class).setup().get();
        LoginTestApp.waitFor(() -> PayWebEndpoints.orders.size() > ordersBefore);
        LoginTestApp.idle(1000);
        Map<String, String> order = PayWebEndpoints.orders.get(ordersBefore);
        assertEquals("jdbank", order.get("paytype"));
        assertEquals("30", order.get("fee"));
        assertEquals("unpaid", order.get("state"));
        assertFalse(jd.isFinishing());
        WebView web = (WebView) jd.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "gampay://webalipay.gampay.example/?result=fail");
        assertTrue(jd.isFinishing());

        // an order the server refuses (no token) is answered without data: the screen says so and closes
        FactoryUtil.getInstance().put("token", "");
        JdPayWebActivity refused = Robolectric.buildActivity(JdPayWebActivity.class).setup().get();
        LoginTestApp.waitFor(() -> "请求返回失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(refused.isFinishing());
    }

    static DuduNetServer.User login(String account) throws Exception {
        LoginTestApp.start();
        DuduNetServer.User user = DuduNetServer.getInstance().addUser(account, "pw", account);
        LoginTestApp.loginAs(account, "pw");
        LoginTestApp.waitFor(() -> account.equals(UserModule.getInstance().getGiantAccount()));
        return user;
    }

    /** Taps a row of the pay-type screen; returns the detail screen it opens. */
    static Intent picked(int row) {
        PayTypeActivity types = Robolectric.buildActivity(PayTypeActivity.class).setup().get();
        types.findViewById(row).performClick();
        return shadowOf(types).getNextStartedActivity();
    }

    /** Confirms the order on PayConfirmActivity; returns the message of the task's answer. */
    static String payAndReadAnswer(Intent confirmIntent) throws Exception {
        ShadowAlertDialog.reset();
        PayConfirmActivity confirm = Robolectric.buildActivity(PayConfirmActivity.class, confirmIntent).setup().get();
        confirm.findViewById(R.id.btn_pay).performClick();
        LoginTestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Plays WeChat: sends a pay answer with the code to WXPayEntryActivity through the SDK's channel. */
    static void weChatAnswers(Activity from, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = from.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = b;
        MMessageActV2.send(from, args);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }
}
