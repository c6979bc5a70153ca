/*
 * Listens for DownloadManager broadcasts about one update download registered by AutoUpdateModule.
 * A notification click opens the system downloads screen. A completion broadcast carrying its own
 * enqueue id first checks the file's MD5 against the expected value and deletes the file on a
 * mismatch. It then unregisters itself and clears AutoUpdateModule's static reference, and only
 * after that launches the package installer, and only when the check passed.
 */
package com.quadania.dudu.module.autoUpdate;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.util.FileUtil;

import java.io.File;

public class AutoUpdateDownloadReceiver extends BroadcastReceiver {
    private static final String TAG = "AutoUpdateDownloadReceiver";
    File file;          //文件目录
    long enqueueId;     // 下载任务的id
    String md5;         // 文件的md5

    public AutoUpdateDownloadReceiver(File file, long enqueueId, String md5) {
        this.file = file;
        this.enqueueId = enqueueId;
        this.md5 = md5;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction() == DownloadManager.ACTION_NOTIFICATION_CLICKED) {// 点击通知
            Intent intent1 = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getInstance().startActivity(intent1);
        } else if (intent.getAction() == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {//下载完成
            // A missing extra yields 0, which matches only an enqueue id of 0.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            if (downloadId != enqueueId) {
                //不是自己的downloadID, 不处理
                return;
            }
            // The MD5 result is computed once and drives both deletion and installation.
            boolean md5Matched = checkApkMD5(file);
            if (!md5Matched) {
                AppContext.getInstance().showToast("更新文件校验错误");
                //删除目录下的文件
                file.delete();
            }
            //取消注册接收器
            AppContext.getInstance().unregisterReceiver(this);
            // Clearing the static field after unregistering stops AutoUpdateModule from
            // unregistering this receiver again when it starts a later download.
            AutoUpdateModule.autoUpdateDownloadReceiver = null;
            if (md5Matched) {
                //跳转到安装界面
                installApk();
            }
        }
    }


    /**
     * 检查文件md5
     *
     * @param file
     * @return
     */
    private boolean checkApkMD5(File file) {
        // isFile already implies existence. TextUtils.equals also returns true when both values
        // are null.
        return file.isFile() && file.exists() && TextUtils.equals(md5, FileUtil.getFileMD5String(file));
    }

    private void installApk() {
        if (!file.isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(AppContext.getInstance(), "com.quadania.dudu.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            AppContext.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
