/*
 * Plain base class that keeps its owner's Rx subscriptions in one lazily created
 * CompositeDisposable, so they can all be released together. The add methods create the composite
 * on first use. unSubscribe cancels this object's tagged Volley requests, disposes everything and
 * clears the field. Nothing here calls unSubscribe, so a subclass must call it itself.
 */
package com.quadania.newdudu.bus.component;

import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.newdudu.bus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxComponent {
    protected CompositeDisposable mCompositeSubscription;
    protected RxBus bus = RxBus.getDefault();

    protected void unSubscribe() {
        if (mCompositeSubscription != null){
            VolleyUtil.getInstance().getRequestQueue().cancelAll(this);
            mCompositeSubscription.dispose();
            // The field is cleared because a disposed CompositeDisposable disposes anything later
            // added to it; with null, the next add starts a fresh composite.
            mCompositeSubscription = null;
        }
    }

    protected void removeSubscription(Disposable subscription) {
        if (mCompositeSubscription != null){
            // CompositeDisposable.remove also disposes the subscription; it does not only stop
            // tracking it.
            mCompositeSubscription.remove(subscription);
        }
    }

    protected void addSubscribe(Disposable subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(subscription);
    }

    protected <T> Disposable addSubscribe(Class<T> eventType , Consumer<T> consumer) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        // The returned Disposable lets a caller end just this one subscription early through
        // removeSubscription.
        Disposable disposable = RxBus.getDefault().toDefaultObservable(eventType,consumer);
        mCompositeSubscription.add(disposable);
        return disposable;
    }


    protected <T> Disposable addThreadSubscribe(Class<T> eventType , Consumer<T> consumer) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        Disposable disposable = RxBus.getDefault().toDefaultThreadObservable(eventType,consumer);
        mCompositeSubscription.add(disposable);
        return disposable;

    }
}
