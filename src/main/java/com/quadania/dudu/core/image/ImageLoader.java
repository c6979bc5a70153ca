/*
 * Loads item images and gift animation archives into a file cache under the app image directory,
 * and wraps Glide for direct URL-to-view loads. loadImage queues a LoadImageRunnable on
 * ThreadWorker. The runnable either decodes the cached file (encoded URL plus "_") or downloads it
 * over HttpURLConnection, then posts a LoadImageWrap through AppContext for the callback. Items
 * with a zipUrl also start an OkHttp download, whose archive is MD5-checked and unzipped into a
 * folder. The singleton's constructor renames older cache files to carry the "_" suffix before any
 * load runs.
 */
package com.quadania.dudu.core.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.thread.ThreadWorker;
import com.quadania.dudu.util.FileUtil;
import com.quadania.dudu.util.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.net.McDownLoad;

public class ImageLoader {
    static ImageLoader instance;
    /**
     * Suffix that every cached image file and animation folder carries; the constructor appends it
     * to files that lack it.
     */
    public static final String FACE_FILE_NAME_SUFFIX = "_";
    /**
     * Process-wide one-shot flags: the first request for item 30 or 31 skips the cache and
     * downloads again, and later requests use the cache.
     */
    static boolean isNeedDownload_30 = true;
    static boolean isNeedDownload_31 = true;

    /**
     * Lazily builds the single loader under a class lock, so the constructor's file renaming runs
     * once per process.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private ImageLoader(){
        //初始化目录，主要用于改名
        File[] files = new File(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return !name.endsWith(FACE_FILE_NAME_SUFFIX);
            }
        });
        if (files==null)
            return ;
        for (File file : files) {
            file.renameTo(new File(file.getAbsoluteFile() + FACE_FILE_NAME_SUFFIX));
        }
        //创建.noMedia
        File noMedia = new File(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + "/.nomedia");
        // A .nomedia file tells Android's media scanner to skip this directory, keeping cached
        // images out of galleries.
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When isDownloadAll is true, the runnable discards any cached file and animation folder and
     * fetches them again.
     */
    public void loadImage(ImageLoaderItem item,OnImageLoadCallback callback,boolean isDownloadAll){
        ThreadWorker.execute(new LoadImageRunnable(item,callback,isDownloadAll));
    }
    public void loadImage(ImageLoaderItem item,OnImageLoadCallback callback){
        ThreadWorker.execute(new LoadImageRunnable(item,callback));
    }

    /**
     * glide 加载图片的方案
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void useGlide(Context context, String url, ImageView imageView){
        useGlide(context, url, imageView, false);
    }


    /**
     * Loads only when the context is an Activity that is not destroyed; any other context does
     * nothing. isError adds account_icon as the error drawable.
     */
    public static void useGlide(Context context, String url, ImageView imageView, boolean isError) {
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            } else {
                if (isError) {
                    Glide.with(context)
                            .load(url)
                            .error(R.drawable.account_icon)
                            .crossFade()
                            .into(imageView);
                } else {
                    Glide.with(context)
                            .load(url)
                            .crossFade()
                            .into(imageView);
                }
            }
        }
    }

    /**
     * Activity overload that returns early when the activity is destroyed.
     */
    public static void useGlide(Activity activity, String url, ImageView imageView) {
        if (activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(url).crossFade().into(imageView);
    }

    /**
     * Bypasses both Glide's memory and disk caches, so each call fetches the URL again; there is
     * no destroyed check here.
     */
    public static void useNoCacheGlide(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .crossFade()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    public static void useNoCacheGlide(Activity activity, String url, ImageView imageView) {
        if (activity.isDestroyed()) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .crossFade()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * Shows defaultId while loading; unlike the Activity overload, it does not check for a
     * destroyed activity.
     */
    public static void useGlide(Context context, String url, ImageView imageView, int defaultId) {
        Glide.with(context)
                .load(url)
                .placeholder(defaultId)
                .crossFade()
                .into(imageView);
    }

    public static void useGlide(Activity activity, String url, ImageView imageView, int defaultId) {
        if (activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(url).placeholder(defaultId).crossFade().into(imageView);
    }

    /**
     * Every path through run ends in exactly one sendToTarget call, except a "mount" URL, which
     * returns after the animation step with no callback.
     */
    class LoadImageRunnable implements Runnable{
        ImageLoaderItem item;
        OnImageLoadCallback callback;
        boolean isDownloadAll = false;

        public LoadImageRunnable(ImageLoaderItem item, OnImageLoadCallback callback) {
            this.item = item;
            this.callback = callback;
        }
        public LoadImageRunnable(ImageLoaderItem item, OnImageLoadCallback callback,boolean isDownloadAll) {
            this.item = item;
            this.callback = callback;
            this.isDownloadAll = isDownloadAll;
        }
        @Override
        public void run() {
            // A null item or an empty URL still gets a callback, with a null bitmap.
            if(item==null || TextUtils.isEmpty(item.url)){
                McLog.i("image url is empty.");
                sendToTarget(null);
                return;
            }

            // Clearing the flag before downloading means only the first request for this id
            // bypasses the cache in this process.
            if (isNeedDownload_30 && item.id == 30) {
                McLog.e("重新下载 30号道具");
                isNeedDownload_30 = false;
                downBitmap(item);
                return;
            }
            if (isNeedDownload_31 && item.id == 31) {
                McLog.e("重新下载 31号道具");
                isNeedDownload_31 = false;
                downBitmap(item);
                return;
            }
            // The animation download is asynchronous and independent; the static image below is
            // still loaded afterwards.
            if (!TextUtils.isEmpty(item.zipUrl)) {
                Log.d("gift", "run: 高级礼物动画 "+item.id+" url="+item.zipUrl);
                downAnim(item);
            }
            // A "mount" URL has no image to fetch, so the runnable stops here without calling
            // back.
            if (item.url.equals("mount"))
                return;

            String path = ImageCacheUtils.urlToFilePath(item.url);
            File cacheFile = new File(path + FACE_FILE_NAME_SUFFIX);
            // Downloads again when the cache file is missing, empty, or a full reload is
            // requested. Otherwise it decodes the file, falling back to a download if decoding
            // throws; a null decode result is passed on as is.
            if(!cacheFile.exists() || cacheFile.length()==0 || isDownloadAll){
                downBitmap(item);
            }else {
                try {
                    sendToTarget(ImageCacheUtils.decodeFile(path+FACE_FILE_NAME_SUFFIX));
                } catch (Exception e) {
                    downBitmap(item);
                }
            }

        }
        /**
         * Packs the result into a LoadImageWrap and hands it to AppContext.post, so the callback
         * runs from that queue rather than inline here.
         */
        void sendToTarget(Bitmap bitmap){
            McLog.i("url:%s --> path:%s--> Bitmap:%s",item.url,ImageCacheUtils.urlToFilePath(item.url),bitmap);
            final LoadImageWrap wrap = new LoadImageWrap();
            wrap.callback = callback;
            wrap.item = item;
            wrap.bitmap = bitmap;
            AppContext.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    wrap.doCallback();
                }
            });

        }

        /**
         * Folder name is "mount_<id>_" for mount items; otherwise it is the zipUrl text after
         * "gift/" minus its last four characters, e.g. ".../gift/rose.zip" gives "rose_". Without
         * "gift/", the name stays empty.
         */
        void downAnim(ImageLoaderItem item) {
            String fileName = "";
            if (item.url.equals("mount")) {
                fileName = "mount_" + item.id + FACE_FILE_NAME_SUFFIX;
            } else {
                int index = item.zipUrl.indexOf("gift/");
                if (index != -1) {
                    fileName = item.zipUrl.substring(index + 5, item.zipUrl.length() - 4) + FACE_FILE_NAME_SUFFIX;
                }
            }
            // Rejects names with a ".." segment, so neither the cache folder nor the download file
            // can point outside their directories.
            if (hasParentReference(fileName)) {
                Log.d("gift", "downAnim: invalid file name " + fileName);
                return;
            }
            // Records the folder name for this item id in preferences before any download starts.
            DuduSharePreferences.setGiftZipFileName(fileName, item.id);

            Log.d("gift", "fileName: " + fileName);
            File cacheFile = new File(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + fileName);
            // A full reload deletes the unpacked folder first, so the check below triggers a fresh
            // download.
            if (cacheFile.exists() && isDownloadAll) {
                FileUtil.deleteDirectory(AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + fileName);
            }
            // Downloads when the folder is missing, is not a directory (listFiles returns null),
            // or is empty. The archive is saved to the app cache directory under the same name.
            if (!cacheFile.exists() || cacheFile.listFiles() == null || cacheFile.listFiles().length <= 0) {
                File file = new File(AppContext.getInstance().getCacheDir() + File.separator + fileName);
                Log.d("gift", "downAnim: 开始下载 " + fileName);
                downloadAnim(item.zipUrl, item.zipMd5, file);
            } else {
                Log.d("gift", "downAnim:" + fileName + "已存在");
            }
        }

        /**
         * Splits on both "/" and "\", so "a/../b" is rejected while "a..b" is accepted.
         */
        private boolean hasParentReference(String name) {
            for (String part : name.split("[/\\\\]")) {
                if ("..".equals(part)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Runs on OkHttp's own thread, and only a 200 response is written to the file. An empty
         * file stops there, a file whose MD5 differs from MD5Sum is deleted, and a match is
         * unpacked.
         */
        private void downloadAnim(String url, final String MD5Sum, final File file) {
            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder().url(url);
            client.newCall(requestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response.code() != 200) {
                        Log.d("gift", "onResponse: 下载失败");
                        return;
                    }
                    ResponseBody responseBody = response.body();
                    InputStream inputStream = responseBody.byteStream();
                    try {
                        FileOutputStream outputStream = new FileOutputStream(file);
                        int len;
                        byte[] b = new byte[2048];
                        while ((len = inputStream.read(b)) != -1) {
                            outputStream.write(b, 0, len);
                        }
                        outputStream.flush();
                    } catch (IOException e) {
                        Log.i("gift", "IOException");
                        e.printStackTrace();
                    }
                    Log.d("gift", file.getName() + "文件下载成功 file=" + file.length());
                    if (file.length() == 0)
                        return;
                    String fileMD5 = FileUtil.getFileMD5String(file);
                    if (MD5Sum.equals(fileMD5)) {
                        // 下载成功 解压
                        unZip(file);
                    } else {
                        Log.i("gift", "文件校验失败");
                        file.delete();
                    }
                }
            });
        }

        /**
         * The target folder is the image directory plus the file name with ".zip" removed, e.g.
         * "rose_", which matches the folder downAnim checks. An existing folder is left untouched.
         */
        private void unZip(File file) {
            Log.d("gift", "unZip: " + file.getName());
            String path = AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH;
            try {
                path += file.getName().replace(".zip", "");
                Log.d("gift", "unZip: " + path);
                File unZipFile = new File(path);
                if (unZipFile.exists()) {
                    Log.d("gift", "unZip: 文件已存在");
                    return;
                }
                ZipUtils.upZipFile(file, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Deletes any old cache file first, so the existence check after the download shows this
         * attempt produced a non-empty file; otherwise the callback gets null.
         */
        void downBitmap(ImageLoaderItem item){
            String path = ImageCacheUtils.urlToFilePath(item.url);
            File cacheFile = new File(path + FACE_FILE_NAME_SUFFIX);
            if(cacheFile.exists()){
                cacheFile.delete();
            }
            download(item.url,cacheFile);
            if (cacheFile.exists()) {
                sendToTarget(ImageCacheUtils.decodeFile(cacheFile.getAbsolutePath()));
            } else {
                sendToTarget(null);
            }
        }
        /**
         * Skips the request entirely when the network policy forbids images. On any error the
         * partial file is deleted, and the finally block also removes a zero-length result.
         */
        void download(String url,File saveFile){
            McLog.m(McDownLoad.class,"download");
            HttpURLConnection conn = null;
            FileOutputStream fos = null;

            try{
                if(!ImageCacheUtils.isCurrentNetCanLoadImage()){
                    McLog.w("Current net work do not allow download image.");
                    return;
                }
                conn = (HttpURLConnection)new URL(url).openConnection();
                // Creates missing parent directories before opening the output stream.
                File parent = saveFile.getParentFile();
                if(!parent.exists()){
                    parent.mkdirs();
                }
                if(saveFile.exists()){
                    saveFile.delete();
                }
                fos = new FileOutputStream(saveFile);
                InputStream is = conn.getInputStream();
                int len;
                byte[] b = new byte[1024];
                while( (len = is.read(b))!=-1){
                    fos.write(b,0,len);
                }
                fos.flush();
            }catch (Exception e){
                McLog.w("download image "+item.url+" fail.");
                if(saveFile.exists()){
                    saveFile.delete();
                }
            }finally {
                if(fos!=null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
                if(saveFile.length()==0){
                    McLog.i("file's length is 0,so delete this file.");
                    if(saveFile.exists()){
                        saveFile.delete();
                    }
                }
            }
        }
    }
}
