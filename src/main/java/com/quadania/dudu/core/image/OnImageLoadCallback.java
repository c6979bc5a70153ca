/*
 * Receives each load result; the bitmap is null when loading failed or the URL was empty.
 */
package com.quadania.dudu.core.image;

import android.graphics.Bitmap;

public interface OnImageLoadCallback {
    void onCallback(ImageLoaderItem item, Bitmap bitmap);
}
