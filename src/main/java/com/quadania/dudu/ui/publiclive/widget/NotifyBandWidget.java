/*
 * Pops up a band with a notify icon; tapping the icon opens a phone-binding popup anchored to the
 * view passed in. The constructor inflates the content and wires the click in init(). When binding
 * succeeds, the callback dismisses this notify popup.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.login.widget.BindWidget;

/**
 * 绑定手机widget
 */

public class NotifyBandWidget extends PopupWindow{

    Context context;
    LayoutInflater inflater;
    View view;
    ImageView ivNotify;

    public NotifyBandWidget(Context context, View view) {
        this.context = context;
        // Stored only as the anchor that BindWidget's showAtLocation uses to reach the window.
        this.view = view;
        inflater = LayoutInflater.from(context);
        init();
    }

    void init() {
        // Inflated with a null parent because the PopupWindow hosts the view itself.
        View contentView = inflater.inflate(R.layout.dialog_band_notify, null);
        setContentView(contentView);

        ivNotify = contentView.findViewById(R.id.iv_live_notify);

        ivNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds and shows a new BindWidget.
                showBindWidget();
            }
        });
    }

    /**
     * 显示手机绑定界面
     */
    public void showBindWidget(){
        BindWidget bindWidget = new BindWidget(context);
        bindWidget.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        bindWidget.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        bindWidget.setFocusable(true);
        bindWidget.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_round));
        bindWidget.setAnimationStyle(R.style.PopupDialogAnimDown);
        bindWidget.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown at the bottom of the anchor's window with zero offsets. The animation style and
        // soft-input mode were set before this, so they apply to this showing.
        bindWidget.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // dismiss() here closes the outer NotifyBandWidget, not the BindWidget, once a bind
        // succeeds.
        bindWidget.setOnBindCallback(new BindWidget.OnBindCallback() {
            @Override
            public void onBindSuccess() {
                dismiss();
            }
        });
    }

    /**
     * ivNotify is assigned in init(), which the constructor runs, so this can be called right
     * after construction.
     */
    public void setEnable(boolean enable){
        ivNotify.setEnabled(enable);
    }
}
