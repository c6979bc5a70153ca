package com.quadania.dudu.down;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadania.dudu.down.netroid.Listener;
import com.quadania.dudu.down.netroid.NetroidError;
import com.quadania.dudu.down.netroid.netroid.Netroid;
import com.quadania.dudu.down.toolbox.FileDownloader;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.liushui.mycommons.android.McApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.LegacyWebEndpoints;
import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = McApplication.class)
public class NetroidScratchTest {
    @Test
    public void download() throws Exception {
        WebStandIn.start();
        byte[] data = new byte[300000];
        new Random(1).nextBytes(data);
        LegacyWebEndpoints.publishFile("/game/car.apk", data);
        FileDownloader d = new FileDownloader(Netroid.newRequestQueue(RuntimeEnvironment.getApplication(), null), 1);
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car.apk");
        final StringBuilder log = new StringBuilder();
        d.add(out.getPath(), "http://static.example/game/car.apk", new Listener<Void>() {
            public void onSuccess(Void v) { log.append("ok"); }
            public void onError(NetroidError e) { log.append("err " + e); e.printStackTrace(); }
            public void onProgressChange(long a, long b) { if (b == a) log.append("p" + a + ";"); }
            public void onFinish() { log.append(" fin"); }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!log.toString().contains("fin") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("LOG " + log);
        assertArrayEquals(data, Files.readAllBytes(out.toPath()));
    }
}
