package com.quadania.dudu.core;

import static com.quadania.dudu.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.dudu.TestApp;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.StartActivity;
import com.quadania.dudu.ui.test.EngineerActivity;
import com.quadania.newdudu.manager.user.CurrentUserInfo;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.WebStandIn;
import standin.dudunet.DuduNetServer;

@RunWith(RobolectricTestRunner.class)
public class DuduServiceTest {

    Application app;
    ActivityController<MainActivity> main;
    ServiceController<DuduService> service;

    @Before
    public void startTheApp() throws Exception {
        WebStandIn.start();
        DuduNetServer.reset();
        TestApp.newProcess();
        DuduSharePreferences.setShowPolicy(1);
        app = RuntimeEnvironment.getApplication();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(1500);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (DuduService.class.getName().equals(started.getComponent().getClassName())) {
                service = Robolectric.buildService(DuduService.class, started).create().startCommand(0, 1);
            }
        }
        long end = System.currentTimeMillis() + 30000;
        while (!CurrentUserInfo.isLogin() && System.currentTimeMillis() < end) {
            idle(50);
            Thread.sleep(10);
        }
    }

    @Test
    public void aTimedKickFromTheServerShowsItsMessageOnTheMainScreen() {
        JsonObject kick = new JsonObject();
        kick.addProperty("OperatorId", 7);
        kick.addProperty("UserId", CurrentUserInfo.getUID());
        kick.addProperty("ValidSeconds", 30);
        DuduNetServer.getInstance().notify(103, 101, kick);
        idle(100);

        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("com.quadania.dudu.action.CHANNEL_KICK", toMain.getAction());
        main.newIntent(toMain);
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您被踢出了频道，30秒内无法进入频道."));
    }

    @Test
    public void theDialerSecretCodeOpensEngineerMode() {
        app.sendBroadcast(new Intent("android.provider.Telephony.SECRET_CODE",
                Uri.parse("android_secret_code://12345678987654321")));
        idle(100);
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals("android.provider.Telephony.SECRET_CODE", again.getAction());
        service.withIntent(again).startCommand(0, 2);
        assertEquals(EngineerActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

}
