/*
 * PopupWindow base class that tracks Rx subscriptions in a lazily created CompositeDisposable and
 * releases them when the window is dismissed. The bus add methods return their Disposable, so a
 * single subscription can be removed early. unSubscribe cancels Volley requests tagged with this
 * window, disposes all subscriptions and nulls the field.
 */
package com.quadania.newdudu.bus.component;

import android.widget.PopupWindow;

import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.newdudu.bus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxPopupWindow extends PopupWindow {
    protected CompositeDisposable mCompositeSubscription;
    protected RxBus bus = RxBus.getDefault();

    protected void unSubscribe() {
        if (mCompositeSubscription != null){
            VolleyUtil.getInstance().getRequestQueue().cancelAll(this);
            mCompositeSubscription.dispose();
            // Nulling lets a window that is shown again after dismiss subscribe anew. A disposed
            // composite would immediately dispose anything added to it.
            mCompositeSubscription = null;
        }
    }

    protected void removeSubscription(Disposable subscription) {
        if (mCompositeSubscription != null){
            // remove disposes the subscription too.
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

    @Override
    public void dismiss() {
        // This runs before super.dismiss, so every dismiss ends all subscriptions; a window reused
        // after dismissal must subscribe again.
        unSubscribe();
        super.dismiss();
    }
}
