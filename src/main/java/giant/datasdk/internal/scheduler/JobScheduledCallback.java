/*
 * The work a job does each time a backend fires it.
 */
package giant.datasdk.internal.scheduler;

import android.content.Context;

/**
 * 定时器任务的具体执行方法，用户必须显式实现
 * 该方法内同时也能实现定时器任务的关闭方法
 *
 */

public interface JobScheduledCallback {
    void onJobScheduled(Context context, Job job);
}
