package com.quadania.flutter;

import android.content.Context;
import android.os.Bundle;

import com.quadania.newdudu.bus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Base of the Flutter host screens: keeps the context and ends its bus subscriptions in onDestroy.
 */
public class FlutterFragmentActivity extends io.flutter.app.FlutterFragmentActivity {

    protected Context context;
    private CompositeDisposable mCompositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
    }

    protected <T> void addSubscribe(Class<T> eventType, Consumer<T> consumer) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(RxBus.getDefault().toDefaultObservable(eventType, consumer));
    }

    @Override
    protected void onDestroy() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.dispose();
            mCompositeSubscription = null;
        }
        super.onDestroy();
    }
}
