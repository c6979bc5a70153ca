package com.quadania.dudu.ui;

import static com.quadania.dudu.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadania.dudu.TestApp;
import com.quadania.dudu.core.DuduService;
import com.quadania.dudu.core.ImService;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.WebStandIn;
import standin.dudunet.DuduNetServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    File ini = new File("data/data/com.quadania.dudu/files/imsetup.ini");

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        DuduNetServer.reset();
        TestApp.newProcess();
        ini.delete();
    }

    @After
    public void tearDown() {
        // the app writes data/data/<package>/files relative to the working directory, as on a phone
        for (File f = ini; f != null && f.getPath().startsWith("data"); f = f.getParentFile()) {
            f.delete();
        }
    }

    @Test
    public void firstStartAsksForConsentThenStartsTheAppAndLogsInTheSavedAccount() throws Exception {
        DuduNetServer server = DuduNetServer.getInstance();
        DuduNetServer.User dora = server.addUser("dora", "pw", "Dora");
        server.savedAccounts.add(dora);

        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        idle(200);
        PopupWindow policy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(policy);
        assertTrue(policy.isShowing());
        TextView content = policy.getContentView().findViewById(com.quadania.dudu.R.id.text_content);
        assertTrue(content.getText().toString().contains("用户协议"));

        // agreeing without ticking the box asks once more
        policy.getContentView().findViewById(com.quadania.dudu.R.id.btn_agree).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(policy.isShowing());

        ((CheckBox) policy.getContentView().findViewById(com.quadania.dudu.R.id.check)).setChecked(true);
        policy.getContentView().findViewById(com.quadania.dudu.R.id.btn_agree).performClick();
        assertEquals(1, DuduSharePreferences.getShowPolicy());
        idle(1500);

        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.get().isFinishing());
        List<String> services = new ArrayList<>();
        Intent s;
        while ((s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            services.add(s.getComponent().getClassName());
        }
        assertTrue(services.toString(), services.contains(DuduService.class.getName()));
        assertTrue(services.toString(), services.contains(ImService.class.getName()));

        TestApp.waitFor(() -> ini.exists() && CurrentUserInfo.checkLogin());
        String lines = new String(Files.readAllBytes(ini.toPath()), StandardCharsets.UTF_8);
        assertTrue(lines, lines.contains("[Server]FLServerAddressTelecom=" + WebStandIn.address()));
        assertTrue(lines, lines.contains("[Server]IDLoginPortTelecom=9002"));
        assertTrue(lines, lines.contains("[Server]verifyPortTelecom=9003"));
        assertEquals(dora.id, CurrentUserInfo.getUID());
        assertTrue(CurrentUserInfo.checkLogin());
    }

    @Test
    public void secondStartSkipsTheConsent() throws Exception {
        DuduSharePreferences.setShowPolicy(1);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        idle(1500);
        TestApp.waitFor(() -> CurrentUserInfo.isLogin());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(MainActivity.class.getName(),
                shadowOf(start.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServersUpdateEntryIsWrittenInPlaceOfTheBuiltInOne() throws Exception {
        DuduSharePreferences.setShowPolicy(1);
        assertEquals(WebStandIn.address(), TestApp.updateAddressWritten(() -> {
            Robolectric.buildActivity(StartActivity.class).setup();
            idle(1500);
        }, () -> ini.length() > 0 && CurrentUserInfo.isLogin()));
    }

}
