package com.quadania.dudu.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background worker thread for its short jobs (native sends, image loads, push tags).
 * Jobs run one at a time in the order given, so native requests reach the server in the order the
 * app sends them (leaving a channel before entering the next, for one).
 */
public class ThreadWorker {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
