package com.quadania.mobileappsdk.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.mobileappsdk.SdkGame;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.IZTLibBaseExtend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A policy link opens the SDK's web screen on the policy page of this channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZTBaseWebActivityTest {
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void privacyPolicyOpensInTheWebScreen() {
        Activity game = SdkGame.start((type, errcode, extinfo) -> { });
        IZTLibBaseExtend.openPrivacyPolicy(null);

        Intent intent = shadowOf(game).getNextStartedActivity();
        ZTBaseWebActivity page = Robolectric.buildActivity(ZTBaseWebActivity.class, intent).setup().get();
        String url = "https://h5.sdk.example/policy/privacy.html?channel_id=1";
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());

        // the page itself fails to load: the retry page replaces it
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "offline", url);
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, url);
        assertEquals(View.GONE, page.webView.getVisibility());
    }
}
