/*
 * DialogFragment base class that collects Rx subscriptions in a lazily created CompositeDisposable
 * and releases them when the dialog is dismissed. unSubscribe cancels Volley requests tagged with
 * this fragment, disposes every subscription and clears the field. A dialog shown again therefore
 * starts with a fresh composite on its next add.
 */
package com.quadania.newdudu.bus.component.support;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.newdudu.bus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxDialogFragment extends DialogFragment {
    protected CompositeDisposable mCompositeSubscription;
    protected RxBus bus = RxBus.getDefault();

    protected void unSubscribe() {
        if (mCompositeSubscription != null){
            VolleyUtil.getInstance().getRequestQueue().cancelAll(this);
            mCompositeSubscription.dispose();
            mCompositeSubscription = null;
        }
    }

    protected void removeSubscription(Disposable subscription) {
        // remove disposes the subscription too.
        if (mCompositeSubscription != null){
            mCompositeSubscription.remove(subscription);
        }
    }

    protected void addSubscribe(Disposable subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(subscription);
    }

    protected <T> void addSubscribe(Class<T> eventType , Consumer<T> consumer) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        // The bus Disposable is not returned, so this subscription ends only through unSubscribe
        // on dismiss.
        mCompositeSubscription.add(RxBus.getDefault().toDefaultObservable(eventType,consumer));
    }


    protected <T> void addThreadSubscribe(Class<T> eventType , Consumer<T> consumer) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(RxBus.getDefault().toDefaultThreadObservable(eventType,consumer));

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The release runs before super.onDismiss, so no bus consumer runs during or after the
        // dismiss handling.
        unSubscribe();
        super.onDismiss(dialog);
    }
}
