/*
 * Shows photos in a popup, with a horizontal strip of items through AlbumAdapter and the details
 * of the selected photo above it. Tapping an item calls setItemInfo and updates the position
 * counter. currentPhotoId follows the shown photo and feeds the like and save actions. A like goes
 * out as an RxBus event whose callback updates the count, and a save writes the photo view's
 * drawing cache to a file.
 */
package com.quadania.dudu.ui.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.inner.NotifySingerPhotoList;
import com.quadania.dudu.bean.json.resp.inner.ReturnPhotoGiveUpRespObj;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.ui.home.model.AlbumAdapter;
import com.quadania.dudu.util.DuduImageUtil;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.util.UtilDateTime;
import com.quadania.dudu.widget.StaticRecyclerView;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;

import java.util.List;

public class AlbumWidget extends PopupWindow implements View.OnClickListener {
    Context context;

    @BindView(R.id.btn_title1)
    ImageButton btnTitle1;
    @BindView(R.id.title)
    RelativeLayout title;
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
    @BindView(R.id.tv_photo_save)
    TextView tvPhotoSave;
    @BindView(R.id.iv_go_left)
    ImageView ivGoLeft;
    @BindView(R.id.tv_photo_like)
    TextView tvPhotoLike;
    @BindView(R.id.rv_album)
    StaticRecyclerView rvAlbum;
    @BindView(R.id.iv_go_right)
    ImageView ivGoRight;
    @BindView(R.id.tv_photo_total)
    TextView tvPhotoTotal;

    List<NotifySingerPhotoList.PhotosItem> list;
    AlbumAdapter mAdapter;

    LinearLayoutManager mManager;


    LayoutInflater inflater;

    /**
     * The list must hold at least one item, because initView shows list.get(0) straight away.
     */
    public AlbumWidget(Context context, List<NotifySingerPhotoList.PhotosItem> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        initView();
    }

    void initView(){
        // The second setSoftInputMode call replaces this value, so only ADJUST_RESIZE takes
        // effect.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.dialog_album, null);
        setContentView(view);

        // Fills the bound view fields; it must run before any of them is used below.
        ButterKnife.bind(this, view);

        mManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvAlbum.setLayoutManager(mManager);
        mAdapter = new AlbumAdapter(context, list);
        rvAlbum.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                NotifySingerPhotoList.PhotosItem item = list.get(position);

                setItemInfo(item);
                // Positions start at 0, so tapping the third of five items shows "3/5".
                tvPhotoTotal.setText((position + 1) + "/" + list.size());
            }
        });

        btnTitle1.setOnClickListener(this);
        ivGoLeft.setOnClickListener(this);
        ivGoRight.setOnClickListener(this);
        tvPhotoLike.setOnClickListener(this);
        tvPhotoSave.setOnClickListener(this);

        setItemInfo(list.get(0));
        tvPhotoTotal.setText("1/" + list.size());
    }

    /**
     * Id of the photo whose details are shown; doLike sends it and saveToLocal uses it as the file
     * name.
     */
    int currentPhotoId;

    private void setItemInfo(NotifySingerPhotoList.PhotosItem item) {
        currentPhotoId = item.dwPhotoId;

        ImageLoader.useGlide(context, item.url, ivPhotoSinger);

        tvPhotoLike.setText(String.valueOf(item.dwGoodNum));
        tvPhotoStartTime.setText(String.format("拍摄时间: %s", UtilDateTime.formatTimeNormal(item.dwTakeTime)));
        tvPhotoEndTime.setText(String.format("有效时间至: %s", UtilDateTime.formatTimeNormal(item.dwEndTime)));
        tvPhotoUser.setText(String.format("摄影师: %s", item.username));
        tvPhotoPrice.setText(String.format("相片价值: %s嘟币", item.dwPrice));
    }


    /**
     * On success the like view is marked selected and shows dwTotalGoodNum from the reply. Every
     * failure shows the daily-limit toast, whatever the code.
     */
    private void doLike(int photoId) {
        RxBus.getDefault().post(new InnerEvent.ReqPhotoLikeEvent(photoId, new EventCallback<ReturnPhotoGiveUpRespObj>(ReturnPhotoGiveUpRespObj.class) {
            @Override
            public void onSuccess(@Nullable ReturnPhotoGiveUpRespObj result) {
                if (result != null) {
                    tvPhotoLike.setSelected(true);
                    tvPhotoLike.setText(String.valueOf(result.dwTotalGoodNum));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                DuduToast.shortShow("今日点赞数量达到上限");
            }
        }));
    }

    private void saveToLocal() {
        // The bitmap is taken from the view as drawn, not loaded again from item.url; the cache is
        // turned off again after saving.
        ivPhotoSinger.setDrawingCacheEnabled(true);
        Bitmap bt = ivPhotoSinger.getDrawingCache();

        DuduImageUtil.saveBitmapToFile(context, String.valueOf(currentPhotoId), bt);

        ivPhotoSinger.setDrawingCacheEnabled(false);
    }


    @Override
    public void onClick(View v) {
        if (v == btnTitle1) {
            dismiss();
        } else if (v == ivGoLeft) {
            // The arrows scroll the strip by one from the visible edge but change neither the
            // shown photo nor the counter.
            int position = mManager.findFirstVisibleItemPosition();
            rvAlbum.scrollToPosition(position - 1);

        } else if (v == ivGoRight) {
            int position = mManager.findLastVisibleItemPosition();
            rvAlbum.scrollToPosition(position + 1);
        } else if (v == tvPhotoLike) {
            doLike(currentPhotoId);
        } else if (v == tvPhotoSave) {
            // Returns early when isFastClick(2000) reports a fast click, so quick repeat taps do
            // not save twice.
            if (SystemHelper.isFastClick(2000)) return;

            saveToLocal();
        }

    }
}
