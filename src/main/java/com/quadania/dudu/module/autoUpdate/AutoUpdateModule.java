/*
 * Checks for a newer app version and, if the user agrees, downloads and installs it. start or
 * startWithMode picks a mode, and only QUADANIA_UPDATE_MODE acts, by loading the version config
 * through UpdateBeanLoader. When the load succeeds, a youth-mode dialog is shown at most once per
 * day. When a newer version exists, that dialog's "know" button opens the update dialog. Accepting
 * the update requests storage permissions, then either installs an existing APK whose MD5 matches
 * or enqueues a DownloadManager download. It also registers an AutoUpdateDownloadReceiver, kept in
 * a static field, which verifies and installs the file on completion. Path or enqueue failures
 * send the user to the app market instead.
 */
package com.quadania.dudu.module.autoUpdate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.permission.Acp;
import com.quadania.dudu.permission.AcpListener;
import com.quadania.dudu.permission.AcpOptions;
import com.quadania.dudu.ui.other.YouthModelDetailActivity;
import com.quadania.dudu.ui.reward.Rewards;
import com.quadania.dudu.util.FileUtil;
import com.quadania.dudu.util.VersionUtil;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.dudu.widget.dialog.YouthModelDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import org.liushui.mycommons.android.util.McApkUtil;

/**
 * 自动升级类
 */
public class AutoUpdateModule {
    private static final String TAG = "AutoUpdateModule";
    /**
     * 不使用自动升级
     */
    public static final int NO_UPDATE_MODE = 0;

    /**
     * 使用主动
     * 升级功能
     */
    public static final int QUADANIA_UPDATE_MODE = 1;

    /**
     * 使用
     * 友盟自动升级功能
     */
    public static final int UMENG_UPDATE_MODE = 2;

    /**
     * Used to show the dialogs, request permissions, get the download service, open the market and
     * check that the screen is still alive.
     */
    private Activity activity;

    /**
     * Default mode. It only matters when start is called without going through startWithMode.
     */
    private int updateMode = QUADANIA_UPDATE_MODE;

    public AutoUpdateModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * Also creates the day formatter used by doRequestUpdate's callback. This method must run
     * before start, and startWithMode guarantees that order.
     */
    public AutoUpdateModule setUpdateMode(int updateMode) {
        this.updateMode = updateMode;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return this;
    }

    /**
     * UMENG_UPDATE_MODE and any unknown value match no case, so nothing happens. NO_UPDATE_MODE
     * also does nothing, explicitly.
     */
    public void start(boolean isShowNoUpdateMsg) {
        switch (updateMode) {
            case NO_UPDATE_MODE:
                break;
            case QUADANIA_UPDATE_MODE:
                checkUpdate(isShowNoUpdateMsg);
                break;
        }
    }

    /**
     * Defers the check by delay milliseconds through AppContext. It never shows the "no update"
     * toast, which suits a silent background check.
     */
    public void startWithUmengParamAndDelayed(long delay) {
        AppContext.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                startWithMode(getUmengUpdateMode(), false);
            }
        }, delay);
    }

    /**
     * Runs immediately and shows a toast when there is no update.
     */
    public void startWithUmengParam() {
        startWithMode(getUmengUpdateMode(), true);
    }

    /**
     * The mode comes from Rewards rather than from this instance's own setting.
     */
    private int getUmengUpdateMode() {
        return Rewards.getUpdateMode();
    }


    public void startWithMode(int modex, boolean isShowNoUpdateMsg) {
        setUpdateMode(modex);
        start(isShowNoUpdateMsg);
    }

    private void checkUpdate(boolean isShowNoUpdateMsg) {
        doRequestUpdate(isShowNoUpdateMsg);
    }
    /**
     * Day formatter in yyyy-MM-dd form. It stays null until setUpdateMode runs.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * 加载配置升级信息
     */
    private void doRequestUpdate(final boolean isShowNoUpdateMsg) {
        // Only a success callback is supplied, so a failed load produces no dialog or toast.
        UpdateBeanLoader.getInstance().doLoader(new UpdateBeanLoader.UdpateBeanLoaderCallback() {
            @Override
            @SuppressLint("LongLogTag")
            public void onSuccess(final UpdateBean.VersionConfigEntity entity) {
                // Removes every 'v' character from the configured version string, for example
                // "v1.2.3" becomes "1.2.3".
                final String version = entity.getVer().replace("v", "");
                final String currentVersion = McApkUtil.getVersionName(activity);
                Log.d("doRequestUpdate" + " var = ", version);
                Log.d("doRequestUpdate" + " currentVersion = ", currentVersion);
                // Reads the per-version ignore flag stored under the version string itself.
                boolean statu = getVersionStatu(version);

                //判断是否是强制更新
                //不是强制更新
                if (statu && !isForced(entity)) {
                    Log.d("doRequestUpdate", "根据设置忽略当前版本");
                }


                // A true comparison result leads to the update path. The activity check prevents
                // showing dialogs on a screen that is closing.
                if (VersionUtil.versionCompareHandle(version, currentVersion) && !activity.isFinishing()) {
                    SharedPreferences sharePreferences = DuduSharePreferences.getAppSp();
                    // "youth_dialog" holds the day string on which the youth dialog was last
                    // shown. An empty default means it has never been shown.
                    String date = sharePreferences.getString("youth_dialog", "");
                    String currentData = simpleDateFormat.format(System.currentTimeMillis());


                    // The dialog appears only when today's formatted day differs from the stored
                    // one, which limits it to once per calendar day.
                    if (!currentData.equals(date)) {
                        // commit writes synchronously before the dialog opens, so a second check
                        // on the same day already sees today's value.
                        sharePreferences.edit().putString("youth_dialog", currentData).commit();
                        YouthModelDialog youthModelDialog = new YouthModelDialog();
                        youthModelDialog.show(activity.getFragmentManager());
                        youthModelDialog.setOnClickConfirm(new YouthModelDialog.ClickConfirm() {
                            @Override
                            public void onClickKnow() {
                                // The update dialog is reachable only through this button. On a
                                // day when the youth dialog was already shown, no update prompt
                                // appears.
                                showUpdateDialog(entity);
                            }

                            @Override
                            public void onClickConfirm() {
                                // Opens the youth-mode detail screen instead of the update prompt.
                                activity.startActivity(new Intent(activity, YouthModelDetailActivity.class));
                            }
                        });
                    }

                } else {
                    // 无升级
                    SharedPreferences sharePreferences = DuduSharePreferences.getAppSp();
                    String date = sharePreferences.getString("youth_dialog", "");
                    String currentData = simpleDateFormat.format(System.currentTimeMillis());


                    // Same once-per-day gate as the update branch, sharing the same preference
                    // key.
                    if (!currentData.equals(date)) {
                        sharePreferences.edit().putString("youth_dialog", currentData).commit();
                        YouthModelDialog youthModelDialog = new YouthModelDialog();
                        youthModelDialog.show(activity.getFragmentManager());
                        youthModelDialog.setOnClickConfirm(new YouthModelDialog.ClickConfirm() {

                            @Override
                            public void onClickKnow() {
                            }

                            @Override
                            public void onClickConfirm() {
                                activity.startActivity(new Intent(activity, YouthModelDetailActivity.class));
                            }
                        });
                    }


                    // Only explicit checks pass true; the delayed check passes false and stays
                    // silent.
                    if (isShowNoUpdateMsg){
                        DuduToast.shortShow("无更新");
                    }

                    Log.d("doRequestUpdate", "无更新");
                }
            }
        });
    }

    /**
     * 获取某个版本忽略的信息
     * 如果本地没有的版本看作，没有忽略，
     * 有的版本看作已经忽略
     *
     * @param version 版本号
     * @return true 为设置了忽略，false为没有忽略
     */
    private boolean getVersionStatu(String version) {
        // Missing keys default to false, meaning the version is not ignored.
        return DuduSharePreferences.getAppSp().getBoolean(version, false);
    }

    private void setIgnoreUpdateVersion(String version) {
        DuduSharePreferences.getAppSp().edit().putBoolean(version, true).commit();
    }

    private boolean isForced(UpdateBean.VersionConfigEntity entity) {

        // Only a forcedflag of exactly 1 counts as forced.
        return entity.getForcedflag() == 1;
    }

    /**
     * 弹出更新框
     *
     * @param entity UpdateBean.VersionConfigEntity
     */
    private void showUpdateDialog(final UpdateBean.VersionConfigEntity entity) {
        Log.d("doLoader", entity.toString());
        TwoButtonDialog dialog = new TwoButtonDialog(activity);
        dialog.setTitle("发现新版本");
        // Shows the version as configured, including any "v" prefix, along with the reported size
        // and description.
        dialog.setMessages(new String[]{"最新版本：" + entity.getVer(), "文件大小：" + entity.getApksize(),
                "更新内容：\n" + entity.getDescription()});
        dialog.setButtonText("更新", "取消");
        dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
            @Override
            public void onOk(TwoButtonDialog dialog1) {
                dialog1.dismiss();
                // filename is fixed here, before the permission request, so the asynchronous
                // callback uses this exact value.
                final String filename = FileUtil.changeFileName(entity.getFilename());


                // Storage read and write permissions must be granted before the download can write
                // to external storage.
                Acp.getInstance(activity).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                doDownloadAndInstall(filename, entity.getUrl(), entity.getMd5());

                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                // A denial only shows a toast; the update is dropped until the
                                // next check.
                                DuduToast.show("无写入权限");
                            }
                        });
            }

            @Override
            public void onCancel(TwoButtonDialog dialog1) {
                // Dismissing is skipped when the activity is finishing.
                if (!activity.isFinishing())
                    dialog1.dismiss();

            }
        });
        // create must run before show for this dialog.
        dialog.create().show();

    }

    /**
     * 下载文件并安装
     */
    private void doDownloadAndInstall(String fileName, String url, String md5) {
        // 直接下载文件并安装

        File file = new File(FileUtil.getUpdateAppDir().getPath() + File.separator + fileName);
        /**
         * 路径异常时转到应用市场
         */
        if (file.getAbsolutePath().length() <= 30) {
            // An absolute path of 30 characters or fewer is treated as an unusable update
            // directory, so the user is sent to the market instead.
            DuduToast.show("自动升级失败，请在市场中下载更新");
            gotoMarket();
            return;
        }

        // 已经存在
        if (file.exists() && checkApkMD5(file, md5)) {

            // An existing file with a matching MD5 is installed directly, without downloading
            // again.
            installApk(file);
        } else {
            // 删除APK所在目录
            file.delete();
            // File.delete on a directory succeeds only when it is empty, so this runs after the
            // APK itself is removed.
            FileUtil.getUpdateAppDir().delete();

            /*
             * 利用系统的下载器，下载文件
             */
            // 文件路径
            File fileInSDCard = new File(FileUtil.getUpdateAppDir().getPath() + File.separator + fileName);

            // The path is rebuilt from the update directory so the receiver checks and installs
            // this location.
            Log.d("update file", "" + fileInSDCard.toString());
            // 下载器 实例
            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            //下载请求
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, "com.quadania.dudu.fileprovider", fileInSDCard);
            } else {
                uri = Uri.fromFile(fileInSDCard);
            }

            Log.d("update uri", "" + uri.toString());
            // 这个方法只能设置到外部目录，内存目录不能存储文件
            request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS + "/updateUserInfo/", fileName);


            //通知栏显示
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            Log.d("update request", request + "/" + request.toString());

            //将下载请求添加到下载管理器中，返回一个下载id
            long enqueueId;
            try {
                // enqueue returns the id that the receiver compares with completion broadcasts.
                // Any exception here falls back to the market.
                enqueueId = downloadManager.enqueue(request);
            } catch (Exception e) {
                Log.d("e-------", e.toString() + "");
                DuduToast.show("保存路径异常，自动升级失败，请在市场中下载更新");
                gotoMarket();
                return;
            }


            // Replaces any earlier receiver so only one download is watched at a time.
            // Unregistering one that is no longer registered throws, and that exception is
            // swallowed.
            if (autoUpdateDownloadReceiver != null) {
                //取消注册接收器
                try {
                    AppContext.getInstance().unregisterReceiver(autoUpdateDownloadReceiver);
                } catch (Exception e) {

                }

                autoUpdateDownloadReceiver = null;
            }
            // The receiver captures the file, the enqueue id and the expected MD5 for the check it
            // runs on completion.
            autoUpdateDownloadReceiver = new AutoUpdateDownloadReceiver(fileInSDCard, enqueueId, md5);
            // 注册广播监听器
            // ACTION_NOTIFICATION_CLICKED: 点击通知
            // ACTION_DOWNLOAD_COMPLETE: 下载完成
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            // Registered on the application context so it keeps receiving after this activity is
            // gone. The receiver unregisters itself once the download completes.
            AppContext.getInstance().registerReceiver(autoUpdateDownloadReceiver, intentFilter);
        }
    }

    /**
     * Shared with AutoUpdateDownloadReceiver, which sets it back to null after handling its
     * completion broadcast.
     */
    public static AutoUpdateDownloadReceiver autoUpdateDownloadReceiver = null;

    /**
     * 检查文件md5
     *
     * @param file
     * @return
     */
    private boolean checkApkMD5(File file, String md5) {
        // Same check as the receiver's: the file exists, is a regular file, and its MD5 equals the
        // expected string.
        return file.isFile() && file.exists() && TextUtils.equals(md5, FileUtil.getFileMD5String(file));
    }

    /**
     * Does nothing when the path is not a regular file.
     */
    private void installApk(File apkFile) {
        if (!apkFile.isFile()) {
            return;
        }

        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(AppContext.getInstance(), "com.quadania.dudu.fileprovider", apkFile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }

        i.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            AppContext.getInstance().startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void gotoMarket() {
        // Builds a market details link from this app's package name.
        Uri uri = Uri.parse("market://details?id=" + AppContext.getInstance().getPackageName());

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        activity.startActivity(intent);
    }


}
