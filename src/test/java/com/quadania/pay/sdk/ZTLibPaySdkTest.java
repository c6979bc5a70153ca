package com.quadania.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.mobileappsdk.SdkGame;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evvenia.gup.payment.ui.WebPayActivity;
import com.evvenia.gup.payment.utils.ConstantsUtil;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ZTPayInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The recharge screen's pay call: SDK → pay page → the page's answer → the game's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZTLibPaySdkTest {
    private final List<int[]> results = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        game = SdkGame.start((type, errcode, extinfo) -> {
            results.add(new int[]{type, errcode});
        });
    }

    /** Pays 50 yuan as PayNumberActivity.doPay does; returns the opened pay page. */
    private ActivityController<WebPayActivity> pay() {
        ZTPayInfo info = new ZTPayInfo();
        info.setAmount(50 * 100);
        info.setProductId("1");
        info.setProductName("嘟币");
        info.setMoneyName("嘟币");
        info.setExtra("duduid=42&system=android");
        info.setOpenid("1-42");
        info.setZoneId("1");
        info.setGameId("5202");
        info.setChannelId("1");
        IZTLibBase.getInstance().payQuadaNia(info);
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(WebPayActivity.class, page).setup();
    }

    private static WebView webViewOf(View v) {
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

    private int lastPayResult() {
        shadowOf(Looper.getMainLooper()).idle();
        int[] last = results.get(results.size() - 1);
        assertEquals(3, last[0]);
        return last[1];
    }

    @Test
    public void payPageAnswerReachesTheGame() {
        assertEquals(8, results.get(0)[0]);
        ActivityController<WebPayActivity> page = pay();
        WebView web = webViewOf(page.get().getWindow().getDecorView());
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("pay-sdk.example", url.getHost());
        assertEquals("5000", url.getQueryParameter("fee"));
        assertEquals("5202", url.getQueryParameter("appid"));
        assertEquals("1-42", url.getQueryParameter("uid"));
        assertEquals(32, url.getQueryParameter("sign").length());

        // the page leaves through its exit address with a success result (set by this test)
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "pay://exit.gamepay.example/?result=success&order_id=A100");
        assertEquals(0, lastPayResult());
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void leavingThePageWithoutAnAnswerIsNotPaid() {
        ActivityController<WebPayActivity> page = pay();
        page.get().onBackPressed();
        assertNotEquals(0, lastPayResult());
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void pageWaitingForConfirmationIsReportedAsNotDone() {
        ActivityController<WebPayActivity> page = pay();
        WebView web = webViewOf(page.get().getWindow().getDecorView());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pay://exit.gamepay.example/?result=check");
        assertEquals(1, lastPayResult());
        // a later close of the page sends nothing more
        int count = results.size();
        page.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, results.size());
    }
}
