/*
 * Shows one photo record in a dialog with no title and a transparent window. The constructor first
 * inflates and binds the layout and fills in the avatar and name. It then fills in the photo, its
 * two times, the photographer and the price from the record. At a price of 799 the image is
 * fetched as a bitmap and split into three equal vertical strips shown side by side; any other
 * price loads the whole image into a single view. The close control dismisses the dialog.
 */
package com.quadania.dudu.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.inner.NotifySingerPhotoList;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.util.UtilDateTime;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.CloseView;

public class PhotoWidget extends Dialog {
    @BindView(R.id.iv_photo_three1)
    ImageView ivThreePhoto1;
    @BindView(R.id.iv_photo_three2)
    ImageView ivThreePhoto2;
    @BindView(R.id.iv_photo_three3)
    ImageView ivThreePhoto3;
    @BindView(R.id.iv_photo_singer)
    ImageView ivPhotoSinger;
    @BindView(R.id.tv_photo_user)
    TextView tvPhotoUser;
    @BindView(R.id.tv_photo_price)
    TextView tvPhotoPrice;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.tv_photo_start_time)
    TextView tvPhotoStartTime;
    @BindView(R.id.tv_photo_end_time)
    TextView tvPhotoEndTime;
    @BindView(R.id.civ_face)
    CircleImageView civFace;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_photo_like)
    TextView tvPhotoLike;
    @BindView(R.id.close)
    CloseView closeView;
    /**
     * Kept for inflation and image loading; it is set before init runs because init already needs
     * it.
     */
    Context context;

    public PhotoWidget(@NonNull final Context context, NotifySingerPhotoList.PhotosItem photosItem, int portrait, String name) {
        super(context);
        this.context = context;
        // init must run before setItemInfo. The view fields stay null until ButterKnife.bind fills
        // them, and setItemInfo writes to them at once.
        init(portrait, name);
        setItemInfo(photosItem);
    }

    private void setItemInfo(final NotifySingerPhotoList.PhotosItem photosItem) {

        // 价格为 799 的相片横向切成三张分别显示
        if (photosItem.dwPrice == 799) {
            ivPhotoSinger.setVisibility(View.GONE);
            ivThreePhoto1.setVisibility(View.VISIBLE);
            ivThreePhoto2.setVisibility(View.VISIBLE);
            ivThreePhoto3.setVisibility(View.VISIBLE);

            // Glide loads asynchronously, so the three strip views are visible but empty until
            // onResourceReady delivers the bitmap.
            Glide.with(context).load(photosItem.url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Each strip is width / 3 pixels wide, using integer division. For example, a
                    // width of 900 gives strips starting at x 0, 300 and 600, each 300 wide. A
                    // width of 901 still gives 300-wide strips, so the last pixel column is not
                    // shown.
                    Bitmap bitmapLeft = Bitmap.createBitmap(resource, 0, 0, resource.getWidth() / 3, resource.getHeight());
                    Bitmap bitmapCenter = Bitmap.createBitmap(resource, resource.getWidth() / 3, 0, resource.getWidth() / 3, resource.getHeight());
                    Bitmap bitmapRight = Bitmap.createBitmap(resource, resource.getWidth() / 3 * 2, 0, resource.getWidth() / 3, resource.getHeight());

                    ivThreePhoto1.setImageBitmap(bitmapLeft);
                    ivThreePhoto2.setImageBitmap(bitmapCenter);
                    ivThreePhoto3.setImageBitmap(bitmapRight);
                }
            });
        } else {
            ivPhotoSinger.setVisibility(View.VISIBLE);
            ivThreePhoto1.setVisibility(View.GONE);
            ivThreePhoto2.setVisibility(View.GONE);
            ivThreePhoto3.setVisibility(View.GONE);
            ImageLoader.useGlide(context, photosItem.url, ivPhotoSinger);
        }

        // The like label is hidden for every record, whatever the price.
        tvPhotoLike.setVisibility(View.GONE);
        tvPhotoStartTime.setText(String.format("拍摄时间: %s", UtilDateTime.formatTimeNormal(photosItem.dwTakeTime)));
        tvPhotoEndTime.setText(String.format("有效时间至: %s", UtilDateTime.formatTimeNormal(photosItem.dwEndTime)));
        tvPhotoUser.setText(String.format("摄影师: %s", photosItem.username));
        // The int price is printed as its plain decimal value through %s.
        tvPhotoPrice.setText(String.format("相片价值: %s嘟币", photosItem.dwPrice));
    }

    private void init(int portrait, String name) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own drawing visible instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawableResource (android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_photo, null);
        setContentView(view);
        // Fills every @BindView field from the inflated view through PhotoWidget_ViewBinding; none
        // of the fields may be used before this line.
        ButterKnife.bind(this, view);

        // The avatar URL is the fixed prefix with the portrait number appended as text, so
        // portrait 12 gives the prefix followed by "12".
        ImageLoader.useGlide(context, (Urls.PL_HEADIMG + portrait), civFace);
        tvName.setText(name);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
