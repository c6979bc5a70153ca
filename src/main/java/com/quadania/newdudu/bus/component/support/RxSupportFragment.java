/*
 * Support Fragment base class that tracks Rx subscriptions in a lazily created CompositeDisposable
 * and releases them in onStop, so they last only while the fragment is started. It also turns
 * onHiddenChanged into empty onHidden and onShow hooks. onShow is called only once onStart has run
 * at least once.
 */
package com.quadania.newdudu.bus.component.support;

import android.support.v4.app.Fragment;

import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.newdudu.bus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class RxSupportFragment extends Fragment {
    protected CompositeDisposable mCompositeSubscription;

    protected RxBus bus = RxBus.getDefault();

    protected void unSubscribe() {
        if (mCompositeSubscription != null){
            VolleyUtil.getInstance().getRequestQueue().cancelAll(this);
            mCompositeSubscription.dispose();
            // Nulling after onStop lets a subclass subscribe again on its next start, into a fresh
            // composite.
            mCompositeSubscription = null;
        }
    }


    protected void addSubscribe(Disposable subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(subscription);
    }

    protected <T> void addSubscribe(Class<T> eventType, Consumer<T> consumer) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(RxBus.getDefault().toDefaultObservable(eventType, consumer));
    }


    protected <T> void addThreadSubscribe(Class<T> eventType, Consumer<T> consumer) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(RxBus.getDefault().toDefaultThreadObservable(eventType, consumer));

    }

    /**
     * Set in onStart and never cleared, so after the first start it stays true even while the
     * fragment is stopped.
     */
    private boolean isCreateView = false;

    public boolean isCreateView() {
        return isCreateView;
    }

    @Override
    public void onStart() {
        isCreateView = true;
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onHidden();
        } else {
            // A fragment made visible before its first onStart gets no onShow call.
            if (isCreateView() && !hidden) {
                onShow();
            }
        }
        super.onHiddenChanged(hidden);
    }

    protected void onHidden() {
    }

    ;

    protected void onShow() {
    }

    ;

    @Override
    public void onStop() {
        super.onStop();
        // This runs after super.onStop, so subscriptions are still live during the superclass stop
        // handling and end right after it.
        unSubscribe();
    }
}
