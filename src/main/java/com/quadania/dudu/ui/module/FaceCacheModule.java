/*
 * Loads user avatar bitmaps on a worker thread and hands them to callbacks on the main thread.
 * loadFace queues a LoadFaceRunnable on ThreadWorker, which reads a cached face file, a bundled
 * asset under def_face, or asks for the file through an RxBus event. Each result goes through
 * sendToTarget, which wraps the item, callback and bitmap in a GetFaceWrap message that
 * FaceHandler unpacks. Cached face files end with the underscore suffix, and the constructor
 * renames any files that lack it. doGetMemberFace links an ImageView to a user id and fills it
 * after a user-info lookup.
 */
package com.quadania.dudu.ui.module;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.bean.json.resp.user.GetFaceFilesObj;
import com.quadania.dudu.bean.json.resp.user.ReturnOtherInfoObj;
import com.quadania.dudu.core.thread.ThreadWorker;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.liushui.mycommons.android.log.McLog;

public class FaceCacheModule implements ILife, IAccount {
    static FaceCacheModule instance;
    public static final String FACE_FILE_NAME_SUFFIX = "_";//增加一个下划线作为下载完后的文件后缀。
    public Map<Integer, Bitmap> faceCache = new HashMap<>();
    public Map<Integer, Bitmap> offlineFaceCache = new HashMap<>();

    public static FaceCacheModule getInstance() {
        if (instance == null) {
            synchronized (FaceCacheModule.class) {
                if (instance == null)
                    instance = new FaceCacheModule();
            }
        }
        return instance;
    }

    /**
     * Runs once, on the first getInstance call, before any face is loaded.
     */
    private FaceCacheModule() {
        //兼容老版本的图片缓存格式，修改老版本的文件名，已符合新版本的逻辑。
        File root = new File(AppConsts.DuDuPaths.APP_FILE_FACE_PATH);
        File[] uselessFiles = root.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                //修改和当前下载后的文件后缀不同的文件。
                return !filename.endsWith(FACE_FILE_NAME_SUFFIX);
            }
        });
        // listFiles returns null when the directory is missing or can't be read, so there is
        // nothing to rename.
        if (uselessFiles == null)
            return;
        for (File file : uselessFiles) {
            // A file named "123" becomes "123_", which is the name run builds when it looks for a
            // cached face.
            File newFileName = new File(file.getAbsoluteFile() + FACE_FILE_NAME_SUFFIX);
            file.renameTo(newFileName);
        }
    }

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread calls
     * sendToTarget, including the event callback thread.
     */
    Handler handler = new FaceHandler(Looper.getMainLooper());

    static class FaceHandler extends Handler {
        public FaceHandler(Looper mainLooper) {
            super(mainLooper);

        }

        @Override
        public void handleMessage(Message msg) {
            // In this class only sendToTarget obtains messages from this handler, and it always
            // sets a GetFaceWrap as obj.
            GetFaceWrap getFaceWrap = (GetFaceWrap) msg.obj;
            getFaceWrap.doCallback();
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void unInit() {

    }

    @Override
    public void onAccountLogin() {

    }

    @Override
    public void onAccountLogout() {
        faceCache = null;
        offlineFaceCache = null;
    }


    /**
     * Returns at once; the callback runs later on the main thread with a bitmap, or with null.
     */
    public void loadFace(GetFaceFilesReqData.FaceListItem faceUrl, OnGetFaceCallback callback) {
        ThreadWorker.execute(new LoadFaceRunnable(faceUrl, callback));
    }

    static class GetFaceWrap {
        void doCallback() {
            callback.onCallback(item, bitmap);
        }

        Bitmap bitmap;
        GetFaceFilesReqData.FaceListItem item;
        OnGetFaceCallback callback;
    }

    class LoadFaceRunnable implements Runnable {
        GetFaceFilesReqData.FaceListItem item;
        OnGetFaceCallback callback;

        public LoadFaceRunnable(GetFaceFilesReqData.FaceListItem item, OnGetFaceCallback callback) {
            this.item = item;
            this.callback = callback;
        }


        @Override
        public void run() {
            // A null item or an empty name is answered with a null bitmap and no lookup.
            if (item == null || TextUtils.isEmpty(item.faceFile)) {
                sendToTarget(null);
            } else {
                //1、如果不是本地配置的头像
                if (item.faceFile.contains("{") || item.faceFile.contains("}")) {
                    // For example, faceFile "{a}" is read from the face directory as "{a}_".
                    final String picPath = AppConsts.DuDuPaths.APP_FILE_FACE_PATH + File.separator + item.faceFile + FACE_FILE_NAME_SUFFIX;
                    File faceFile = new File(picPath);
                    if (faceFile.exists()) {
                        try {
                            // decodeFile returns null for unreadable data rather than throwing, so
                            // a null bitmap is handled like a damaged file too.
                            Bitmap bitmap = BitmapFactory.decodeFile(faceFile.getAbsolutePath());
                            if (bitmap == null) {
                                downBitmap(item, callback);
                            } else {
                                sendToTarget(bitmap);
                            }
                        } catch (Exception e) {
                            //出现异常文件高概率出现了损坏，进行一次防错，防止这种文件不完整情况的出现，例如下载完后只写入了一部分。
                            downBitmap(item, callback);
                        }

                        // Returning here keeps a found file from also starting the download below.
                        return;
                    }
                    // No cached file exists, so the face is requested.
                    downBitmap(item, callback);
                } else {
                    // Names made only of digits get ".png" added, so "12" becomes "12.png" while
                    // "12.PNG" and "a" stay as they are; the change is written back into item, so
                    // the callback sees the longer name.
                    if (!item.faceFile.toLowerCase().contains(".png") && TextUtils.isDigitsOnly(item.faceFile)) {
                        item.faceFile = item.faceFile + ".png";
                    }
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(AppContext.getInstance().getAssets().open("def_face/" + item.faceFile));
                        sendToTarget(bitmap);
                    } catch (IOException e) {
                        // A missing asset is answered with null rather than left unanswered.
                        McLog.i("Can not find image " + item.faceFile + " in assets");
                        sendToTarget(null);
                    }
                }
            }
        }

        /**
         * The bitmap may be null, so callbacks must handle null; the item and callback sent are
         * the ones this runnable was built with.
         */
        void sendToTarget(Bitmap bitmap) {
            Message msg = handler.obtainMessage();
            GetFaceWrap getFaceWrap = new GetFaceWrap();
            getFaceWrap.callback = callback;
            getFaceWrap.item = item;
            msg.obj = getFaceWrap;
            getFaceWrap.bitmap = bitmap;
            msg.sendToTarget();
        }

        /**
         * Posts a request with the user id and face name; on success it reads the file named by
         * the response's faceFile from the face directory, and a missing or undecodable file gives
         * null.
         */
        void downBitmap(final GetFaceFilesReqData.FaceListItem item, final OnGetFaceCallback callback) {
            RxBus.getDefault().post(new UserInfoEvent.ReqFaceFilesInfoEvent(item.userId, item.faceFile, new EventCallback<GetFaceFilesObj>(GetFaceFilesObj.class) {
                @Override
                public void onSuccess(@Nullable GetFaceFilesObj getFaceFilesObj) {
                    Bitmap bitmap = null;
                    if (getFaceFilesObj == null) {
                        sendToTarget(null);
                        return;
                    }
                    // The response's name is used as given, and no suffix is added here.
                    final String picPath = AppConsts.DuDuPaths.APP_FILE_FACE_PATH + File.separator + getFaceFilesObj.faceFile;
                    File faceFile = new File(picPath);
                    if (faceFile.exists()) {
                        try {
                            bitmap = BitmapFactory.decodeFile(faceFile.getAbsolutePath());
                        } catch (Exception e) {

                        }
                    }
                    sendToTarget(bitmap);
                }

                @Override
                public void onFail(int errcode, String errmsg) {
                    super.onFail(errcode, errmsg);
                    // A failed request still answers with null, so the caller gets its callback.
                    sendToTarget(null);
                }
            }));
        }
    }

    public interface OnGetFaceCallback {
        void onCallback(GetFaceFilesReqData.FaceListItem item, Bitmap bitmap);
    }

    public static void doGetMemberFace(final ImageView faceView, final int id) {
        // The id is stored as a Long tag even when it is 0, so replies still pending for an
        // earlier id on this view no longer match and are dropped.
        faceView.setTag(Long.valueOf(id));
        if (id != 0) {
            RxBus.getDefault().post(new UserInfoEvent.ReqOtherUserInfoEvent(id, new EventCallback<ReturnOtherInfoObj>(ReturnOtherInfoObj.class) {
                @Override
                public void onSuccess(ReturnOtherInfoObj obj) {
                    // Drops the reply if the view has been given another id in the meantime, such
                    // as a reused list row.
                    if (obj.duDuId == ((Long) faceView.getTag()).longValue()) {
                        final GetFaceFilesReqData.FaceListItem item = new GetFaceFilesReqData.FaceListItem(id, obj.faceFile);
                        FaceCacheModule.getInstance().loadFace(item, new FaceCacheModule.OnGetFaceCallback() {
                            @Override
                            public void onCallback(GetFaceFilesReqData.FaceListItem item, Bitmap bitmap) {
                                // Checked again because the face load is asynchronous too, and the
                                // view may have been given a new id while it ran.
                                if (id == ((Long) faceView.getTag()).longValue()) {
                                    faceView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                }
            }));
        }
    }
}
