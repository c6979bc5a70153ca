/*
 * Runs Runnables either on the main thread or on a named background thread, through cached handler
 * objects. getMain keeps one shared main handler. getSub keeps one sub handler and replaces it
 * whenever a different thread name is asked for. execute asks the subclass's buildExecutor for a
 * new Executor on every call. For the sub handler this starts a new HandlerThread per task, and
 * that thread quits itself once the task has run.
 */
package giant.datasdk.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 线程处理类
 */

public class GADCThreadHandler {

    private static MainZTHandler mainZTHandler;

    private static SubThreadZTHandler subThreadZTHandler;

    public synchronized static GADCThreadHandler getMain() {
        if (mainZTHandler == null) {
            mainZTHandler = new MainZTHandler();
        }
        return mainZTHandler;
    }

    public synchronized static GADCThreadHandler getSub(String threadName) {
        // Names are compared, so alternating between two names creates a new handler on each
        // switch.
        if (subThreadZTHandler == null || !subThreadZTHandler.subThreadName.equals(threadName)) {
            subThreadZTHandler = new SubThreadZTHandler(threadName);
        }
        return subThreadZTHandler;
    }

    public void execute(Runnable runnable) {
        buildExecutor().execute(runnable);
    }

    public Executor buildExecutor() {
        // The subclasses override this, and only they supply a working executor.
        return null;
    }

    static class MainZTHandler extends GADCThreadHandler {

        @Override
        public Executor buildExecutor() {
            return new MainThreadExecutor();
        }

        static class MainThreadExecutor implements Executor {
            /**
             * Commands posted here run one after another on the UI thread's looper.
             */
            private final Handler mHandler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                mHandler.post(command);
            }
        }
    }

    static class SubThreadZTHandler extends GADCThreadHandler {

        private String subThreadName;

        public SubThreadZTHandler(String subThreadName) {
            this.subThreadName = subThreadName;
        }

        @Override
        public Executor buildExecutor() {
            // Each execute call reaches this point and starts a new thread carrying the stored
            // name.
            HandlerThread subThread = new HandlerThread(subThreadName);
            subThread.start();
            return new SubThreadExecutor(subThread);
        }

        class SubThreadExecutor implements Executor {

            private Handler mHandler;
            private HandlerThread mSubThread;

            public SubThreadExecutor(HandlerThread subThread) {
                this.mSubThread = subThread;
                // HandlerThread.getLooper waits until the thread just started has prepared its
                // looper, so the Handler is bound to that thread.
                this.mHandler = new Handler(mSubThread.getLooper());
            }

            @Override
            public void execute(Runnable command) {
                AutoExitRunnable runnable = new AutoExitRunnable(mSubThread, command);
                mHandler.post(runnable);
            }
        }

    }

    /**
     * Every sub thread receives exactly one posted task, so quitting after it ends that thread's
     * looper and lets the thread finish.
     */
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
            subThread.quit();
        }
    }
}
