/*
 * Loads IM pictures on a worker thread and delivers each result on the main thread. A picture is
 * read from the face directory under its name plus a trailing "_"; if that fails, a loading
 * placeholder is delivered first and a download URL request is posted on RxBus, whose answer
 * yields the final drawable or null. Every result goes through PicHandler on the main looper to
 * the caller's OnGetPicCallback, and OnGetImPicCallback applies results to an ImageView only while
 * its tag still matches the request.
 */
package com.quadania.dudu.ui.module;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.bean.json.req.im.ImRequestIMPicData;
import com.quadania.dudu.bean.json.resp.im.ReturnIMPicObj;
import com.quadania.dudu.core.thread.ThreadWorker;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.im.ImEvent;

import java.io.File;
import java.io.FilenameFilter;

import org.liushui.mycommons.android.log.McLog;

public class PictureCacheModule implements ILife, IAccount {


    /**
     * Appended to every cached picture file name; the constructor renames older files so all of
     * them end with it.
     */
    public static final String PIC_FILE_NAME_SUFFIX = "_";
    static PictureCacheModule instance;
    Handler handler;

    public static PictureCacheModule getInstance() {
        if (instance == null) {
            synchronized (PictureCacheModule.class) {
                if (instance == null) {
                    instance = new PictureCacheModule();
                }
            }
        }
        return instance;
    }

    private PictureCacheModule() {
        // Bound to the main looper, so callbacks run on the UI thread whatever thread loadPic was
        // called from.
        handler = new PicHandler(Looper.getMainLooper());
        /**
         * 查找出存放图片的目录，并给查找出来的文件添加后缀
         */
        File[] files = new File(AppConsts.DuDuPaths.APP_FILE_FACE_PATH)
                .listFiles(new FilenameFilter() {

                    @Override
                    public boolean accept(File dir, String filename) {
                        // Selects only names not yet ending in "_": "abc" is renamed to "abc_",
                        // while "abc_" is left as it is.
                        return !filename.endsWith(PIC_FILE_NAME_SUFFIX);
                    }
                });
        // listFiles gives null when the directory is missing or unreadable; then nothing is
        // renamed.
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.renameTo(new File(file.getAbsoluteFile() + PIC_FILE_NAME_SUFFIX));
        }
    }

    /**
     * 加载图片
     *
     * @param reqPicData
     * @param callback
     */
    public void loadPic(ImRequestIMPicData reqPicData, OnGetPicCallback callback) {
        // Returns at once; the callback may fire twice, first with the placeholder and then with
        // the final drawable or null.
        ThreadWorker.execute(new LoadPicRunnable(reqPicData, callback));
    }

    class LoadPicRunnable implements Runnable {
        ImRequestIMPicData reqImPicData;

        OnGetPicCallback callback;

        public LoadPicRunnable(ImRequestIMPicData reqPicData,
                               OnGetPicCallback callback) {
            this.reqImPicData = reqPicData;
            this.callback = callback;
        }

        @Override
        public void run() {
            // A null request, empty name or zero timestamp yields one null result and no download.
            if (reqImPicData == null || TextUtils.isEmpty(reqImPicData.picName)
                    || reqImPicData.timestamp == 0) {
                sendToTarget(null);
                return;
            }

            // For picName "p1" this reads APP_FILE_FACE_PATH/p1_.
            String filePathName = AppConsts.DuDuPaths.APP_FILE_FACE_PATH + File.separator + reqImPicData.picName + PIC_FILE_NAME_SUFFIX;


            File file = new File(filePathName);
            if (file.exists()) {
                try {
                    Drawable cached = Drawable.createFromPath(file.getAbsolutePath());
                    // createFromPath gives null for an undecodable file; throwing sends it down
                    // the same placeholder-and-download path as any other read error.
                    if (cached == null) {
                        throw new IllegalStateException("cached picture not decodable");
                    }
                    sendToTarget(cached);
                } catch (Exception e) {
                    Resources res = AppContext.getInstance().getResources();
                    sendToTarget(new BitmapDrawable(
                            res,
                            BitmapFactory.decodeResource(res, R.drawable.im_pic_loading_small)));
                    //连接发送请求获取url
                    downBitmap(reqImPicData, callback);
                }
            } else {
                Resources res = AppContext.getInstance().getResources();
                sendToTarget(new BitmapDrawable(
                        res,
                        BitmapFactory.decodeResource(res, R.drawable.im_pic_loading_small)));
                //连接发送请求获取url
                downBitmap(reqImPicData, callback);
            }
        }

        void sendToTarget(Drawable drawable) {
            // Each call queues its own message, so one load can produce several callbacks in
            // order.
            Message msg = handler.obtainMessage();
            GetPicWrap tag = new GetPicWrap();
            tag.callback = callback;
            tag.reqImPicData = reqImPicData;

            msg.obj = tag;
            tag.drawable = drawable;

            msg.sendToTarget();
        }

        /**
         * 下载图片
         *
         * @param reqImPicData
         * @param callback
         */

        private void downBitmap(ImRequestIMPicData reqImPicData, OnGetPicCallback callback) {
            // The request carries the picture name and timestamp; the answer's picPath plus the
            // suffix is then read like a local cache hit.
            RxBus.getDefault().post(new ImEvent.ImChatEvent.ReqDownoadImageUrlEvent(reqImPicData.picName, reqImPicData.timestamp, new EventCallback<ReturnIMPicObj>(ReturnIMPicObj.class) {
                @Override
                public void onSuccess(@Nullable ReturnIMPicObj imPicObj) {
                    String filePathName = imPicObj.picPath + PIC_FILE_NAME_SUFFIX;
                    File file = new File(filePathName);
                    Drawable backDawable = null;
                    // A missing or unreadable downloaded file is delivered as null, which
                    // OnGetImPicCallback shows as the failed image.
                    if (file.exists()) {
                        try {
                            backDawable = Drawable.createFromPath(file.getAbsolutePath());
                        } catch (Exception e) {
                        }
                    }
                    sendToTarget(backDawable);
                }

                @Override
                public void onFail(int errno, String reason) {
                    super.onFail(errno, reason);
                    // Failure also ends with null so the view leaves the loading placeholder.
                    sendToTarget(null);
                }
            }));
        }
    }

    static class PicHandler extends Handler {
        public PicHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            GetPicWrap tag = (GetPicWrap) msg.obj;
            tag.doCallback();
        }
    }

    public interface OnGetPicCallback {
        public void onCallback(ImRequestIMPicData reqImPicData, Drawable drawable);
    }

    /**
     * Carries request, callback and result from the worker thread to the main-thread handler in
     * one message.
     */
    static class GetPicWrap {
        ImRequestIMPicData reqImPicData;
        OnGetPicCallback callback;
        Drawable drawable;

        void doCallback() {
            callback.onCallback(reqImPicData, drawable);
        }
    }

    public static class OnGetImPicCallback implements OnGetPicCallback {

        ImageView imageView;
        ImRequestIMPicData reqImPicData;

        public OnGetImPicCallback(ImageView imageView,
                                  ImRequestIMPicData reqPicData) {
            this.imageView = imageView;
            this.reqImPicData = reqPicData;

            if (imageView != null) {
                // The tag records the view's current request; a later load for the same view
                // replaces it.
                imageView.setTag(reqPicData);
            }
        }

        @Override
        public void onCallback(final ImRequestIMPicData reqImPicData, final Drawable drawable) {
            if (reqImPicData.equals(this.reqImPicData)) {

                if (imageView != null && drawable == null) {
                    // Only a view still tagged with this request shows the failed image; a null
                    // result for a reused view is ignored.
                    if (reqImPicData.equals((ImRequestIMPicData) imageView.getTag())) {
                        McLog.d("图片挂了----");
                        // Both branches apply the result 100 ms later through the view's queue, so
                        // placeholder and final result keep their order.
                        imageView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                imageView.setImageResource(R.drawable.im_pic_failed_small);
                            }
                        }, 100);
                    }
                } else {
                    if (imageView != null && reqImPicData.equals((ImRequestIMPicData) imageView.getTag())) {
                        McLog.d("更新图片----");
                        imageView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                imageView.setImageDrawable(drawable);
                            }
                        }, 100);
                    }
                }
            }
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

    }
}
