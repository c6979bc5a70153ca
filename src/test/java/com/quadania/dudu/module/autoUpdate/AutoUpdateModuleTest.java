package com.quadania.dudu.module.autoUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadania.dudu.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.LegacyWebEndpoints;
import standin.WebStandIn;

/** The update check: the update server's (encrypted) version answer against the app's 3.0.5 decides whether "发现新版本" shows. */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateModuleTest {

    Activity activity;

    @Before
    public void setUp() {
        WebStandIn.start();
        LegacyWebEndpoints.publishFile("/dudu_new.apk", new byte[4096]);
        // a new process: nothing loaded yet
        ReflectionHelpers.setStaticField(UpdateBeanLoader.class, "instance", null);
        activity = Robolectric.setupActivity(Activity.class);
    }

    /** Runs the check, taps "我知道了" on the youth-mode notice that comes first, returns the dialog shown last. */
    Dialog check(String releasedVersion) throws Exception {
        LegacyWebEndpoints.release(releasedVersion, "/dudu_new.apk", "修复已知问题");
        new AutoUpdateModule(activity).startWithMode(AutoUpdateModule.QUADANIA_UPDATE_MODE, true);
        Fragment youth = null;
        long end = System.currentTimeMillis() + 30000;
        while (youth == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            youth = activity.getFragmentManager().findFragmentByTag("ExchangeIntegralDialog");
            Thread.sleep(10);
        }
        youth.getView().findViewById(R.id.btn_youth_know).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        Dialog dialog = check("v3.0.6");

        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.tv_dialog_normal_title)).getText().toString());
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.layout_dialog_multi_msg_container);
        TextView first = (TextView) rows.getChildAt(0);
        assertEquals("最新版本：v3.0.6", first.getText().toString());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.btn_normal_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        long id = AutoUpdateModule.autoUpdateDownloadReceiver.enqueueId;
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals("http://update.example/dudu_new.apk", request.getUri().toString());

        // the system downloader's part: fetch the file to the request's destination, announce it
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, new File(request.getDestination().getPath()).toPath());
        }
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void sameVersionShowsNoUpdate() throws Exception {
        Dialog dialog = check("v3.0.5");

        assertNull(dialog.findViewById(R.id.tv_dialog_normal_title));
        assertEquals("无更新", ShadowToast.getTextOfLatestToast());
    }
}
