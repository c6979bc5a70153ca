/*
 * Handles each fired alarm on the IntentService worker thread. It reads the job id from the
 * intent, looks the job up in WrapScheduler, runs its callback, and then, through the listener
 * AlarmScheduler installed, either stops the job or arms its next alarm.
 */
package giant.datasdk.internal.scheduler;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * IntentService的递归定时任务实现类
 *
 */

public class AlarmService extends IntentService {
    public final static String ACTION = "giant.wrappedscheduler.scheduleService";
    public final static String ALARM_JOB_ID = "ALARM_JOB_ID";

    public AlarmService(String name) {
        super(name);
    }

    /**
     * A no-argument constructor lets the platform create the service.
     */
    public AlarmService() {
        super("alarm_scheduler");
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null && intent.getAction().equals(ACTION)) {
            int jobID = intent.getExtras().getInt(ALARM_JOB_ID, -1);
            // A missing extra gives -1; ids of zero or less are ignored, matching addJob, which
            // accepts only positive ids.
            if (jobID > 0) {
                Job job = WrapScheduler.getInstance().get(jobID);
                if (job != null) {
                    job.getScheduledCallback().onJobScheduled(getBaseContext().getApplicationContext(), job);
                    // The finish condition is checked after the callback, so each fired alarm runs
                    // the job once before it can end.
                    if (job.getFinishedCondition() != null && job.getFinishedCondition().needFinish(job)) {
                        if (job.getAlarmSchedulerAssistListener() != null) {
                            job.getAlarmSchedulerAssistListener().stop(jobID);

                        }
                    } else {
                        if (job.getAlarmSchedulerAssistListener() != null) {
                            job.getAlarmSchedulerAssistListener().repeat(jobID);
                        }
                    }
                }
            }
        }
    }
}
