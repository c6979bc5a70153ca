package com.quadania.dudu.app;

import static org.junit.Assert.assertTrue;

import com.quadania.dudu.TestApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CoreWebEndpoints;
import standin.StatsWebEndpoints;

/** The debug log upload Logmon starts with the app, and the key-event counts it sends. */
@RunWith(RobolectricTestRunner.class)
public class LogmonTest {

    @Test
    public void aLogTheServerNeverConfirmedGoesUpAtTheNextStartAndIsThenDropped() throws Exception {
        // the last run's upload got no answer: its packed log is still in the cache
        String line = "{\"time\":1765700000,\"uid\":0,\"function\":\"MainActivity.autoDismissRunnable.run\","
                + "\"event\":\"进入频道失败,可能是网络异常,请稍后重试\"}";
        File gz = new File(RuntimeEnvironment.getApplication().getCacheDir(), "event.log.gz");
        try (Writer w = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(gz)), StandardCharsets.UTF_8)) {
            w.write(line + "\n");
        }

        TestApp.fresh();
        TestApp.toMain();
        TestApp.waitFor(() -> !gz.exists());
        assertTrue(CoreWebEndpoints.uploadedLogs.toString(), CoreWebEndpoints.uploadedLogs.contains(line));
    }

    @Test
    public void aKeyEventIsCountedByTheServer() throws Exception {
        TestApp.fresh();
        TestApp.toMain();
        // as the recorder counts a started push
        Logmon.onKEvent("开始推流", 10001, 10001);
        TestApp.waitFor(() -> StatsWebEndpoints.counts.containsKey("开始推流"));
        assertTrue(StatsWebEndpoints.counts.get("开始推流").get(0).contains("\"channelid\":10001"));
    }
}
