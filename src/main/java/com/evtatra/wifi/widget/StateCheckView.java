/*
 * Row showing one step's state as a dot or a spinner next to a text label. resetState returns to a
 * grey dot with the XML hint as placeholder. showProgress swaps the dot for the progress bar.
 * showSuccess and showError bring the dot back with a check or red background. Progress and
 * success copy the hint into the text, and the message variants replace it only with a non-empty
 * message.
 */
package com.evtatra.wifi.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtatra.wifi.R;

/**
 * StateCheckView
 * 用于显示进行状况
 */
public class StateCheckView extends LinearLayout {

    private Context context;

    private View dotView;
    private ProgressBar progressBar;
    private TextView stateText;
    private String hint;

    private ObjectAnimator animator;

    public StateCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.wifi_view_state_check, this);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_id);
        stateText = (TextView) view.findViewById(R.id.tv_state);
        dotView = view.findViewById(R.id.view_dot);
        // Without attributes the hint stays null, so resetState later sets a null hint.
        if (attrs == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StateCheck);
        hint = array.getString(R.styleable.StateCheck_sc_hint);
        if (!TextUtils.isEmpty(hint)) {
            stateText.setHint(hint);
        }
    }

    public void resetState() {
        stopAnimation();
        progressBar.setVisibility(GONE);
        dotView.setVisibility(VISIBLE);
        dotView.setBackgroundResource(R.drawable.wifi_circle_bg_grey);
        stateText.setText("");
        stateText.setHint(hint);
    }

    public void showProgress() {
        dotView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        startAnimation();
        // Copies the hint into the real text so the label stays visible as ordinary text while the
        // step runs.
        stateText.setText(stateText.getHint());
    }

    public void showSuccess() {
        progressBar.setVisibility(GONE);
        stopAnimation();
        dotView.setVisibility(VISIBLE);
        dotView.setBackgroundResource(R.drawable.wifi_check_gou);
        stateText.setText(stateText.getHint());
    }

    /**
     * A null or empty message keeps the hint text that showSuccess just set.
     */
    public void showSuccessMessage(String message) {
        showSuccess();
        if (!TextUtils.isEmpty(message)) {
            stateText.setText(message);
        }
    }

    /**
     * Leaves the text as it was; showErrorMessage replaces it only for a non-empty message.
     */
    public void showError() {
        progressBar.setVisibility(GONE);
        stopAnimation();
        dotView.setVisibility(VISIBLE);
        dotView.setBackgroundResource(R.drawable.wifi_circle_bg_red);
    }

    public void showErrorMessage(String message) {
        showError();
        if (!TextUtils.isEmpty(message)) {
            stateText.setText(message);
        }
    }

    private void startAnimation() {
    }

    public void stopAnimation() {
    }
}
