package com.quadania.dudu.base;

import com.quadania.newdudu.bus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Base of the screens' presenters: holds their bus subscriptions until unSubscribe.
 */
public class BasePresenter {

    protected CompositeDisposable mCompositeSubscription;

    protected void addSubscribe(Disposable subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(subscription);
    }

    protected <T> void addSubscribe(Class<T> eventType, Consumer<T> consumer) {
        addSubscribe(RxBus.getDefault().toDefaultObservable(eventType, consumer));
    }

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.dispose();
            mCompositeSubscription = null;
        }
    }
}
