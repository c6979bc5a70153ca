/*
 * Face-cache callback that shows a channel icon in an ImageView, falling back to a default
 * drawable when no bitmap arrives. The view is tagged with the request key in the constructor, and
 * the result is applied only if the view still carries an equal tag, so a reused view ignores late
 * answers for an earlier icon.
 */
package com.quadania.dudu.ui.module;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;

public class OnGetChannelIconCallback implements FaceCacheModule.OnGetFaceCallback {
    GetFaceFilesReqData.FaceListItem faceListItem;

    ImageView iconView;
    String iconPath;

    public OnGetChannelIconCallback(ImageView iconView, String iconPath) {
        this.iconView = iconView;
        // Key compared with the item the cache hands back; only an equal item is treated as this
        // request's answer.
        faceListItem = new GetFaceFilesReqData.FaceListItem(1, iconPath);

        if (iconView != null) {
            // Marks which icon the view now waits for; a newer callback built on the same view
            // overwrites this tag.
            iconView.setTag(faceListItem);
        }
    }

    @Override
    public void onCallback(GetFaceFilesReqData.FaceListItem reqFaceLI, Bitmap bitmap) {
        if (reqFaceLI.equals(faceListItem)) {
            if (iconView != null && bitmap == null) {
                bitmap = BitmapFactory.decodeResource(iconView.getContext().getResources(),
                        R.drawable.channel_icon);
            }

            if (iconView != null && reqFaceLI.equals((GetFaceFilesReqData.FaceListItem) iconView.getTag())) {
                // Applied as background, not as the view's image.
                iconView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }
    }
}
