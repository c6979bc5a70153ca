/*
 * Base fragment that builds a fresh PayWebView before asking the subclass for its layout, then
 * binds the resulting view; setLayout may return a layout resource id to inflate or a ready View.
 */
package com.evvenia.gup.payment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenia.gup.payment.ui.web.PayWebView;

/**
 *
 * fragment基类实现生命周期
 */

public abstract class BaseFragment extends Fragment {
    protected PayWebView mPayWebView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mPayWebView = new PayWebView(getContext());

        Object layout = setLayout();
        View layoutView = null;
        // Any other return type, or null, leaves layoutView null, so onBindView is skipped and the
        // fragment shows no view.
        if (layout instanceof Integer) {
            layoutView = inflater.inflate((int) layout, container, false);
        } else if (layout instanceof View) {
            layoutView = (View) layout;
        }

        if (layoutView != null) {
            onBindView(savedInstanceState, layoutView);
        }

        return layoutView;
    }

    public abstract Object setLayout();


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * view 初始化操作，数据加载等
     */
    public abstract void onBindView(@Nullable Bundle savedInstanceState, View view);

    @Override
    public void onDestroyView() {
        // Dropping the reference lets BaseWeb.getPayWebView build a new one on demand after the
        // view is gone.
        if (mPayWebView != null) {
            mPayWebView = null;
        }
        super.onDestroyView();
    }
}
