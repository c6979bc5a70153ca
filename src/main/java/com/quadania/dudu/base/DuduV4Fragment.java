package com.quadania.dudu.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadania.newdudu.bus.component.support.RxSupportFragment;

/**
 * Base fragment: inflates getLayoutId() into contentView, binds its @BindView fields, keeps the
 * host as activity and context, then calls init.
 */
public abstract class DuduV4Fragment extends RxSupportFragment implements IV4Fragment {

    protected Activity activity;
    protected Context context;
    protected View contentView;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    /** Registers the bus subscriptions of the fragment; subclasses call it where they need it. */
    protected void initSubscribe() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // a layout id of 0: the fragment has no view of its own
        contentView = getLayoutId() == 0 ? null : inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        init(savedInstanceState);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onBackPress() {
        return true;
    }

    @Override
    public void onChange() {
    }

    /** Reloads the data the fragment shows; the screen's own fragments override it. */
    public void updateData() {
    }
}
