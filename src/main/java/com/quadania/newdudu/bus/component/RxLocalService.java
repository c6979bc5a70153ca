/*
 * Service base class that tracks Rx subscriptions in a lazily created CompositeDisposable.
 * unSubscribe cancels Volley requests tagged with this service, disposes every subscription and
 * clears the field. onDestroy ties this release to the service lifecycle, so subclasses need not
 * call unSubscribe themselves.
 */
package com.quadania.newdudu.bus.component;

import android.app.Service;

import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.newdudu.bus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class RxLocalService extends Service {
    protected CompositeDisposable mCompositeSubscription;
    protected RxBus bus = RxBus.getDefault();

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            // Requests are cancelled only when something has been subscribed; with a null
            // composite this whole block is skipped, cancel included.
            VolleyUtil.getInstance().getRequestQueue().cancelAll(this);
            mCompositeSubscription.dispose();
            mCompositeSubscription = null;
        }
    }

    protected void removeSubscription(Disposable subscription) {
        if (mCompositeSubscription != null) {
            // remove disposes the given subscription as well as dropping it from the composite.
            mCompositeSubscription.remove(subscription);
        }
    }

    protected void addSubscribe(Disposable subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(subscription);
    }

    protected <T> Disposable addSubscribe(Class<T> eventType, Consumer<T> consumer) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        Disposable disposable = RxBus.getDefault().toDefaultObservable(eventType, consumer);
        mCompositeSubscription.add(disposable);
        return disposable;
    }


    protected <T> Disposable addThreadSubscribe(Class<T> eventType, Consumer<T> consumer) {
        // As in addSubscribe, the composite is created on first use, so either add method can be
        // called first.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        Disposable disposable = RxBus.getDefault().toDefaultThreadObservable(eventType, consumer);
        mCompositeSubscription.add(disposable);
        return disposable;

    }

    @Override
    public void onDestroy() {
        // The release runs before super.onDestroy, so consumers stop receiving events before the
        // service is torn down.
        unSubscribe();
        super.onDestroy();
    }
}
