/*
 * FrameLayout base for popup dialog content: the constructor keeps the context and calls init, and
 * onShow and onDismiss are hooks for subclasses whose base versions only log or do nothing.
 */
package com.quadania.dudu.widget;

import android.content.Context;
import android.widget.FrameLayout;

import org.liushui.mycommons.android.log.McLog;

public class BasePopupDialogWidget extends FrameLayout implements PopupDialog.IPopupDialogWidget{
    protected Context context;
    public BasePopupDialogWidget(Context context){
        super(context);
        this.context = context;
        // init runs inside the constructor, before any subclass field initializers have run.
        init();
    }

    protected void init(){
        McLog.e("========BasePopupDialogWidget, init============");
    }
    @Override
    public void onShow(){
        McLog.e("========BasePopupDialogWidget, onShow============");
    }

    @Override
    public void onDismiss(){

    }
}
