/*
 * A single instance for the whole process. It owns one instance of each backend and a registry of
 * jobs keyed by id. addJob checks the job, sends it to a backend by type, and records it only when
 * the backend reports success. The backends and services read and prune the registry through the
 * no-argument getInstance. getInstance(Context) must therefore run first; until it does, that
 * accessor returns null.
 */
package giant.datasdk.internal.scheduler;

import android.content.Context;
import android.util.SparseArray;

/**
 * 定时任务的封装类实现，该类，实现单例模式
 * 该类提供了通用的定时任务的添加等，用户只需要关注定时任务的具体执行即可
 * 该类中用户需要显式实现的方法为
 * ｛@link #addJob(Job)}
 *
 */

public class WrapScheduler {


    private Context mContext;
    private HandlerScheduler handlerScheduler;
    private AlarmScheduler alarmScheduler;
    private JobSchedulerScheduler jobSchedulerScheduler;
    private static WrapScheduler wapScheduler;
    private SparseArray<Job> scheduledJobs;

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static WrapScheduler getInstance(Context context) {
        if (wapScheduler == null) {
            synchronized (WrapScheduler.class) {
                if (wapScheduler == null) {
                    wapScheduler = new WrapScheduler(context);
                }
            }
        }
        return wapScheduler;
    }

    protected static WrapScheduler getInstance() {
        return wapScheduler;
    }

    private WrapScheduler(Context context) {
        // Holds the application context, so no caller's activity is kept alive by the instance.
        mContext = context.getApplicationContext();
        scheduledJobs = new SparseArray<>();
        handlerScheduler = new HandlerScheduler(mContext);
        alarmScheduler = new AlarmScheduler(mContext);
        // Building this backend starts JobSchedulerService at once, even if no JobScheduler job is
        // ever added.
        jobSchedulerScheduler = new JobSchedulerScheduler(mContext);
    }

    public Job get(int jobId) {
        return scheduledJobs.get(jobId);
    }

    public boolean contains(int jobID) {
        return scheduledJobs.indexOfKey(jobID) >= 0;
    }

    public boolean contains(Job job) {
        // SparseArray.indexOfValue compares by reference, so an equal but distinct Job object is
        // not found.
        return scheduledJobs.indexOfValue(job) >= 0;
    }

    public void remove(Job job) {
        scheduledJobs.remove(job.getJobId());
    }

    public void remove(int jobId) {
        scheduledJobs.remove(jobId);
    }

    public boolean addJob(Job job) {
        boolean result = false;
        // Rejects a null job, an id of zero or less, or a missing callback without touching any
        // backend; for example, id 0 returns false.
        if (job != null && job.getJobId() > 0 && job.getScheduledCallback() != null) {
            switch (job.getJobType()) {
                case JobType.JOB_TYPE_HANDLER:
                    result = handlerScheduler.addSchedulerJob(job);
                    break;
                case JobType.JOB_TYPE_ALARM:
                    result = alarmScheduler.addSchedulerJob(job);
                    break;
                case JobType.JOB_TYPE_JOBSCHEDULER:
                    result = jobSchedulerScheduler.addSchedulerJob(job);
                    break;
                default:
                    break;
            }
            // Each backend's add first removes the id from this registry, so the job is put back
            // here only after a successful add.
            if (result) {
                scheduledJobs.put(job.getJobId(), job);
            }
        }
        return result;
    }


}
