package com.quadania.dudu.base;

import android.content.Context;
import android.view.View;

/**
 * Part of a screen that works on the views under one root view.
 */
public class BaseModule {

    protected View view;
    protected Context context;

    public BaseModule(View view) {
        this.view = view;
        this.context = view.getContext();
    }

    /** Sets the module up on its views; a module that has setup work overrides it. */
    public void init() {
    }

    public Context getContext() {
        return context;
    }
}
