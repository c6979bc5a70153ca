package giant.datasdk.internal.scheduler;

/**
 * One timed task for {@link WrapScheduler}: id (positive), scheduler type ({@link JobType}),
 * period, what runs and when it ends.
 */
public class Job {
    private final int jobId;
    private final int jobType;
    private final long intervalMillis;
    private final boolean alarmExact;
    private final JobScheduledCallback scheduledCallback;
    private final JobFinishedCondition finishedCondition;
    private AlarmScheduler.AlarmSchedulerAssistListener alarmSchedulerAssistListener;

    public Job(int jobId, int jobType, long intervalMillis, boolean alarmExact,
               JobScheduledCallback scheduledCallback, JobFinishedCondition finishedCondition) {
        this.jobId = jobId;
        this.jobType = jobType;
        this.intervalMillis = intervalMillis;
        this.alarmExact = alarmExact;
        this.scheduledCallback = scheduledCallback;
        this.finishedCondition = finishedCondition;
    }

    public int getJobId() {
        return jobId;
    }

    public int getJobType() {
        return jobType;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public boolean isAlarmExact() {
        return alarmExact;
    }

    public JobScheduledCallback getScheduledCallback() {
        return scheduledCallback;
    }

    public JobFinishedCondition getFinishedCondition() {
        return finishedCondition;
    }

    public AlarmScheduler.AlarmSchedulerAssistListener getAlarmSchedulerAssistListener() {
        return alarmSchedulerAssistListener;
    }

    public void setAlarmSchedulerStopListener(AlarmScheduler.AlarmSchedulerAssistListener listener) {
        this.alarmSchedulerAssistListener = listener;
    }
}
