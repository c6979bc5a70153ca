/*
 * Shows a full-screen, step-by-step guide overlay pointing at the icon whose position and size
 * DuduIconMangaer reports. init inflates the layout and injects the views. onInit must then run to
 * set up the paint and the touch handling. Each touch-down reports the current step to the
 * registered callback, advances the step and redraws the background. Step 1 dims the screen with a
 * clear circle over the icon and places the hand and second image beside it. Step 2 dims the whole
 * screen and hides those images, and any later step removes the background.
 */
package com.quadania.dudu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.core.manager.DuduIconMangaer;
import com.quadania.dudu.widget.BasePopupDialogWidget;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.helper.SystemHelper;
import org.liushui.mycommons.android.util.McViewUtil;

public class DuduIconGuideWidget extends BasePopupDialogWidget {

    /**
     * Fields marked ViewInject are filled by InjectHelper in init and are null before it runs.
     */
    @ViewInject(R.id.root)
    View root;
    @ViewInject(R.id.icon)
    ImageView icon;
    @ViewInject(R.id.icon2)
    ImageView icon2;
    @ViewInject(R.id.hand)
    ImageView hander;



    /**
     * This paint is only used for the hole; after the first step-1 draw its xfermode stays
     * SRC_OUT.
     */
    Paint paint;
    /**
     * Subtracted from the screen height to size the overlay and added to the icon's y when drawing
     * on it.
     */
    int titleHeight;
    OnGuideCallback onGuideCallback;
    /**
     * Starts at 1 and is never reset; only a touch with a callback registered advances it.
     */
    int step = 1;

    public DuduIconGuideWidget(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        inflate(context, R.layout.view_dudu_icon_guide, this);
        InjectHelper.init(this, this);
    }
    /**
     * Must run after init, because changeBg uses root, icon and paint right away.
     */
    public void onInit() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        titleHeight = SystemHelper.getTitleBarHeight();
        root.setLongClickable(true);
        root.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Without a callback, touches are still consumed but the guide never
                        // advances.
                        if(onGuideCallback!=null) {
                            // Post-increment hands the callback the step just shown; for example,
                            // the first touch reports 1 and moves to step 2.
                            onGuideCallback.onStep(step++);
                            changeBg();
                        }
                        break;
                    default:
                        break;
                }
                // Returning true consumes every touch, so nothing beneath the overlay receives
                // input.
                return true;
            }
        });
        changeBg();
    }


    /**
     * Each call builds a fresh full-screen bitmap. Steps above 2 only clear the background and
     * leave the icon images as they were.
     */
    void changeBg(){
        if(step==1){
            root.setBackgroundDrawable(new BitmapDrawable(getResources(), createHintBitmap1()));
            icon.setImageResource(R.drawable.ic_dudu_icon_guide1);
        }else if(step==2){
            root.setBackgroundDrawable(new BitmapDrawable(getResources(), createHintBitmap2()));
            icon.setImageResource(R.drawable.ic_dudu_icon_guide2);
        }else{
            root.setBackgroundDrawable(null);
        }
    }

    Bitmap createHintBitmap1(){
        // The bitmap covers the screen height minus titleHeight; ARGB_4444 uses half the memory of
        // ARGB_8888 at lower colour depth.
        Bitmap bitmap = Bitmap.createBitmap(AppContext.SCREEN_WIDTH,
                AppContext.SCREEN_HEIGHT - titleHeight,
                Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(android.graphics.Color.parseColor("#a0333333"));

        // cut a transparent hole around the icon out of the dimmed overlay
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        // The size object is used here as a point: width is the icon's x and height is its y.
        UtilDemin.DeminSize size = DuduIconMangaer.getInstance().getIconLocation();
        // Multiplying by 3 and dividing by 3 leaves the icon height unchanged as the radius.
        float hintRadius = DuduIconMangaer.getInstance().getIconSize().height*3/3;

        // The centre sits half a radius right of and below the icon, shifted down by titleHeight;
        // for example, an icon at (100, 200) with radius 80 and titleHeight 50 gives a centre of
        // (140, 290).
        canvas.drawCircle(size.width + hintRadius / 2, size.height +
                titleHeight + hintRadius / 2, hintRadius, paint);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hander.getLayoutParams();
        // With the same numbers, the hand's left margin is 140 and its top margin is
        // 200+50+120=370, just under the circle.
        layoutParams.leftMargin = (int) (size.width+hintRadius/2);
        layoutParams.topMargin = (int) (size.height+titleHeight+hintRadius*3/2);
        hander.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) icon2.getLayoutParams();
        // With the same numbers, icon2 goes to the right of the circle at left 220 and top 250.
        layoutParams2.leftMargin = (int) (size.width+hintRadius*3/2);
        layoutParams2.topMargin = size.height+titleHeight;
        icon2.setLayoutParams(layoutParams2);

        return bitmap;
    }

    Bitmap createHintBitmap2(){
        Bitmap bitmap = Bitmap.createBitmap(AppContext.SCREEN_WIDTH,
                AppContext.SCREEN_HEIGHT - titleHeight,
                Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(android.graphics.Color.parseColor("#a0333333"));
        // Step 2 has no hole, so the pointer images placed in step 1 are hidden.
        McViewUtil.invisible(hander);
        McViewUtil.invisible(icon2);
        return bitmap;
    }

    class ClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
        }
    }

    public void setOnGuideCallback(OnGuideCallback onGuideCallback) {
        this.onGuideCallback = onGuideCallback;
    }

    /**
     * Receives the step number that was showing when the user touched.
     */
    public interface OnGuideCallback{
        public void onStep(int step);
    }

}
