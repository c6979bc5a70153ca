/*
 * Keeps one process-wide Handler bound to the main Looper and routes posted Runnables through
 * MainThreadExecutor, which calls post on that same Handler.
 */
package com.selvalio.ulive.internal.utils.mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadPoster {
    final Handler mainHandler;
    private final Executor mainExecutor;
    private static MainThreadPoster instance;

    private MainThreadPoster() {
        // Binding to Looper.getMainLooper() means every posted Runnable runs on the main thread,
        // whatever thread calls post.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mainExecutor = new MainThreadExecutor(this);
    }

    public static MainThreadPoster getInstance() {
        if (instance == null) {
            instance = new MainThreadPoster();
        }
        return instance;
    }

    /**
     * Returns at once; the Runnable runs later, after earlier posts to the main queue.
     */
    public final void post(Runnable r) {
        this.mainExecutor.execute(r);
    }
}
