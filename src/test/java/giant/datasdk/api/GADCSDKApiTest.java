package giant.datasdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.quadania.mobileappsdk.datasdk.api.GADCSDKConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipInputStream;

import giant.datasdk.data.GADCWrappedData;
import giant.datasdk.internal.scheduler.WrapScheduler;

/** Events are stored, then the SDK's timer uploads them to the data server (a local one here). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GADCSDKApiTest {
    private HttpServer server;
    private final BlockingQueue<byte[]> uploads = new LinkedBlockingQueue<>();
    private final AtomicInteger answer = new AtomicInteger(200);
    private GADCSDKApi api;

    @Before
    public void setUp() throws Exception {
        // the SDK keeps one instance per process; each test is a new app here
        for (Object[] f : new Object[][]{{GADCSDKApi.class, "sInstance"}, {WrapScheduler.class, "wapScheduler"},
                {GADCWrappedData.class, "wrappedData"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gadc/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                int status = answer.get();
                byte[] body = readAll(ex.getRequestBody());
                ex.getResponseHeaders().add("Connection", "close");
                ex.sendResponseHeaders(status, -1);
                ex.close();
                uploads.add(body);
            }
        });
        server.start();
        System.setProperty("gadc.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/gadc/upload");
        Application app = RuntimeEnvironment.getApplication();
        api = GADCSDKApi.instance(app);
        api.init("5202", "1", new GADCSDKConfig().setTriggerTime(60).setShouldUploadBaseData(false));
    }

    @After
    public void tearDown() {
        System.clearProperty("gadc.server.url");
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String unzip(byte[] zip) throws Exception {
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        assertNotNull(in.getNextEntry());
        return new String(readAll(in), "UTF-8");
    }

    private byte[] nextTimerUpload(int waitSeconds) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        return uploads.poll(waitSeconds, TimeUnit.SECONDS);
    }

    @Test
    public void storedEventsAreUploadedByTheTimer() throws Exception {
        api.event("pt.pay", "{\"fee\":5000}", 0, false);
        assertNull(uploads.poll(300, TimeUnit.MILLISECONDS));

        String records = unzip(nextTimerUpload(10));
        assertTrue(records.contains("\"eventkey\":\"pt.pay\""));
        assertTrue(records.contains("\"appid\":\"5202\""));
    }

    @Test
    public void goingToTheBackgroundUploadsAtOnce() throws Exception {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        api.event("pt.share", "ok", 0, false);
        assertNull(uploads.poll(300, TimeUnit.MILLISECONDS));
        screen.pause().stop();
        assertTrue(unzip(uploads.poll(10, TimeUnit.SECONDS)).contains("\"eventkey\":\"pt.share\""));
    }

    @Test
    public void refusedUploadIsSentAgainNextTime() throws Exception {
        answer.set(500);
        api.event("pt.login", "ok", 0, false);
        String first = unzip(nextTimerUpload(10));
        answer.set(200);
        assertEquals(first, unzip(nextTimerUpload(10)));
        // taken by the server: nothing left to send
        assertNull(nextTimerUpload(1));
    }
}
