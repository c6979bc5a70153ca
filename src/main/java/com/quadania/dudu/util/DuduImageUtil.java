package com.quadania.dudu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: round faces, square crops, rotation by EXIF and saving to files.
 */
public class DuduImageUtil {

    /** Largest side, in pixels, of a picture sent in chat. */
    static final int MAX_SIDE = 1280;

    /** The face cut to a circle over its centred square. */
    public static Bitmap makeFaceByMask(Bitmap face) {
        return mask(face, null);
    }

    /** Like makeFaceByMask, in grey for users who are offline. */
    public static Bitmap makeOfflineFaceByMask(Bitmap face) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        return mask(face, new ColorMatrixColorFilter(cm));
    }

    static Bitmap mask(Bitmap face, ColorMatrixColorFilter filter) {
        if (face == null) {
            return null;
        }
        Bitmap square = centerSquareScaleBitmap(face);
        int size = square.getWidth();
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setColorFilter(filter);
        canvas.drawBitmap(square, 0, 0, paint);
        return out;
    }

    /** The centred square of the bitmap. */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int size = Math.min(w, h);
        if (w == h) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (w - size) / 2, (h - size) / 2, size, size);
    }

    /** Rotation of a JPEG file from its EXIF orientation, in degrees. */
    public static int getBitmapDegree(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** The power-of-two sample size that brings the image's long side to MAX_SIDE or less. */
    public static int getImageScale(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int scale = 1;
        while (Math.max(o.outWidth, o.outHeight) / scale > MAX_SIDE) {
            scale *= 2;
        }
        return scale;
    }

    public static void compressBmpToFile(Bitmap bitmap, File file, boolean isPng) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, fos);
        } finally {
            fos.close();
        }
    }

    /** Saves the bitmap as name.jpg in the app's pictures folder; returns the file, null on failure. */
    public static File saveBitmapToFile(Context context, String name, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = context.getExternalFilesDir("pictures");
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        try {
            compressBmpToFile(bitmap, file, false);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
