package com.evtatra.voicechat.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The threads the voice SDK records, plays, uploads and downloads on. */
public class ThreadPoolManager {
    private static final ThreadPoolManager instance = new ThreadPoolManager();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
