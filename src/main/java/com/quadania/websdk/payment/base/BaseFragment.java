/*
 * Base fragment that creates a PayWebView, builds its content view from whatever setLayout
 * returns, and then passes that view to onBindView.
 */
package com.quadania.websdk.payment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadania.websdk.payment.ui.web.PayWebView;

/**
 * @Description : 基础Fragment
 */
public abstract class BaseFragment extends Fragment {
    protected PayWebView mPayWebView;

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Created before setLayout runs so that subclasses can build their layout from it.
        mPayWebView = new PayWebView(getContext());

        View view = null;
        Object layout = setLayout();

        // setLayout may return a layout resource id to inflate or a ready View; anything else
        // gives a null view and skips onBindView.
        if (layout instanceof Integer) {
            view = inflater.inflate((Integer) layout, container, false);
        } else if (layout instanceof View) {
            view = (View) layout;
        }
        if (view != null) {
            onBindView(savedInstanceState, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops the reference when the view is torn down.
        if (mPayWebView != null) {
            mPayWebView = null;
        }
        super.onDestroyView();
    }

    public abstract Object setLayout();

    public abstract void onBindView(@Nullable Bundle savedInstanceState, View v);
}
