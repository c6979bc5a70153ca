/*
 * Shows and updates a single download-progress notification with a custom RemoteViews layout. The
 * constructor fetches the system NotificationManager and prepares one reusable builder; each
 * showCustomProgressNotify call rebuilds the layout, attaches it to that builder and posts it
 * under the fixed notifyId, replacing the previous notification, and cancel removes it.
 */
package com.quadania.dudu.core.down;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.quadania.dudu.R;

public class MNotificationManager {
	NotificationCompat.Builder mBuilder;
	/**
	 * Fixed id shared by notify and cancel, so every update replaces the same notification.
	 */
	int notifyId = 102;

	private Context mContext;
	public NotificationManager mNotificationManager;

	public MNotificationManager(Context context) {
		mContext = context;
		mNotificationManager = (NotificationManager) context
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		initNotify();
	}

	private void initNotify() {
		mBuilder = new NotificationCompat.Builder(mContext);
		mBuilder.setWhen(System.currentTimeMillis()).setContentIntent(getDefalutIntent(0))
				.setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true).setOngoing(false)
				.setSmallIcon(R.drawable.ic_launcher);

	}

	private PendingIntent getDefalutIntent(int flags) {
		// Wraps an empty Intent with request code 1 and the caller's flags.
		return PendingIntent.getActivity(mContext, 1, new Intent(), flags);
	}

	/**
	 * 自定义带进度条的通知栏
	 * 
	 * @param status
	 * @param current
	 * @param total
	 * @param proisVisiable
	 *            :是否显示进度条
	 */

	public void showCustomProgressNotify(String status, long current, long total, boolean proisVisiable) {
		RemoteViews mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.view_custom_progress);
		// 指定通知栏自定义布局的图片与文本
		mRemoteViews.setImageViewResource(R.id.custom_progress_icon, R.drawable.ic_launcher);
		mRemoteViews.setTextViewText(R.id.tv_custom_progress_title, "");
		mRemoteViews.setTextViewText(R.id.tv_custom_progress_status, status);

		// 指定进度条
		if (proisVisiable) {
			// A finished or empty transfer hides the bar: current 0 and total 0 hides it, while
			// current 40 of total 100 shows it at 40 percent.
			if (current >= total) {
				mRemoteViews.setProgressBar(R.id.custom_progressbar, 0, 0, false);
				mRemoteViews.setViewVisibility(R.id.custom_progressbar, View.GONE);
			} else {
				// Both longs are narrowed to int because RemoteViews takes int progress values.
				mRemoteViews.setProgressBar(R.id.custom_progressbar, (int) total, (int) current, false);
				mRemoteViews.setViewVisibility(R.id.custom_progressbar, View.VISIBLE);
			}

		} else {
			mRemoteViews.setProgressBar(R.id.custom_progressbar, 0, 0, false);
			mRemoteViews.setViewVisibility(R.id.custom_progressbar, View.GONE);
		}

		mBuilder.setContent(mRemoteViews)
				.setContentIntent(getDefalutIntent(0))
				.setTicker("");
		Notification nitify = mBuilder.build();
		// Assigning contentView on the built notification puts the custom layout directly on it.
		nitify.contentView = mRemoteViews;
		// 发送通知
		mNotificationManager.notify(notifyId, nitify);
	}

	public void cancel() {
		mNotificationManager.cancel(notifyId);
	}

}
