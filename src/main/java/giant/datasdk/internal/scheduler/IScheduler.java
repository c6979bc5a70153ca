/*
 * The add and remove contract each backend implements; WrapScheduler picks one by job type and
 * dispatches to it.
 */
package giant.datasdk.internal.scheduler;

/**
 * 单独的定时任务实现类，在{@link WrapScheduler}中初始化
 * 定时任务的添加和删除统一由{@link WrapScheduler}管理
 *
 */

public interface IScheduler {
    boolean addSchedulerJob(Job job);

    boolean removeSchedulerJob(Job job);

    boolean removeSchedulerJob(int jobId);
}
