/*
 * Keeps one shared queue of Runnables; enqueue appends under the instance lock and starts a worker
 * thread only when no thread is recorded.
 */
package com.alipay.apmobilesecuritysdk.f;

import java.util.LinkedList;

public final class TaskQueue {
    private static TaskQueue instance = new TaskQueue();
    LinkedList<Runnable> tasks = new LinkedList<>();
    Thread thread = null;

    public static TaskQueue getInstance() {
        return instance;
    }

    // Drops the worker thread so the next enqueue starts a new one
    static Thread clearThread(TaskQueue queue) {
        queue.thread = null;
        return null;
    }

    public final synchronized void enqueue(Runnable runnable) {
        this.tasks.add(runnable);
        // Checked under the same lock as the append, so two concurrent callers cannot both start a
        // thread.
        if (this.thread == null) {
            this.thread = new Thread(new c(this));
            this.thread.start();
        }
    }
}
