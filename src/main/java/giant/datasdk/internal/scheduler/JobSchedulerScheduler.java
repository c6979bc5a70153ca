/*
 * Schedules jobs as periodic platform JobScheduler jobs that target JobSchedulerService. The
 * platform job id is the job's own id, so the service can find the job in WrapScheduler. Unlike
 * the handler and alarm backends, the platform repeats the job through setPeriodic, and removal
 * cancels that platform job. The service is started as soon as this scheduler is built.
 */
package giant.datasdk.internal.scheduler;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;

/**
 * 基于JobScheduler实现的简单定时任务
 * 定时执行的任务通过{@link WrapScheduler#addJob(Job)}添加
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerScheduler implements IScheduler {
    private JobScheduler jobScheduler;
    private Context mContext;
    private SparseArray<JobSchedulerBean> jobAlarms;
    private ComponentName mServiceComponent;

    public JobSchedulerScheduler(Context context) {
        mContext = context.getApplicationContext();
        // Must come after mContext is assigned, since statService builds its intent from it.
        statService();
        jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        mServiceComponent = new ComponentName(mContext, JobSchedulerService.class);
    }

    public void statService() {
        Intent startServiceIntent = new Intent(mContext, JobSchedulerService.class);
        mContext.startService(startServiceIntent);
    }

    public void stopService() {
        Intent startServiceIntent = new Intent(mContext, JobSchedulerService.class);
        mContext.stopService(startServiceIntent);
    }

    @Override
    public boolean addSchedulerJob(Job job) {
        if (job == null) {
            return false;
        }
        int jobId = job.getJobId();
        // Cancels any platform job under this id, so adding again replaces it rather than failing
        // or duplicating.
        removeSchedulerJob(jobId);
        JobInfo.Builder builder = new JobInfo.Builder(job.getJobId(), mServiceComponent);
        // The interval becomes the platform period, which the platform may lengthen to its own
        // minimum; NETWORK_TYPE_ANY lets a run happen only while some network is connected.
        builder.setPeriodic(job.getIntervalMillis())
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // Only a successful schedule returns true, and only then does WrapScheduler record the
        // job.
        if (jobScheduler.schedule(builder.build()) == JobScheduler.RESULT_SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean removeSchedulerJob(int jobId) {
        // Cancelling an id with no platform job has no effect; the result is always true.
        jobScheduler.cancel(jobId);
        WrapScheduler.getInstance().remove(jobId);
        return true;
    }

    @Override
    public boolean removeSchedulerJob(Job job) {
        return removeSchedulerJob(job.getJobId());
    }

    protected class JobSchedulerBean {
        protected Job job;
        protected JobInfo.Builder jobBuilder;

        public JobSchedulerBean(Job job, JobInfo.Builder jobBuilder) {
            this.job = job;
            this.jobBuilder = jobBuilder;
        }
    }
}
