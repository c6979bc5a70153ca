/*
 * Checked after each run; returning true ends the job's repetition.
 */
package giant.datasdk.internal.scheduler;

/**
 *
 * 定时器任务的关闭条件
 */

public interface JobFinishedCondition {
    boolean needFinish(Job job);
}
