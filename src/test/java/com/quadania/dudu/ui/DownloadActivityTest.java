package com.quadania.dudu.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.TestApp;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.down.service.NetroidService;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LegacyWebEndpoints;
import standin.WebStandIn;

/** A game's download page: its download button hands the APK's address to NetroidService, which fetches it and opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @Test
    public void thePagesDownloadButtonFetchesTheGameAndOpensTheInstaller() throws Exception {
        WebStandIn.start();
        byte[] apk = new byte[64 * 1024];
        new Random(3).nextBytes(apk);
        LegacyWebEndpoints.publishFile("/games/garden.apk", apk);
        Environment.getExternalStorageDirectory().mkdirs();
        Intent open = new Intent().putExtra("page", "http://web.example/games/garden.html")
                .putExtra("title", "开心花园").putExtra("game", "garden");
        DownloadActivity page = Robolectric.buildActivity(DownloadActivity.class, open).setup().get();
        assertEquals("开心花园", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.webview_id);
        assertEquals("http://web.example/games/garden.html", shadowOf(web).getLastLoadedUrl());

        // the page's script calls the app's bridge, as its download button does
        ((DownloadActivity.nativeJSInterface) shadowOf(web).getJavascriptInterface("AndroidFunction"))
                .StartDownloadApk("http://static.example/games/garden.apk");
        assertEquals("http://static.example/games/garden.apk", DuduSharePreferences.getDownloadUrl());
        Intent download = shadowOf(page).getNextStartedService();
        NetroidService service = Robolectric.buildService(NetroidService.class, download).create().startCommand(0, 1).get();
        Intent[] install = new Intent[1];
        TestApp.waitFor(() -> (install[0] = shadowOf(service).getNextStartedActivity()) != null);

        File file = new File(Environment.getExternalStorageDirectory(), "quadania/garden.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(Uri.fromFile(file), install[0].getData());
        // done: nothing left to resume
        assertNull(DuduSharePreferences.getDownloadUrl());
    }
}
