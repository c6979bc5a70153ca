package com.quadania.dudu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.protobuf.ProtoCallbackList;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.StartActivity;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.UserManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.Disposable;

import standin.WebStandIn;
import standin.dudunet.DuduNetServer;

/** The tests' start-up: a fresh session on the stand-ins, then the app from its launcher to the main screen. */
public final class TestApp {

    private TestApp() {
    }

    /** Work the app handed to the main thread's scheduler that has not run yet. */
    private static final Set<Runnable> mainQueued = ConcurrentHashMap.newKeySet();

    static {
        // The bus's subscribers live for the whole JVM; each hands its events to the main thread
        // through observeOn, which schedules one drain at a time. A drain still queued when a test
        // ends is dropped with the looper's messages, and that subscriber would never hear of its
        // event type again: newProcess() posts such drains anew.
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = main.createWorker();
                return new Worker() {
                    @Override
                    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        Runnable once = new Runnable() {
                            @Override
                            public void run() {
                                if (mainQueued.remove(this)) {
                                    run.run();
                                }
                            }
                        };
                        mainQueued.add(once);
                        return worker.schedule(once, delay, unit);
                    }

                    @Override
                    public void dispose() {
                        worker.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        });
    }

    /** Web stand-in up, a new DuDuNet stand-in, consent given, no session left by an earlier test of this JVM. */
    public static DuduNetServer fresh() throws Exception {
        WebStandIn.start();
        DuduNetServer.reset();
        DuduSharePreferences.setShowPolicy(1);
        newProcess();
        return DuduNetServer.getInstance();
    }

    /**
     * The login state and the live socket's pending requests the app keeps in statics start over, as
     * in a new process: an earlier test's answer still on its main looper, which Robolectric drops,
     * would leave a login pending forever, or a request waiting that takes the next answer of its type;
     * the bus's deliveries to the main thread that were dropped so are posted again.
     */
    public static void newProcess() throws Exception {
        // the earlier test's dropped deliveries land first, so that what they set starts over too
        for (Runnable dropped : mainQueued) {
            new Handler(Looper.getMainLooper()).post(dropped);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Object login = UserManager.getInstance().getLoginComponent();
        for (String flag : new String[]{"isLogin", "isLoggingIn"}) {
            Field f = login.getClass().getDeclaredField(flag);
            f.setAccessible(true);
            f.setBoolean(login, false);
        }
        Field pending = ProtoCallbackList.class.getDeclaredField("list");
        pending.setAccessible(true);
        ((List<?>) pending.get(ProtoCallbackList.getInstance())).clear();
    }

    /**
     * StartActivity, then MainActivity with the intent the start-up sends; returns once the
     * start-up's auto-login (the server's saved account, else a guest) is answered.
     */
    public static ActivityController<MainActivity> toMain() throws Exception {
        ActivityController<MainActivity> main = launch();
        waitFor(() -> CurrentUserInfo.isLogin());
        return main;
    }

    /** StartActivity, then MainActivity with the intent the start-up sends, not waiting for the login. */
    public static ActivityController<MainActivity> launch() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(1500);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
    }

    /** Creates and starts the service of this type the start-up asked for (Robolectric runs none by itself). */
    public static <T extends Service> ServiceController<T> startedService(Class<T> type) {
        Intent asked;
        while ((asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (type.getName().equals(asked.getComponent().getClassName())) {
                return Robolectric.buildService(type, asked).create().startCommand(0, 1);
            }
        }
        throw new AssertionError(type.getName() + " was not started");
    }

    /** Runs the main looper and gives the app's threads time, in bounded tries, until done holds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Robolectric's clock stands still while the looper is paused: count tries
        boolean ok = done.call();
        for (int i = 0; i < 1500 && !ok; i++) {
            idle(20);
            Thread.sleep(10);
            ok = done.call();
        }
        assertTrue(ok);
    }

    /**
     * Serves the server list (productlist.xml, on every host) with an update entry naming the stand-in while
     * start runs and until done holds, then serves it as before; returns the update address that imsetup.ini
     * then holds, read as the app reads it (Cpp2Java.GetPrivateProfileString).
     */
    public static String updateAddressWritten(Runnable start, Callable<Boolean> done) throws Exception {
        String path = "/autopatchimsrvlist/productlist.xml";
        byte[] served;
        try (InputStream in = new URL("http://update.example" + path).openStream()) {
            served = in.readAllBytes();
        }
        String list = new String(served, StandardCharsets.UTF_8)
                .replace("</product>", "<updateip addr=\"" + WebStandIn.address() + "\"/></product>");
        WebStandIn.register(path, req -> WebStandIn.Response.text(list, "text/xml"));
        try {
            start.run();
            waitFor(done);
            Properties read = new Properties();
            try (InputStream in = new FileInputStream("data/data/com.quadania.dudu/files/imsetup.ini")) {
                read.load(in);
            }
            return read.getProperty("[update]updateip");
        } finally {
            WebStandIn.register(path, req -> new WebStandIn.Response(200, "text/xml; charset=utf-8", served));
        }
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a word as a person would: a touch on the middle of the shown text, which must lie inside the window of root (its decor view). */
    public static void tapText(View root, String text) {
        idle(100); // the window lays out what changed
        View shown = shownText(root, text);
        assertTrue("\"" + text + "\" is not shown", shown != null);
        Rect r = new Rect();
        assertTrue("\"" + text + "\" lies outside the window", shown.getGlobalVisibleRect(r) && r.height() == shown.getHeight());
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        idle(100);
    }

    /** The shown TextView under v whose text is text, or null. */
    static View shownText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
