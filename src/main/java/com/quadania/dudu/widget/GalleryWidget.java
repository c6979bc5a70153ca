/*
 * Gives a Gallery a depth effect: each child is faded and pushed back in proportion to its
 * distance from the gallery's horizontal center. onSizeChanged caches that center,
 * getChildStaticTransformation asks getAlphaAndZ for alpha and depth, and doTranslate turns the
 * depth into a matrix pivoted on the child's middle. The Camera, the Matrix and the
 * static-transformation flag are set up only in the one-argument constructor or in
 * onFinishInflate.
 */
package com.quadania.dudu.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 可以用3D效果看图片
 */
public class GalleryWidget extends Gallery {

    Camera mCamera;
    int mMaxRotationAngle = 60;
    int spacing;

    /**
     * Content center, cached on each size change and zero before the first one.
     */
    int mCoveflowCenter;
    Matrix matrix;

    public GalleryWidget(Context context) {
        super(context);
        this.setStaticTransformationsEnabled(true);
        mCamera = new Camera();
        matrix = new Matrix();
    }

    public GalleryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.setStaticTransformationsEnabled(true);
        mCamera = new Camera();
        matrix = new Matrix();
    }

    @Override
    public void setSpacing(int spacing) {
        super.setSpacing(spacing);
        this.spacing = spacing;
    }

    int getCenterOfCoverflow() {
        // For example, width 480 with paddings 20 and 40 gives (480 - 60) / 2 + 20 = 230.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    int getChildCenter(View child) {
        return child.getLeft() + child.getWidth() / 2;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        final int childCenter = getChildCenter(child);
        // Clearing resets the reused Transformation before a matrix transform and alpha are
        // written into it; returning true applies it to every child.
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);

        float[] alphaAndMigrationOfZ = getAlphaAndZ(child, childCenter);
        t.setAlpha(alphaAndMigrationOfZ[0]);
        Matrix matrix = t.getMatrix();
        doTranslate(child, alphaAndMigrationOfZ[1], matrix);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mCoveflowCenter = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 根据某位置离中心偏差计算出 透明度的偏移 和 z的深度
     *
     * @param child
     * @param childCenter
     * @return {透明度, z的深度}
     */
    float[] getAlphaAndZ(View child, final int childCenter) {
        final int childWidth = child.getWidth();

        /** 计算偏差 */
        float diff = Math.abs(mCoveflowCenter - childCenter) * 1.0f / childWidth;

        /** 透明度根据偏差成反比变化 */
        float alpha = 1 - 0.2f * diff;

        /** Z的深度也是根据偏差成反比变化 */
        float height = child.getHeight();
        // With height 200 and diff 1.0, z is 300; the centered child gets 0.
        float zMigration = height * 1.5f * diff;

        return new float[]{alpha, zMigration};

    }

    void doTranslate(View child, float z, Matrix matrix) {
        int childWidth = child.getWidth();
        int childHeight = child.getHeight();
        mCamera.save();
        mCamera.translate(0, 0, z);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // Shifting the child's middle to the origin and back makes the depth change scale around
        // its center; width 101 gives shifts of -50 and +50 by integer division.
        matrix.preTranslate(-childWidth / 2, -(childHeight / 2));
        matrix.postTranslate(childWidth / 2, childHeight / 2);
    }


    public static class GalleryWidgetLayoutParams extends LayoutParams {

        public GalleryWidgetLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public GalleryWidgetLayoutParams(int w, int h) {
            super(w, h);
        }

        public GalleryWidgetLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }

}
