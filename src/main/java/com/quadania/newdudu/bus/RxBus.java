package com.quadania.newdudu.bus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import org.liushui.mycommons.android.log.McLog;

/**
 * The app's event bus: requests, native messages and results are posted as objects and
 * subscribers pick them by class. An event posted with {@link #STICKY} is also kept (the last one of
 * its class) and handed to later subscribers of that class until it is removed.
 */
public class RxBus {
    public static final int STICKY = 1;

    private static final RxBus defaultInstance = new RxBus();

    public static RxBus getDefault() {
        return defaultInstance;
    }

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public void post(Object o) {
        if (o != null) {
            bus.onNext(o);
        }
    }

    public void post(Object o, int mode) {
        if (o != null && mode == STICKY) {
            stickyEvents.put(o.getClass(), o);
        }
        post(o);
    }

    /**
     * Events of eventType from now on, after the kept sticky event of that class if there is one.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        Observable<T> events = bus.ofType(eventType);
        Object sticky = stickyEvents.get(eventType);
        return sticky == null ? events : events.startWith(eventType.cast(sticky));
    }

    /**
     * Consumer runs on the main thread; an exception it throws is logged and the subscription goes
     * on.
     */
    public <T> Disposable toDefaultObservable(Class<T> eventType, Consumer<T> consumer) {
        return toObservable(eventType).observeOn(AndroidSchedulers.mainThread())
                .subscribe(safe(consumer), LOG_ERROR);
    }

    /**
     * Consumer runs on the posting thread.
     */
    public <T> Disposable toDefaultThreadObservable(Class<T> eventType, Consumer<T> consumer) {
        return toObservable(eventType).subscribe(safe(consumer), LOG_ERROR);
    }

    public void removeStickyEvent(Class<?> eventType) {
        stickyEvents.remove(eventType);
    }

    public void removeAllStickyEvents() {
        stickyEvents.clear();
    }

    /**
     * Subscribes on the io pool and observes on the main thread.
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    private static <T> Consumer<T> safe(final Consumer<T> consumer) {
        return new Consumer<T>() {
            @Override
            public void accept(T t) {
                try {
                    consumer.accept(t);
                } catch (Throwable e) {
                    McLog.e("RxBus consumer of " + t.getClass().getName(), e);
                }
            }
        };
    }

    private static final Consumer<Throwable> LOG_ERROR = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) {
            McLog.e("RxBus", e);
        }
    };
}
