/*
 * Runs jobs through AlarmManager. Each job with a positive interval gets a PendingIntent aimed at
 * AlarmService, carrying its id, and the pair is kept in jobAlarms. Each alarm fires only once.
 * After AlarmService runs the callback, it calls the listener set here: repeat arms the next
 * alarm, and stop cancels the alarm and drops the job. AlarmService finds jobs through
 * WrapScheduler, so only a job that addJob recorded (this method returned true) is run again.
 */
package giant.datasdk.internal.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * 基于AlarmManager实现的简单定时任务
 * 定时执行的任务通过{@link WrapScheduler#addJob(Job)}添加
 *
 */

public class AlarmScheduler implements IScheduler {
    private AlarmManager alarmManager;
    private Context mContext;
    private SparseArray<AlarmBean> jobAlarms;

    protected AlarmScheduler(Context context) {
        mContext = context;
        jobAlarms = new SparseArray<>();
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    public boolean addSchedulerJob(final Job job) {
        if (job == null) {
            return false;
        }
        // The listener captures this scheduler, so AlarmService, which holds only the job, can
        // re-arm or cancel its alarm.
        job.setAlarmSchedulerStopListener(new AlarmSchedulerAssistListener() {
            @Override
            public boolean stop(int jobId) {
                return removeSchedulerJob(jobId);
            }

            @Override
            public void repeat(int jobId) {
                // If the job was removed in the meantime there is no bean, no new alarm is set,
                // and the cycle ends.
                AlarmBean alarmBean = jobAlarms.get(jobId);
                if (alarmBean != null) {
                    // 与{@link JobSchedulerService}中处理方式一致，如果已经到达alarm，在下一个周期需要重新开启下一周期的alarm
                    if (alarmBean.job.isAlarmExact()) {
                        // 在Android4.4中在具有精准执行性质的alarm必须使用setExact方法启动alarm才会被精准执行
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // The next time is counted from this call, not from the previous
                            // alarm: with a 60000 ms interval and repeat called at T, the next
                            // alarm is at T+60000.
                            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarmBean.job.getIntervalMillis(), alarmBean.pendingIntent);
                        } else {
                            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarmBean.job.getIntervalMillis(), alarmBean.pendingIntent);
                        }
                    } else {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarmBean.job.getIntervalMillis(), alarmBean.pendingIntent);
                    }
                }
            }
        });
        int jobId = job.getJobId();
        // Cancels any alarm already set under the same id, so adding again replaces it; this also
        // drops the id from WrapScheduler, which addJob puts back on success.
        removeSchedulerJob(jobId);
        boolean flag = false;
        if (job.getIntervalMillis() <= 0) {
            // An interval of zero or less runs the callback once, at once, on the calling thread;
            // flag stays false, so WrapScheduler does not record the job.
            job.getScheduledCallback().onJobScheduled(mContext, job);
        } else {
            Intent i = new Intent(mContext, AlarmService.class);
            i.setAction(AlarmService.ACTION);
            Bundle bundle = new Bundle();
            //将id存入bundle中，然后传给PendingIntent
            bundle.putInt(AlarmService.ALARM_JOB_ID, job.getJobId());
            i.putExtras(bundle);
            // The job id is the request code, so each job has its own PendingIntent, and a later
            // cancel with an equal intent matches it; FLAG_UPDATE_CURRENT refreshes the extras of
            // an existing one.
            PendingIntent pendingIntent = PendingIntent.getService(mContext, jobId, i, PendingIntent.FLAG_UPDATE_CURRENT);
            // Stored before the alarm is set, so repeat and removeSchedulerJob can find the
            // PendingIntent.
            jobAlarms.put(jobId, new AlarmBean(job, pendingIntent));
            if (job.isAlarmExact()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + job.getIntervalMillis(), pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + job.getIntervalMillis(), pendingIntent);
                }
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + job.getIntervalMillis(), pendingIntent);
            }
            flag = true;
        }

        return flag;
    }

    @Override
    public boolean removeSchedulerJob(int jobId) {
        // Returns true even when nothing was scheduled under this id; removing an absent id is a
        // no-op.
        AlarmBean alarmBean = jobAlarms.get(jobId);
        if (alarmBean != null) {
            alarmManager.cancel(alarmBean.pendingIntent);
        }
        jobAlarms.remove(jobId);
        WrapScheduler.getInstance().remove(jobId);
        return true;
    }

    @Override
    public boolean removeSchedulerJob(Job job) {
        return removeSchedulerJob(job.getJobId());
    }

    /**
     * Pairs a job with the PendingIntent its alarm uses, so repeat can re-arm it and remove can
     * cancel it.
     */
    protected class AlarmBean {
        protected Job job;
        protected PendingIntent pendingIntent;

        public AlarmBean(Job job, PendingIntent pendingIntent) {
            this.job = job;
            this.pendingIntent = pendingIntent;
        }
    }

    /**
     * Installed on each job by addSchedulerJob and called by AlarmService after each run: stop
     * cancels, repeat re-arms.
     */
    public interface AlarmSchedulerAssistListener {
        boolean stop(int jobId);

        void repeat(int jobId);
    }
}
