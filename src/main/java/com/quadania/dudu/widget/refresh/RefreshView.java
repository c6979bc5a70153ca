/*
 * Draws a pull-to-refresh blob in one colour: a circle at the top centre whose lower part
 * stretches into a drop as the pull offset grows. setOffsetY stores the offset and redraws. Each
 * draw rebuilds the path from that offset and the view's height. The first time the stretch passes
 * a fixed threshold, the draw calls the registered callback.
 */
package com.quadania.dudu.widget.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.liushui.mycommons.android.util.McDimenUtil;

public class RefreshView extends View {
    static final int R = McDimenUtil.dp2Px(18);
    static final int BEZIER_OFFSET = McDimenUtil.dp2Px(10);
    /**
     * Stretch threshold, in pixels, beyond which the refresh callback fires.
     */
    static final int Y_OFFSET = McDimenUtil.dp2Px(35);
    int startX, startY;
    int currentX, currentY;

    private Paint paint;
    private Path path;
    private int offsetY;

    private boolean isReFreshed;

    private OnPullRefreshCallback onPullRefreshCallback;

    public RefreshView(Context context) {
        super(context);
        init();
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#2baaff"));
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Runs after super.draw, so the blob is painted over the view's own background.
        update(canvas);
    }

    void update(Canvas canvas) {
        path.reset();
        int w = getWidth();
        int h = getHeight();
        // ratio is the pull relative to the view's height; with h=200 and offsetY=50 it is 0.25,
        // and on a screen where one dp is three pixels r becomes (int)(54*0.75)=40.
        float ratio = offsetY * 1.0f / h;
        int r = (int) (R * (1 - ratio));

        path.moveTo(w / 2, 0);

        int l = w / 2 - r;
        int t = 0;
        int rg = w / 2 + r;
        int b = 2 * r;
        RectF rectF = new RectF(l, t, rg, b);
        path.arcTo(rectF, -90, 90);

        // The stretch grows with both radius and ratio; continuing the example,
        // offY=(int)(9*40*0.25)=90, under the 105-pixel threshold, so no callback fires.
        int offY = (int) (9 * (r * ratio));
        // Past the threshold the callback fires once, until the stretch falls back below it;
        // with no callback set, the shape keeps stretching.
        if (offY > Y_OFFSET && onPullRefreshCallback != null) {
            if (!isReFreshed) {
                onPullRefreshCallback.onCallback();
                isReFreshed = true;
            }
        } else {
            isReFreshed = false;
        }
        // x1 and x3 are the right and left edges of the small bottom circle, each moved r*ratio in
        // from the top circle's sides, so its diameter is 2r(1-ratio) and its centre sits at depth
        // x2Y.
        int x1 = (int) (rg - r * ratio);
        int x2Y = r + offY;
        int x3 = (int) (l + r * ratio);
        addBcr(path, rg, r, x1, x2Y, ratio);
        l = x3;
        t = x2Y - (x1 - x3) / 2;
        rg = x1;
        b = x2Y + (x1 - x3) / 2;
        rectF = new RectF(l, t, rg, b);
        path.arcTo(rectF, 0, 180);
        addBcr2(path, x3, x2Y, w / 2 - r, r, ratio);

        l = w / 2 - r;
        t = 0;
        rg = w / 2 + r;
        b = 2 * r;
        rectF = new RectF(l, t, rg, b);
        path.arcTo(rectF, 180, 90);

        path.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path, paint);
    }

    /**
     * Curves from (x1,y1) to (x2,y2) with the control point at the midpoint nudged up and left by
     * ratio*BEZIER_OFFSET, forming the right side of the neck; addBcr2 nudges right instead for
     * the left side.
     */
    static void addBcr(Path path, int x1, int y1, int x2, int y2, float ratio) {
        int offsetX = (int) (ratio * BEZIER_OFFSET);
        int cx = (x1 + x2) / 2;
        int cy = (y1 + y2) / 2;
        path.quadTo(cx - offsetX, cy - offsetX, x2, y2);
    }

    static void addBcr2(Path path, int x1, int y1, int x2, int y2, float ratio) {
        int offsetX = (int) (ratio * BEZIER_OFFSET);
        int cx = (x1 + x2) / 2;
        int cy = (y1 + y2) / 2;
        path.quadTo(cx + offsetX, cy - offsetX, x2, y2);
    }

    public void setOnPullRefreshCallback(OnPullRefreshCallback onPullRefreshCallback) {
        this.onPullRefreshCallback = onPullRefreshCallback;
    }

    public interface OnPullRefreshCallback {
        void onCallback();
    }

    public boolean isReFreshed() {
        return isReFreshed;
    }
}
