package giant.datasdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;

import com.quadania.dudu.TestApp;
import com.quadania.mobileappsdk.datasdk.api.GADCSDKConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import giant.datasdk.data.GADCWrappedData;
import giant.datasdk.internal.scheduler.Job;
import giant.datasdk.internal.scheduler.JobSchedulerService;
import giant.datasdk.internal.scheduler.JobType;
import giant.datasdk.internal.scheduler.WrapScheduler;
import standin.StatsWebEndpoints;
import standin.WebStandIn;

/** Events are stored, then the SDK's timer uploads them to the data server (the web stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GADCSDKApiTest {
    private final List<String> uploads = StatsWebEndpoints.dataUploads;
    private GADCSDKApi api;

    @Before
    public void setUp() throws Exception {
        newProcess();
        WebStandIn.start();
        uploads.clear();
        System.setProperty("gadc.server.url", StatsWebEndpoints.DATA_URL);
        Application app = RuntimeEnvironment.getApplication();
        api = GADCSDKApi.instance(app);
        api.init("5202", "1", new GADCSDKConfig().setTriggerTime(60).setShouldUploadBaseData(false));
    }

    /** The SDK keeps one instance per process; each test is a new app here. */
    private static void newProcess() throws Exception {
        for (Object[] f : new Object[][]{{GADCSDKApi.class, "sInstance"}, {WrapScheduler.class, "wapScheduler"},
                {GADCWrappedData.class, "wrappedData"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("gadc.server.url");
    }

    /** After a while for the upload: how many the server took. */
    private int taken() throws InterruptedException {
        Thread.sleep(300);
        return uploads.size();
    }

    private void timer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @Test
    public void storedEventsAreUploadedByTheTimer() throws Exception {
        api.event("pt.pay", "{\"fee\":5000}", 0, false);
        assertEquals(0, taken());

        timer();
        TestApp.waitFor(() -> uploads.size() == 1);
        assertTrue(uploads.get(0).contains("\"eventkey\":\"pt.pay\""));
        assertTrue(uploads.get(0).contains("\"appid\":\"5202\""));
    }

    @Test
    public void goingToTheBackgroundUploadsAtOnce() throws Exception {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        api.event("pt.share", "ok", 0, false);
        assertEquals(0, taken());
        screen.pause().stop();
        TestApp.waitFor(() -> uploads.size() == 1);
        assertTrue(uploads.get(0).contains("\"eventkey\":\"pt.share\""));
    }

    @Test
    public void refusedUploadIsSentAgainNextTime() throws Exception {
        StatsWebEndpoints.dataRefusals.set(1);
        api.event("pt.login", "ok", 0, false);
        timer();
        TestApp.waitFor(() -> StatsWebEndpoints.dataRefusals.get() == 0);
        assertEquals(0, taken());
        timer();
        TestApp.waitFor(() -> uploads.size() == 1);
        assertTrue(uploads.get(0).contains("\"eventkey\":\"pt.login\""));
        // taken by the server: nothing left to send
        timer();
        assertEquals(1, taken());
    }

    @Test
    public void startedOnAThreadWithoutLooperTheTimerStillUploads() throws Exception {
        newProcess();
        Thread worker = new Thread(() -> GADCSDKApi.instance(RuntimeEnvironment.getApplication())
                .init("5202", "1", new GADCSDKConfig().setTriggerTime(60).setShouldUploadBaseData(false)));
        worker.start();
        worker.join();
        GADCSDKApi.instance(RuntimeEnvironment.getApplication()).event("pt.gift", "ok", 0, false);
        // only the clock moves: the main looper (with the timer of setUp's start) stays idle
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        for (int i = 0; i < 500 && uploads.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, uploads.size());
        assertTrue(uploads.get(0).contains("\"eventkey\":\"pt.gift\""));
    }

    /** A JobScheduler-backed job runs twice: the first run leaves it going, the second meets its end. */
    @Test
    public void aPlatformJobFinishesEachRunAndIsCancelledWhenItsEndIsMet() {
        Application app = RuntimeEnvironment.getApplication();
        final AtomicInteger runs = new AtomicInteger();
        WrapScheduler scheduler = WrapScheduler.getInstance(app);
        assertTrue(scheduler.addJob(new Job(77, JobType.JOB_TYPE_JOBSCHEDULER, 15 * 60 * 1000L, false,
                (context, job) -> runs.incrementAndGet(), job -> runs.get() >= 2)));
        JobScheduler platform = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1, platform.getAllPendingJobs().size());

        JobSchedulerService first = Robolectric.setupService(JobSchedulerService.class);
        first.onStartJob(params(77));
        assertEquals(1, runs.get());
        // the run's work is done, so the platform is told so; the job stays for its next period
        assertTrue(shadowOf(first).getIsJobFinished());
        assertEquals(1, platform.getAllPendingJobs().size());

        JobSchedulerService second = Robolectric.setupService(JobSchedulerService.class);
        assertFalse(second.onStartJob(params(77)));
        assertEquals(2, runs.get());
        assertTrue(platform.getAllPendingJobs().isEmpty());
        assertNull(scheduler.get(77));
    }

    private static JobParameters params(int jobId) {
        return new JobParameters(null, null, jobId, null, null, null, 0, false, false, false, null, null, null);
    }
}
