/*
 * Builds the payment screen's layout in code. A white RelativeLayout holds the given WebView at
 * full size, a small centred loading spinner above it, and a hidden centred retry block (image,
 * message text and a retry button) above both. The class extends View but is used only as a
 * builder: initView creates the widgets, and the two getters hand the spinner and retry block to
 * the caller, who shows or hides them. Both getters return null until initView has run.
 */
package com.evvenia.gup.payment.ui.web;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.mobileappsdk.common.ResourceUtil;
import com.quadania.mobileappsdk.utils.DipUtils;

public class PayWebView extends View {

    /**
     * Only the one-argument constructor stores this, and initView builds every widget with it, so
     * create the view with that constructor before calling initView.
     */
    private Context mContext;

    public PayWebView(Context context) {
        super(context);
        mContext = context;
    }

    public PayWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PayWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ProgressBar loadingBar;
    private LinearLayout retryLayout;

    /**
     * Children are added in drawing order, and later children of a RelativeLayout draw on top, so
     * the spinner and retry block stay visible over the full-size WebView. The WebView becomes a
     * child of the returned container, so it must not already have a parent.
     */
    public View initView(final WebView webView) {
        /**
         * 基本布局
         */
        RelativeLayout contentLayout = new RelativeLayout(mContext);
        contentLayout.setBackgroundColor(Color.WHITE);
        webView.setBackgroundColor(Color.WHITE);
        contentLayout.addView(webView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        /**
         * 圆圈
         */
        loadingBar = new ProgressBar(mContext);
        // The spinner is fixed at 20 by 20 dp converted to pixels, so it keeps the same physical
        // size at any screen density.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DipUtils.dip2px(20, mContext),
                DipUtils.dip2px(20, mContext));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The spinner drawable is found by resource name at run time rather than through a
        // generated R id.
        loadingBar.setIndeterminateDrawable(mContext.getResources()
                .getDrawable(ResourceUtil.getDrawableId(mContext, "evvenia_pay_drawable_pgload")));
        contentLayout.addView(loadingBar, params);


        /**
         * 页面刷新重载
         */
        retryLayout = new LinearLayout(mContext);
        retryLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView imageView = new ImageView(mContext);
        retryLayout.addView(imageView);

        TextView textView = new TextView(mContext);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#424243"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 18 dp above and 20 dp below the message separate it from the image and from the
        // retry button.
        layoutParams.topMargin = DipUtils.dip2px(18, mContext);
        layoutParams.bottomMargin = DipUtils.dip2px(20, mContext);
        retryLayout.addView(textView, layoutParams);

        Button retryButton = new Button(mContext);
        retryButton.setTextSize(16);
        retryButton.setTextColor(Color.parseColor("#878788"));
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                DipUtils.dip2px(142,mContext), DipUtils.dip2px(46,mContext));
        layoutParams1.gravity = Gravity.CENTER;
        retryLayout.addView(retryButton, layoutParams1);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);

        contentLayout.addView(retryLayout, params1);
        // GONE rather than INVISIBLE, so the block takes no layout space until the caller shows it
        // through getRetryLayout.
        retryLayout.setVisibility(GONE);

        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only reloads the page; it neither hides the retry block nor shows the
                // spinner.
                webView.reload();
            }
        });

        // Both texts are looked up by resource name, like the spinner drawable.
        textView.setText(ResourceUtil.getStringForResName(mContext, "evvenia_pay_string_btn_neterror"));
        retryButton.setText(ResourceUtil.getStringForResName(mContext, "evvenia_pay_string_btn_retry"));

        return contentLayout;
    }

    public ProgressBar getLoadingBar() {
        return loadingBar;
    }

    public LinearLayout getRetryLayout() {
        return retryLayout;
    }
}
