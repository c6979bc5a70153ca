package giant.datasdk.internal.scheduler;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.os.Build;

/**
 * JobScheduler的重复性定时任务实现类
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        boolean isFinished = false;
        // A job unknown to WrapScheduler is skipped and reports no further work.
        Job job = WrapScheduler.getInstance().get(params.getJobId());
        if (job != null) {
            job.getScheduledCallback().onJobScheduled(getBaseContext().getApplicationContext(), job);
            if (job.getFinishedCondition() != null && job.getFinishedCondition().needFinish(job)) {
                // The job has ended: its periodic platform job is cancelled and it leaves
                // WrapScheduler.
                ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).cancel(params.getJobId());
                WrapScheduler.getInstance().remove(job);
                // Returning false tells the platform the work is finished for this run; true keeps
                // the job marked as running until jobFinished, called here as the run's work is done.
                isFinished = false;
            } else {
                jobFinished(params, false);
                isFinished = true;
            }
        }
        return isFinished;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks the platform not to reschedule a stopped run.
        return false;
    }
}
