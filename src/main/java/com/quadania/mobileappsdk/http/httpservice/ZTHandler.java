/*
 * Runs Runnables either on the main thread or on a newly started named HandlerThread, chosen
 * through getMain or getSub. Every execute call asks buildExecutor for a new executor. In the
 * sub-thread variant this starts a new thread for each task, and that task quits its thread once
 * it has run. getMain and getSub each cache one handler in a static field under the class lock,
 * and getSub replaces its cached handler whenever the name differs.
 */
package com.quadania.mobileappsdk.http.httpservice;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;

/** 任务调度器 */
public class ZTHandler {
    public Executor buildExecutor() {
        return null;
    }

    public static synchronized ZTHandler getMain() {
        if (mainZTHandler == null) {
            mainZTHandler = new MainZTHandler();
        }
        return mainZTHandler;
    }

    public static synchronized ZTHandler getSub(String threadName) {
        // Only the most recent name is cached, so alternating between two names builds a new
        // handler on every call.
        if (subThreadZTHandler == null || !subThreadZTHandler.subThreadName.equals(threadName)) {
            subThreadZTHandler = new SubThreadZTHandler(threadName);
        }
        return subThreadZTHandler;
    }

    /**
     * The executor is built again on every call rather than stored.
     */
    public void execute(Runnable command) {
        buildExecutor().execute(command);
    }

    static class SubThreadZTHandler extends ZTHandler {
        private String subThreadName;

        public SubThreadZTHandler(String name) {
            this.subThreadName = name;
        }

        @Override
        public Executor buildExecutor() {
            // A new thread for each call, which lives until its one posted task finishes.
            final HandlerThread subThread = new HandlerThread(subThreadName);
            subThread.start();
            return new SubThreadExecutor(subThread);
        }

        class SubThreadExecutor implements Executor {

            private HandlerThread mSubThread;
            private Handler mHandler;

            public SubThreadExecutor(HandlerThread subThread) {
                this.mSubThread = subThread;
                // getLooper blocks until the started thread has created its looper, which is why
                // start() must run before this constructor.
                mHandler = new Handler(mSubThread.getLooper());
            }

            @Override
            public void execute(Runnable command) {
                // The wrapper quits the thread after this single task, so threads do not pile up
                // across calls.
                Runnable r = new AutoExitRunnable(mSubThread, command);
                mHandler.post(r);
            }
        }
    }

    static class MainZTHandler extends ZTHandler {
        @Override
        public Executor buildExecutor() {
            return new MainThreadExecutor();
        }

        static class MainThreadExecutor implements Executor {
            private final Handler mHandler =
                    new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                mHandler.post(command);
            }
        }
    }

    private class AutoExitRunnable implements Runnable {
        private Runnable runnable;
        private HandlerThread subThread;

        public AutoExitRunnable(HandlerThread subThread, Runnable runnable) {
            this.runnable = runnable;
            this.subThread = subThread;
        }

        @Override
        public void run() {
            this.runnable.run();
            // quit discards any other messages still queued on this thread's looper, so only the
            // one wrapped task is expected to run here.
            subThread.quit();
        }
    }

    private static MainZTHandler mainZTHandler;
    private static SubThreadZTHandler subThreadZTHandler;

}
