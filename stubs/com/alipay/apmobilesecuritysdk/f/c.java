// Replacement of the Alipay security SDK's task worker (com.alipay.apmobilesecuritysdk.f.c) that TaskQueue starts: runs queued tasks in order, then lets the queue start a new worker.
package com.alipay.apmobilesecuritysdk.f;

final class c implements Runnable {
    private final TaskQueue queue;

    c(TaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        while (true) {
            Runnable task;
            synchronized (queue) {
                task = queue.tasks.poll();
                if (task == null) {
                    TaskQueue.clearThread(queue);
                    return;
                }
            }
            try {
                task.run();
            } catch (Throwable ignored) {
            }
        }
    }
}
