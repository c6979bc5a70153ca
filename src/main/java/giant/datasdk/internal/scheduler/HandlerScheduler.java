/*
 * Runs repeating jobs by posting a Runnable that posts itself again after each run, on one Handler
 * per job id. The Handler uses the calling thread's looper, or a HandlerThread started for the job
 * when the caller has none. Three SparseArrays keyed by job id hold the handler, runnable and any
 * started thread. removeSchedulerJob clears pending posts, ends a started thread and drops the job
 * from WrapScheduler.
 */
package giant.datasdk.internal.scheduler;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

/**
 * 基于Handler实现的简单定时任务
 * 定时执行的任务通过{@link WrapScheduler#addJob(Job)}添加
 *
 */

public class HandlerScheduler implements IScheduler {
    private Context mContext;
    private SparseArray<Handler> jobHandlers;
    private SparseArray<Runnable> jobRunnables;
    private SparseArray<HandlerThread> jobThreads;

    protected HandlerScheduler(Context context) {
        mContext = context;
        jobHandlers = new SparseArray<>();
        jobRunnables = new SparseArray<>();
        jobThreads = new SparseArray<>();
    }

    @Override
    public boolean addSchedulerJob(final Job job) {
        if (job != null) {
            final int jobId = job.getJobId();
            // Clears any pending post under this id before a new runnable replaces it.
            removeSchedulerJob(jobId);
            // An interval of zero or less runs the callback once, synchronously, and posts
            // nothing.
            if (job.getIntervalMillis() <= 0) {
                job.getScheduledCallback().onJobScheduled(mContext, job);
            } else {
                jobRunnables.put(jobId, new Runnable() {
                    @Override
                    public void run() {
                        job.getScheduledCallback().onJobScheduled(mContext, job);
                        // After each run, a met finish condition removes the job; otherwise the
                        // next post waits a full interval after the callback returns, so callback
                        // time adds to the period.
                        if (job.getFinishedCondition() != null && job.getFinishedCondition().needFinish(job)) {
                            removeSchedulerJob(job);
                        } else {
                            // Handler and runnable are read by id at run time rather than
                            // captured, so a handler replaced for this id is the one used.
                            jobHandlers.get(jobId).postDelayed(jobRunnables.get(jobId), job.getIntervalMillis());
                        }
                    }
                });
                if (jobHandlers.get(jobId) == null) {
                    synchronized (HandlerScheduler.class) {
                        if (jobHandlers.get(jobId) == null) {
                            // The handler is bound to the calling thread's looper, or to a
                            // dedicated looping thread when the caller has none.
                            Looper looper = Looper.myLooper();
                            if (looper == null) {
                                HandlerThread thread = new HandlerThread("HandlerScheduler-" + jobId);
                                thread.start();
                                jobThreads.put(jobId, thread);
                                // getLooper waits until the new thread has prepared its looper, so
                                // the Handler below never gets a null looper.
                                looper = thread.getLooper();
                            }
                            jobHandlers.put(jobId, new Handler(looper));
                        }
                    }
                }

                // The first run comes one interval after adding, not at once.
                jobHandlers.get(jobId).postDelayed(jobRunnables.get(jobId), job.getIntervalMillis());
            }
        }
        return false;
    }

    @Override
    public boolean removeSchedulerJob(int jobId) {
        if (jobHandlers.get(jobId) != null) {
            // The handler stays in the map so a re-add reuses it, unless its thread was started
            // for the job: that thread ends here.
            jobHandlers.get(jobId).removeCallbacksAndMessages(null);
        }
        if (jobThreads.get(jobId) != null) {
            // quit drops the thread's pending messages; the Handler is removed with it because its
            // looper is dead.
            jobThreads.get(jobId).quit();
            jobThreads.remove(jobId);
            jobHandlers.remove(jobId);
        }
        jobRunnables.remove(jobId);
        WrapScheduler.getInstance().remove(jobId);
        return true;
    }

    @Override
    public boolean removeSchedulerJob(Job job) {
        return removeSchedulerJob(job.getJobId());
    }
}
