/*
 * Face-cache callback that shows a contact avatar: a missing bitmap becomes the default contact
 * drawable, and a bitmap for a non-zero id is masked and stored in FaceCacheModule's online or
 * offline cache. The ImageView is tagged in the constructor and updated only while its tag still
 * equals the answered item, so a reused view drops stale results.
 */
package com.quadania.dudu.ui.module;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.util.DuduImageUtil;

import org.liushui.mycommons.android.log.McLog;

public class OnGetFaceCallback3 implements FaceCacheModule.OnGetFaceCallback {

    boolean isOnline;
    ImageView imageView;
    GetFaceFilesReqData.FaceListItem faceLI;
    int duduId;

    public OnGetFaceCallback3(ImageView imageView, GetFaceFilesReqData.FaceListItem faceLI, int duduId, boolean isOnline) {
        this.imageView = imageView;
        this.faceLI = faceLI;
        this.duduId = duduId;
        this.isOnline = isOnline;

        if (imageView != null) {
            imageView.setTag(faceLI);
        }
    }

    @Override
    public void onCallback(GetFaceFilesReqData.FaceListItem reqFaceLI, Bitmap bitmap) {
        if (reqFaceLI.equals(faceLI)) {
            // The default avatar is used only when a view exists; with no view and no bitmap,
            // nothing is masked or cached.
            if (imageView != null && bitmap == null) {
                bitmap = BitmapFactory.decodeResource(imageView.getContext().getResources(),
                        R.drawable.ic_contact_defalut);
            }

            // An id of 0 skips masking and caching, so the unmasked bitmap is shown. With id 42
            // online, the bitmap is masked by makeFaceByMask and stored in faceCache under 42;
            // offline it goes through makeOfflineFaceByMask into offlineFaceCache.
            if (duduId != 0 && bitmap != null) {
                McLog.d("取到头像的DuDuId=" + duduId);
                if (isOnline) {
                    bitmap = DuduImageUtil.makeFaceByMask(bitmap);
                    FaceCacheModule.getInstance().faceCache.put(duduId, bitmap);
                } else {
                    bitmap = DuduImageUtil.makeOfflineFaceByMask(bitmap);
                    FaceCacheModule.getInstance().offlineFaceCache.put(duduId, bitmap);
                }
            }

            // The masked bitmap, not the raw one, is what the view shows.
            if (imageView != null && reqFaceLI.equals((GetFaceFilesReqData.FaceListItem) imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
