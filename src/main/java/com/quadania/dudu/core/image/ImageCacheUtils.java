/*
 * Helpers shared by the image loader. They map an image URL to a flat file name and a path in the
 * app image directory, and decode cached files. They decide from network type and a user
 * preference whether downloads may run, and start loads into an ImageView. Each load entry point
 * tags the view with a fresh ImageLoaderItem before queuing. The SimpleOnImageLoaderCallback can
 * then compare URLs and ignore results for a view that was rebound in the meantime.
 */
package com.quadania.dudu.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.data.PreferenceDefault;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.net.McUtilNet;

public class ImageCacheUtils {
    /**
     * Sentinel for "no fallback image"; when SimpleOnImageLoaderCallback sees this value, it
     * leaves the view unchanged on failure.
     */
    static final int DEF_LOAD_FAIL_IMAGE = -1;

    /**
     * Returns true when not on mobile data; on mobile data it returns true only when the stored
     * "no images on 2G/3G" setting is false.
     */
    public static boolean isCurrentNetCanLoadImage() {
        if (!McUtilNet.isMobileConnect()) {// 1.不是移动网络，就直接加载
            return true;
        } else {// 2.移动网络
            boolean ret = DuduSharePreferences.getAppSp().getBoolean(
                    "system_setting_23g_not_load_image",
                    PreferenceDefault.DEFAULT_SYSTEM_SETTING_23G_NOT_LOAD_IMAGE);
            if (!ret) {
                return true;
            }
        }
        return false;
    }

    public static String urlToFileName(String url) {
        // An empty or null URL yields "", so urlToFilePath then returns the bare image directory.
        if (TextUtils.isEmpty(url))
            return "";
        try {
            url = url.replace("*","");
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }
    public static String urlToFilePath(String url){
        String fileName = urlToFileName(url);
        return AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH+fileName;
    }

    public static Bitmap decodeUrl(String url){
        String filePath = urlToFilePath(url);
        return decodeFile(filePath);
    }
    public static Bitmap decodeFile(String path){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity =  AppContext.DIMEN_DPI;
        opts.inTargetDensity = 320;
        return BitmapFactory.decodeFile(path, opts);
    }
    public static boolean isImageExists(String url){
        String filePath = urlToFilePath(url);
        return new File(filePath).exists();
    }
    /**
     * The shorter overloads default to no fail image, the mask applied and the fade-in on.
     */
    public static void loadImage(String url,ImageView icon){
        loadImage(url,icon,DEF_LOAD_FAIL_IMAGE);
    }
    public static void loadImage(String url,ImageView icon,int loadFailImage){
        loadImage(url,icon,loadFailImage,true);
    }
    public static void loadImage(String url,ImageView icon,int loadFailImage,boolean isMask){
        McLog.m(ImageLoader.class,"loadImage");
        McLog.i("url = " + url);
        ImageLoaderItem item = new ImageLoaderItem();
        item.url = url;
        icon.setTag(item);
        ImageLoader.getInstance().loadImage(item, new SimpleOnImageLoaderCallback(icon,loadFailImage,isMask,false,true));
    }

    public static void loadImage(String url,ImageView icon,int loadFailImage,boolean isMask,boolean isAnim){
        McLog.m(ImageLoader.class,"loadImage");
        McLog.i("url = " + url);
        ImageLoaderItem item = new ImageLoaderItem();
        item.url = url;
        icon.setTag(item);
        ImageLoader.getInstance().loadImage(item, new SimpleOnImageLoaderCallback(icon,loadFailImage,isMask,false,isAnim));
    }

    /**
     * Passes isDownloadAll, so the cached file is deleted and fetched again even when it is
     * present.
     */
    public static void loadAllImage(String url,ImageView icon,int loadFailImage,boolean isMask){
        McLog.m(ImageLoader.class,"loadImage");
        McLog.i("url = " + url);
        ImageLoaderItem item = new ImageLoaderItem();
        item.url = url;
        icon.setTag(item);
        ImageLoader.getInstance().loadImage(item, new SimpleOnImageLoaderCallback(icon,loadFailImage,isMask,false,true),true);
    }

    /**
     * Same as loadImage, but the callback also crops the bitmap to a centered square after
     * masking.
     */
    public static void loadSquareImage(String url,ImageView icon,int loadFailImage,boolean isMask){
        McLog.m(ImageLoader.class,"loadImage");
        McLog.i("url = " + url);
        ImageLoaderItem item = new ImageLoaderItem();
        item.url = url;
        icon.setTag(item);
        ImageLoader.getInstance().loadImage(item, new SimpleOnImageLoaderCallback(icon,loadFailImage,isMask,true,true));
    }
}
