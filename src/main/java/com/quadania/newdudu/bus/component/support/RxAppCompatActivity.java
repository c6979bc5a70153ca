/*
 * AppCompatActivity base class that holds the activity's Rx subscriptions in a lazily created
 * CompositeDisposable and releases them in onDestroy. The bus-subscribing add methods return
 * nothing, so a bus subscription can only end together with all the others. removeSubscription
 * applies only to a Disposable the caller created and passed to addSubscribe(Disposable).
 */
package com.quadania.newdudu.bus.component.support;

import android.support.v7.app.AppCompatActivity;

import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.newdudu.bus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxAppCompatActivity extends AppCompatActivity {

    protected CompositeDisposable mCompositeSubscription;
    protected RxBus bus = RxBus.getDefault();

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            VolleyUtil.getInstance().getRequestQueue().cancelAll(this);
            mCompositeSubscription.dispose();
            // Nulling means a later addSubscribe builds a new composite instead of adding to a
            // disposed one, which would dispose the new subscription at once.
            mCompositeSubscription = null;
        }
    }

    protected void removeSubscription(Disposable subscription) {
        if (mCompositeSubscription != null) {
            // remove also disposes the given subscription.
            mCompositeSubscription.remove(subscription);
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
        // The bus Disposable is added but not returned, so it ends only through unSubscribe.
        mCompositeSubscription.add(RxBus.getDefault().toDefaultObservable(eventType, consumer));
    }


    protected <T> void addThreadSubscribe(Class<T> eventType, Consumer<T> consumer) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(RxBus.getDefault().toDefaultThreadObservable(eventType, consumer));

    }

    @Override
    protected void onDestroy() {
        // The release runs before the superclass destroy so no consumer runs on a destroyed
        // activity. Tagged requests end here too when the activity never subscribed, since
        // unSubscribe cancels them only with a subscription set.
        VolleyUtil.getInstance().getRequestQueue().cancelAll(this);
        unSubscribe();
        super.onDestroy();
    }
}
