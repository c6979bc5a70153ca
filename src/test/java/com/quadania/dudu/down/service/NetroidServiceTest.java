package com.quadania.dudu.down.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.quadania.dudu.core.data.DuduSharePreferences;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LegacyWebEndpoints;
import standin.WebStandIn;

/** A game download: NetroidService fetches the APK the web server serves through the Netroid queue, then opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class NetroidServiceTest {

    @Test
    public void downloadsTheServedApkAndOpensTheInstaller() throws Exception {
        WebStandIn.start();
        byte[] apk = new byte[200 * 1024];
        new Random(7).nextBytes(apk);
        LegacyWebEndpoints.publishFile("/games/racing.apk", apk);
        Environment.getExternalStorageDirectory().mkdirs();
        Intent start = new Intent().putExtra("url", "http://static.example/games/racing.apk").putExtra("game", "racing");

        NetroidService service = Robolectric.buildService(NetroidService.class, start).create().startCommand(0, 1).get();
        Intent install = installerOpenedBy(service);

        File file = new File(Environment.getExternalStorageDirectory(), "quadania/racing.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(Uri.fromFile(file), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(DuduSharePreferences.getDownloadStatus());
    }

    /** A download left unfinished is taken up again from the saved address when the service starts without one. */
    @Test
    public void resumesTheSavedDownloadWhenStartedWithoutAnAddress() throws Exception {
        WebStandIn.start();
        byte[] apk = new byte[64 * 1024];
        new Random(5).nextBytes(apk);
        LegacyWebEndpoints.publishFile("/games/chess.apk", apk);
        Environment.getExternalStorageDirectory().mkdirs();
        DuduSharePreferences.saveDownloadUrl("http://static.example/games/chess.apk");

        NetroidService service = Robolectric.buildService(NetroidService.class, new Intent()).create().startCommand(0, 1).get();
        Intent install = installerOpenedBy(service);

        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "quadania/chess.apk")), install.getData());
    }

    /** The installer intent the service starts once its download is done, or null after 30 s. */
    private static Intent installerOpenedBy(NetroidService service) throws InterruptedException {
        Intent install = null;
        long end = System.currentTimeMillis() + 30000;
        while (install == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(service).getNextStartedActivity();
            Thread.sleep(10);
        }
        return install;
    }
}
