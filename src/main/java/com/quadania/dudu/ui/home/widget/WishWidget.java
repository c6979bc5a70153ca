/*
 * Shows a dialog with star-wish progress: a "current/max" label, a percentage progress bar and one
 * of four images chosen by the wish state. The data comes either straight from the caller or, in
 * the presenter constructor, from the presenter's getStarWishInfo() during init(). Both
 * constructors store their arguments before calling init(), which reads them, and the close image
 * dismisses the dialog.
 */
package com.quadania.dudu.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.home.model.StarWishInfo;
import com.quadania.dudu.ui.publiclive.presenter.PublicLiveWatchPresenter;

public class WishWidget extends Dialog implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_sport_wish)
    ImageView ivSportWish;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    Context context;
    /**
     * Null when built with a presenter until init() fills it; if both it and the presenter's
     * result are null, the views keep their layout defaults.
     */
    StarWishInfo info;
    PublicLiveWatchPresenter mPresenter;

    public WishWidget(@NonNull Context context,StarWishInfo info) {
        super(context, R.style.Roll2Dialog);
        this.context = context;
        this.info = info;
        init();
    }

    public WishWidget(@NonNull Context context, PublicLiveWatchPresenter mPresenter) {
        super(context, R.style.Roll2Dialog);
        this.context = context;
        this.mPresenter = mPresenter;
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_round_alpha);

        View view = View.inflate(context, R.layout.dialog_wish, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        ivClose.setOnClickListener(this);
        if (mPresenter != null) {
            info = mPresenter.getStarWishInfo();
        }
        if (info != null) {
            // Truncated percentage for the bar: curStar 3 of maxStar 5 gives 3 * 100.0 / 5 = 60.0,
            // so 60. Because the division is in double, a maxStar of 0 throws nothing, and for a
            // positive curStar the cast yields Integer.MAX_VALUE.
            int rate = (int) (info.curStar * 100.0 / info.maxStar);
            tvProgress.setText(info.curStar + "/" + info.maxStar);
            pbProgress.setProgress(rate);
            // States 0 to 3 each pick an image; any other state leaves the image from the layout.
            switch (info.state) {
                case 0:
                    ivSportWish.setImageResource(R.drawable.sport_wish_0);
                    break;
                case 1:
                    ivSportWish.setImageResource(R.drawable.sport_wish_1);
                    break;
                case 2:
                    ivSportWish.setImageResource(R.drawable.sport_wish_2);
                    break;
                case 3:
                    ivSportWish.setImageResource(R.drawable.sport_wish_3);
                    break;
            }
        }

    }


    /**
     * Only the close image is registered, so every click here closes the dialog.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }
}
