package com.quadania.dudu.down.toolbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadania.dudu.down.netroid.Listener;
import com.quadania.dudu.down.netroid.NetroidError;
import com.quadania.dudu.down.netroid.ServerError;
import com.quadania.dudu.down.netroid.netroid.Netroid;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.liushui.mycommons.android.McApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.LegacyWebEndpoints;
import standin.WebStandIn;

/** NetroidService's queue (one download at a time): a failed download ends with its error and the next one still runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = McApplication.class)
public class FileDownloaderTest {

    final StringBuilder events = new StringBuilder();

    Listener<Void> record(final String name) {
        return new Listener<Void>() {
            @Override
            public void onSuccess(Void v) {
                events.append(name).append(" ok;");
            }

            @Override
            public void onError(NetroidError e) {
                events.append(name).append(e instanceof ServerError ? " " + e.networkResponse.statusCode : " " + e).append(';');
            }
        };
    }

    @Test
    public void aFailedDownloadEndsWithItsErrorAndTheNextQueuedOneRuns() throws Exception {
        WebStandIn.start();
        byte[] game = "second game".getBytes("UTF-8");
        LegacyWebEndpoints.publishFile("/games/second.apk", game);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        FileDownloader downloader = new FileDownloader(Netroid.newRequestQueue(RuntimeEnvironment.getApplication(), null), 1);

        downloader.add(new File(dir, "first.apk").getPath(), "http://static.example/games/first.apk", record("first"));
        FileDownloader.DownloadController second = downloader.add(new File(dir, "second.apk").getPath(),
                "http://static.example/games/second.apk", record("second"));
        assertEquals(FileDownloader.DownloadController.STATUS_WAITING, second.getStatus());
        long end = System.currentTimeMillis() + 30000;
        while (!events.toString().contains("second") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("first 404;second ok;", events.toString());
        assertFalse(new File(dir, "first.apk").exists());
        assertTrue(second.getStatus() == FileDownloader.DownloadController.STATUS_SUCCESS);
        assertArrayEquals(game, Files.readAllBytes(new File(dir, "second.apk").toPath()));
    }
}
