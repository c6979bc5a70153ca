/*
 * Integer codes that WrapScheduler.addJob switches on to choose the handler, alarm or JobScheduler
 * backend.
 */
package giant.datasdk.internal.scheduler;

/**
 * 简单定时任务的实现方式类别
 *
 */

public abstract class JobType {
    public static final int JOB_TYPE_HANDLER = 0;
    public static final int JOB_TYPE_ALARM = 1;
    public static final int JOB_TYPE_JOBSCHEDULER = 2;
}
