package com.quadania.dudu.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.quadania.dudu.app.AppConsts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture picking for faces and covers: the system crop screen, storing its result at
 * AppConsts.DuDuPaths.APP_IMAGE_SELECT, and shrinking pictures before upload.
 */
public class PicTools {

    /** Largest side, in pixels, of a picture to upload when the caller names none. */
    static final int UPLOAD_SIZE = 640;

    static Intent cropIntent(Uri uri, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", true);
        return intent;
    }

    public static void startPhotoZoom(Uri uri, int requestCode, int outputX, int outputY, Activity activity) {
        activity.startActivityForResult(cropIntent(uri, outputX, outputY), requestCode);
    }

    public static void startPhotoZoom(Uri uri, int requestCode, int outputX, int outputY, Fragment fragment) {
        fragment.startActivityForResult(cropIntent(uri, outputX, outputY), requestCode);
    }

    /** Stores the cropped bitmap the crop screen returned in "data". */
    public static void setPicToView(Intent data) {
        Bitmap bitmap = data.getParcelableExtra("data");
        if (bitmap != null) {
            save(bitmap, AppConsts.DuDuPaths.APP_IMAGE_SELECT, 100);
        }
    }

    /** Stores the picture behind the uri. */
    public static void setUriPicToView(Activity activity, Uri uri) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap != null) {
                save(bitmap, AppConsts.DuDuPaths.APP_IMAGE_SELECT, 100);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String dealPicToUpload(String path, String name) {
        return dealPicToUpload(path, name, UPLOAD_SIZE);
    }

    /**
     * Scales the picture down to at most maxSide pixels on its long side, turned upright, and
     * saves it as JPEG under the app's image folder; returns the new path, or the given path when
     * the picture can't be read.
     */
    public static String dealPicToUpload(String path, String name, int maxSide) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= maxSide) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        if (bitmap == null) {
            return path;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > maxSide) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSide / longSide,
                    bitmap.getHeight() * maxSide / longSide, true);
        }
        bitmap = DuduImageUtil.rotateBitmapByDegree(bitmap, DuduImageUtil.getBitmapDegree(path));
        String out = AppConsts.DuDuPaths.APP_FILE_IMAGE_PATH + name;
        return save(bitmap, out, 80) ? out : path;
    }

    static boolean save(Bitmap bitmap, String path, int quality) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
