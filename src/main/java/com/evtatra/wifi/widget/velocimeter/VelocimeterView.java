/*
 * Renders a square speed gauge by stacking separately drawn layer objects on one canvas and
 * animating them toward a target value. Construction reads the XML attributes first, then builds
 * each layer with those colors, the maximum, the units and the stroke width. onSizeChanged hands
 * the final size to every layer, and onDraw paints them in a fixed order. setValue and
 * setValueAnimated drive two ValueAnimators whose listeners push intermediate values into either
 * the ring layers or the needle and number layers, remembering the last position so the next
 * animation starts there.
 */
package com.evtatra.wifi.widget.velocimeter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.evtatra.wifi.R;
import com.evtatra.wifi.widget.velocimeter.layers.bottombar.BottomBar;
import com.evtatra.wifi.widget.velocimeter.layers.bottombar.BottomBarBase;
import com.evtatra.wifi.widget.velocimeter.layers.digitalnumber.DigitalNumber;
import com.evtatra.wifi.widget.velocimeter.layers.digitalnumber.DigitalNumberBase;
import com.evtatra.wifi.widget.velocimeter.layers.digitalnumber.DigitalNumberBlur;
import com.evtatra.wifi.widget.velocimeter.layers.scale.OuterRingLayer;
import com.evtatra.wifi.widget.velocimeter.layers.scale.ScaleLayerBase;
import com.evtatra.wifi.widget.velocimeter.layers.scale.TickScaleLayer;
import com.evtatra.wifi.widget.velocimeter.layers.needle.NeedleBlurLayer;
import com.evtatra.wifi.widget.velocimeter.layers.needle.NeedleLayer;
import com.evtatra.wifi.widget.velocimeter.layers.needle.NeedleLayerBase;
import com.evtatra.wifi.widget.velocimeter.layers.progress.ProgressBlurRing;
import com.evtatra.wifi.widget.velocimeter.layers.progress.ProgressRing;
import com.evtatra.wifi.widget.velocimeter.layers.progress.ProgressRingBase;
import com.evtatra.wifi.widget.velocimeter.layers.insideprogress.InsideProgressLayer;
import com.evtatra.wifi.widget.velocimeter.layers.insideprogress.InsideProgressLayerBase;
import com.evtatra.wifi.widget.velocimeter.utils.DimensionUtil;

/**
 * Speedometer view drawn from stacked layers.
 */
public class VelocimeterView extends View {

    /**
     * Target from the last setValue or setValueAnimated call; it is stored even when it falls
     * outside minValue..maxValue, in which case nothing moves.
     */
    private float value;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private int minValue = 0;
    /**
     * Last value the progress animator delivered; the next progress animation starts from here, so
     * a new target set mid-animation continues from the current position instead of jumping.
     */
    private float progressValue = minValue;
    /**
     * Same role as progressValue, for the needle and digital number layers.
     */
    private float needleValue = minValue;
    private ValueAnimator progressAnimator;
    private ValueAnimator needleAnimator;
    // Limits, durations and stroke width (dp)
    private int maxValue = 100;
    /**
     * Needle animation length in ms; the progress ring runs this plus extraDuration, e.g. 500 +
     * 350 = 850 ms, so the ring trails the needle.
     */
    private int animationDuration = 500;
    private long extraDuration = 350;
    /**
     * Stroke width in dp; initView converts it to pixels before passing it to the ring and bar
     * layers.
     */
    private int strokeWidth = 15;
    // Colors (with defaults)
    private int insideProgressColor = Color.parseColor("#33FFFFFF");
    private int externalProgressColor = Color.parseColor("#FF4CAF50");
    private int progressBlurColor = Color.parseColor("#884CAF50");
    private int bottomVelocimeterColor = Color.parseColor("#33FFFFFF");
    /**
     * Read from the show_bottom_bar attribute; when false, onDraw skips the bottom bar, though
     * onSizeChanged still sizes it.
     */
    private boolean showBottomBar = true;
    private int internalVelocimeterColor = Color.WHITE;
    private int needleColor = Color.RED;
    private int needleBlurColor = Color.RED;
    private int digitalNumberColor = Color.GREEN;
    private int digitalNumberBlurColor = Color.GREEN;
    // Progress views
    private InsideProgressLayerBase insideProgressLayer;
    private ProgressRingBase externalProgressLayer;
    private ProgressRingBase blurProgressLayer;
    private OuterRingLayer internalScaleLayer;
    private ScaleLayerBase scaleLayer;
    private BottomBarBase bottomBar;
    private NeedleLayerBase needleLayer;
    private NeedleLayerBase needleBlurLayer;
    private DigitalNumberBase digitalNumberLayer;
    private DigitalNumberBase digitalNumberBlurLayer;
    //单位
    private String units = "";

    public VelocimeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors run initView, so every layer exists before onSizeChanged or onDraw
        // dereferences it.
        initView(context, attrs);
    }

    public VelocimeterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keep the view square, using the smaller side
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Keeps the smaller side: 300x500 becomes 300x300, and 500x300 leaves h at 300, also
        // giving 300x300.
        if (w <= h) {
            h = w;
        }
        setMeasuredDimension(h, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //绘制处理层
        insideProgressLayer.setSize(h, w);
        externalProgressLayer.setSize(h, w);
        //绘制外层圈圈
        internalScaleLayer.setSize(h, w);
        //绘制刻度
        scaleLayer.setSize(h, w);

        // Blur views--模糊处理
        blurProgressLayer.setSize(h, w);
        digitalNumberLayer.setSize(h, w);
        digitalNumberBlurLayer.setSize(h, w);

        //指针View
        needleLayer.setSize(h, w);
        needleBlurLayer.setSize(h, w);

        //底部Bottom长条
        bottomBar.setSize(h, w);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Extract attributes
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.VelocimeterView));
        // Size
        int strokeWidthInPx = DimensionUtil.dpToPx(strokeWidth, getContext());
        // Software layer type
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Create views
        needleLayer = new NeedleLayer(needleColor, maxValue, getContext());
        needleBlurLayer = new NeedleBlurLayer(needleBlurColor, maxValue, getContext());
        insideProgressLayer = new InsideProgressLayer(insideProgressColor, strokeWidthInPx, getContext());
        externalProgressLayer = new ProgressRing(externalProgressColor, maxValue, strokeWidthInPx, getContext());
        internalScaleLayer = new OuterRingLayer(internalVelocimeterColor, getContext());
        scaleLayer = new TickScaleLayer(internalVelocimeterColor, getContext());
        blurProgressLayer = new ProgressBlurRing(progressBlurColor, maxValue, strokeWidthInPx, getContext());
        initAnimators();
        // The three dp sizes are converted to pixels for the number layer; the blur copy takes the
        // same first two sizes but no fourth.
        digitalNumberLayer = new DigitalNumber(digitalNumberColor, getContext(),
                DimensionUtil.dpToPx(45.0F, context),
                DimensionUtil.dpToPx(33.0F, context),
                units,
                DimensionUtil.dpToPx(14.0F, context));
        digitalNumberBlurLayer = new DigitalNumberBlur(digitalNumberBlurColor, getContext(),
                DimensionUtil.dpToPx(45.0F, context),
                DimensionUtil.dpToPx(33.0F, context),
                units);
        bottomBar = new BottomBar(bottomVelocimeterColor, strokeWidthInPx, getContext());
    }

    private void readAttributes(TypedArray attrs) {
        // Colors
        insideProgressColor = attrs.getColor(R.styleable.VelocimeterView_inside_progress_color, insideProgressColor);
        externalProgressColor = attrs.getColor(R.styleable.VelocimeterView_external_progress_color, externalProgressColor);
        progressBlurColor = attrs.getColor(R.styleable.VelocimeterView_progress_blur_color, progressBlurColor);
        bottomVelocimeterColor = attrs.getColor(R.styleable.VelocimeterView_bottom_velocimeter_color, bottomVelocimeterColor);
        showBottomBar = attrs.getBoolean(R.styleable.VelocimeterView_show_bottom_bar, showBottomBar);
        internalVelocimeterColor = attrs.getColor(R.styleable.VelocimeterView_internal_velocimeter_color, internalVelocimeterColor);
        needleColor = attrs.getColor(R.styleable.VelocimeterView_needle_color, needleColor);
        needleBlurColor = attrs.getColor(R.styleable.VelocimeterView_needle_blur_color, needleBlurColor);

        digitalNumberColor = attrs.getColor(R.styleable.VelocimeterView_digital_number_color, digitalNumberColor);
        digitalNumberBlurColor = attrs.getColor(R.styleable.VelocimeterView_digital_number_blur_color, digitalNumberBlurColor);

        // Sizes
        maxValue = attrs.getInt(R.styleable.VelocimeterView_process_max, maxValue);
        //单位
        units = attrs.getString(R.styleable.VelocimeterView_units);
        // A missing units attribute yields null, which is replaced so the number layers always
        // receive a non-null label.
        if (units == null) {
            units = "";
        }
    }

    // Draw into a specific canvas
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw in this order
        digitalNumberLayer.draw(canvas);
        insideProgressLayer.draw(canvas);
        externalProgressLayer.draw(canvas);
        internalScaleLayer.draw(canvas);
        scaleLayer.draw(canvas);
        if (showBottomBar) {
            bottomBar.draw(canvas);
        }
        // Requests another frame after each draw; the animator listeners only change layer values,
        // so this continuous redraw is what makes their changes appear.
        invalidate();
    }

    /**
     * Set the progress with an animation to the selected value
     *
     */
    public void setValue(float value) {
        this.value = value;
        // The range check is inclusive: with defaults 0 and 100 both bounds animate, while 120 is
        // stored but starts nothing.
        if (this.value <= maxValue && this.value >= minValue) {
            startAnimations();
        }
    }

    /**
     * Set the progress
     *
     */
    public void setValueAnimated(float value, boolean withAnimation) {
        this.value = value;
        if (this.value <= maxValue && this.value >= minValue) {
            // The immediate path sets the layers directly but leaves progressValue and needleValue
            // unchanged, so a later animated call starts from the last animated position.
            if (!withAnimation) {
                updateProgress(value);
                updateNeedle(value);
            } else {
                startAnimations();
            }
        }
    }

    private void initAnimators() {
        progressAnimator = new ValueAnimator();
        progressAnimator.setInterpolator(interpolator);
        progressAnimator.addUpdateListener(new ProgressUpdateListener());
        needleAnimator = new ValueAnimator();
        // The needle gets its own interpolator instance; setProgress replaces only the progress
        // animator's.
        needleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        needleAnimator.addUpdateListener(new NeedleUpdateListener());
    }

    private void startAnimations() {
        if (progressAnimator != null) {
            // Both animators start from their last reported position; start() on a running
            // ValueAnimator restarts it, so a new target mid-flight continues from where it is.
            progressAnimator.setFloatValues(progressValue, value);
            progressAnimator.setDuration(animationDuration + extraDuration);
            progressAnimator.start();
            needleAnimator.setFloatValues(needleValue, value);
            needleAnimator.setDuration(animationDuration);
            needleAnimator.start();
        }
    }

    /**
     * Set a predefined interpolator
     *
     */
    public void setProgress(Interpolator interpolator) {
        this.interpolator = interpolator;
        if (progressAnimator != null) {
            // Only the progress animator takes the new interpolator; the needle keeps its
            // accelerate-decelerate curve.
            progressAnimator.setInterpolator(interpolator);
        }
    }

    /**
     * Get the maximum progress
     *
     * @return max number that the progress can reach
     */
    public float getMax() {
        return maxValue;
    }

    /**
     * Set the maximum progress value (value that corresponds to a full progress indicator)
     *
     * @param maxValue The specified maximum progress
     */
    public void setMax(int maxValue) {
        // Changes only the bound checked by the value setters and returned by getMax; layers built
        // in initView keep their original maximum.
        this.maxValue = maxValue;
    }

    private void updateProgress(float animatedValue) {
        // The ring and its blur copy always receive the same value so they stay aligned.
        externalProgressLayer.setValue(animatedValue);
        blurProgressLayer.setValue(animatedValue);
    }

    private class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The animated value is a Float because startAnimations gave this animator float
            // values.
            Float animatedValue = (Float) valueAnimator.getAnimatedValue();
            updateProgress(animatedValue);
            // Recorded after the layers are updated so the next startAnimations begins from this
            // point.
            progressValue = animatedValue;
        }
    }

    private void updateNeedle(float animatedValue) {
        needleLayer.setValue(animatedValue);
        needleBlurLayer.setValue(animatedValue);
        // The digital readout follows the needle's shorter timing rather than the slower ring.
        digitalNumberLayer.setValue(animatedValue);
        digitalNumberBlurLayer.setValue(animatedValue);
    }

    private class NeedleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            Float animatedValue = (Float) valueAnimator.getAnimatedValue();
            updateNeedle(animatedValue);
            needleValue = animatedValue;
        }
    }

}
