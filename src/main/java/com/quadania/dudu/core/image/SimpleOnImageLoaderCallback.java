/*
 * Applies a loaded bitmap to an ImageView, but only when the view's tag still names the same URL,
 * so a rebound view ignores stale results. A bitmap is optionally passed through makeFaceByMask,
 * then optionally center-cropped to a square. It is then set on the view and optionally faded in
 * over 300 ms. A null bitmap shows loadFailImage unless that value is the -1 sentinel.
 */
package com.quadania.dudu.core.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quadania.dudu.util.DuduImageUtil;

public class SimpleOnImageLoaderCallback implements OnImageLoadCallback {
    ImageView icon;
    int loadFailImage;
    boolean isMask;
    boolean isSquare;
    boolean isAnim;


    public SimpleOnImageLoaderCallback(ImageView icon, int loadFailImage,boolean isMask,boolean isSquare,boolean isAnim) {
        this.icon = icon;
        this.loadFailImage = loadFailImage;
        this.isMask = isMask;
        this.isSquare = isSquare;
        this.isAnim = isAnim;
    }

    @Override
    public void onCallback(ImageLoaderItem item, Bitmap bitmap) {
        // Expects the tag to be the ImageLoaderItem set by ImageCacheUtils; a null item URL never
        // matches.
        ImageLoaderItem loaderTag = (ImageLoaderItem)icon.getTag();
        if(item.url!=null && item.url.equals(loaderTag.url)){
            if(bitmap!=null){
                if(isMask){
                    bitmap = DuduImageUtil.makeFaceByMask(bitmap);
                }
                if(isSquare){
                    bitmap = DuduImageUtil.centerSquareScaleBitmap(bitmap);
                }
                icon.setImageBitmap(bitmap);
                if (isAnim){
                    icon.setAlpha(0f);
                    icon.animate().alpha(1f).setDuration(300).start();
                }
            }else if(loadFailImage!=ImageCacheUtils.DEF_LOAD_FAIL_IMAGE){
                icon.setImageResource(loadFailImage);
            }
        }
    }
}
