/*
 * Dialog that offers three variants of a gift, normal, sudden or three, and turns the choice plus
 * the starting gift id into sentId. It opens with normal preselected and a 30-second countdown
 * shown in tvTime; at zero, normal is reselected and the dialog closes. Confirming passes sentId
 * to the listener's onNormal and closes. The close view and the timeout close without notifying.
 * The countdown subscription lives from construction until dismiss disposes it.
 */
package com.quadania.dudu.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.widget.CloseView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PhotoTypeWidget extends Dialog implements View.OnClickListener {

    Context context;
    @BindView(R.id.photo_gift_three_layout)
    RelativeLayout mThreeLayout;
    @BindView(R.id.photo_gift_sudden_layout)
    RelativeLayout tvPhotoIm;
    @BindView(R.id.photo_gift_normal_layout)
    RelativeLayout tvPhotoNormal;

    @BindView(R.id.photo_gift_three_txt)
    TextView mThreeTxt;
    @BindView(R.id.photo_gift_sudden_txt)
    TextView mSuddenTxt;
    @BindView(R.id.photo_gift_normal_txt)
    TextView mNormalTxt;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.close)
    CloseView close;
    @BindView(R.id.photo_gift_affirm)
    TextView mAffirm;

    /**
     * Seconds left; the first tick shows 29s.
     */
    int currentTime = 30;
    int giftId = 0;
    /**
     * Value reported on confirm, rewritten by each select method.
     */
    int sentId = 0;

    PhotoTypeWidget.OnPhotoTypeListener onPhotoTypeListener;

    Disposable subscriber;

    /**
     * id is the gift whose variants are offered; setup, including the countdown, all starts in the
     * constructor.
     */
    public PhotoTypeWidget(@NonNull Context context, int id) {
        super(context);
        this.context = context;
        giftId = id;
        init();
    }

    private void init() {
        // Window features must be requested before setContentView, so this call stays first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_photo_type, null);
        setContentView(view);

        // Fields are bound only here, so settingSize, initEvent and selectNormal must follow this
        // call.
        ButterKnife.bind(this, view);
        settingSize();
        startTime();
        initEvent();
        selectNormal();
    }

    private void initEvent() {
        close.setOnClickListener(this);
        tvPhotoIm.setOnClickListener(this);
        tvPhotoNormal.setOnClickListener(this);
        mThreeLayout.setOnClickListener(this);
        mAffirm.setOnClickListener(this);
    }

    private void settingSize() {
        // Example: a 1080-pixel screen gives w = 980 / 3 - 10 = 316 and h = 316 / 0.81, truncated
        // to 390. The casts below require each option's parent to be a LinearLayout.
        int w = (AppContext.SCREEN_WIDTH - 100) / 3 - 10;
        int h = (int) (w / 0.81);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                mThreeLayout.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        mThreeLayout.setLayoutParams(layoutParams);


        layoutParams = (LinearLayout.LayoutParams) tvPhotoIm.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        tvPhotoIm.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) tvPhotoNormal.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        tvPhotoNormal.setLayoutParams(layoutParams);
    }

    private void startTime() {
        // Ticks every second and is observed on the main thread so the views can be updated; the
        // Disposable is kept so dismiss can stop it.
        subscriber = Flowable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        currentTime--;
                        tvTime.setText(String.format("%ds", currentTime));
                        // At zero the ticker stops and performClick runs onClick, which reselects
                        // normal and resets sentId to giftId; the dialog then closes without
                        // calling the listener.
                        if (currentTime <= 0) {
                            subscriber.dispose();
                            tvPhotoNormal.performClick();
                            dismiss();

                        }
                    }
                });
    }

    /**
     * Option taps only change the selection. mAffirm reports sentId through onNormal whatever
     * option is selected. Any other registered view, which here is only close, dismisses without
     * notifying.
     */
    @Override
    public void onClick(View v) {
        if (v == tvPhotoIm) {
            selectSudden();
        } else if (v == tvPhotoNormal) {
            selectNormal();
        } else if (v == mThreeLayout) {
            selectThree();
        } else if (v == mAffirm) {
            if (onPhotoTypeListener != null) {
                onPhotoTypeListener.onNormal(sentId);
            }
            dismiss();
        } else {
            dismiss();
        }
    }

    private void selectThree() {
        clear();
        mThreeLayout.setBackgroundResource(R.drawable.photo_gift_three_selected);
        mThreeTxt.setBackgroundResource(R.drawable.photo_gift_select);
        // giftId 89 gives 117; any other gift gives 118.
        sentId = (giftId == 89 ? 117 : 118);
    }

    private void selectSudden() {
        clear();
        tvPhotoIm.setBackgroundResource(R.drawable.photo_gift_sudden_selected);
        mSuddenTxt.setBackgroundResource(R.drawable.photo_gift_select);
        // giftId 89 gives 98; any other gift gives 112.
        sentId = (giftId == 89 ? 98 : 112);
    }

    private void selectNormal() {
        clear();
        tvPhotoNormal.setBackgroundResource(R.drawable.photo_gift_normal_selected);
        mNormalTxt.setBackgroundResource(R.drawable.photo_gift_select);
        // The normal option keeps the gift's own id.
        sentId = giftId;
    }

    /**
     * Resets all three options and their labels, so after a select call exactly one option looks
     * selected.
     */
    private void clear() {
        mThreeLayout.setBackgroundResource(R.drawable.photo_gift_three_unselected);
        tvPhotoIm.setBackgroundResource(R.drawable.photo_gift_sudden_unselected);
        tvPhotoNormal.setBackgroundResource(R.drawable.photo_gift_normal_unselected);
        mThreeTxt.setBackgroundResource(R.drawable.photo_gift_unselect);
        mSuddenTxt.setBackgroundResource(R.drawable.photo_gift_unselect);
        mNormalTxt.setBackgroundResource(R.drawable.photo_gift_unselect);
    }

    @Override
    public void dismiss() {
        // Disposing after super.dismiss stops the countdown on every close path. subscriber is set
        // in the constructor, so it is non-null here, and disposing it again after a timeout has
        // no further effect.
        super.dismiss();
        subscriber.dispose();
    }

    /**
     * Must be set before confirm for the choice to be reported; with a null listener, confirm only
     * closes the dialog.
     */
    public void setOnPhotoTypeListener(PhotoTypeWidget.OnPhotoTypeListener onPhotoTypeListener) {
        this.onPhotoTypeListener = onPhotoTypeListener;
    }

    public interface OnPhotoTypeListener {
        void onIm(int im);
        void onNormal(int normal);
    }
}
