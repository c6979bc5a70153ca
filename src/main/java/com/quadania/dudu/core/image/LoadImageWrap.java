/*
 * Holds one load result for posting; doCallback passes it to the callback, or recycles the bitmap
 * when there is no callback.
 */
package com.quadania.dudu.core.image;

import android.graphics.Bitmap;

class LoadImageWrap{
    ImageLoaderItem item;
    OnImageLoadCallback callback;
    Bitmap bitmap;

    void doCallback(){
        if(callback!=null){
            callback.onCallback(item,bitmap);
        }else if(bitmap!=null) {
            bitmap.recycle();
        }
    }
}
