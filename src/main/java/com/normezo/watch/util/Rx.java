/*
 * Helpers for running work off the main thread with RxJava and handing results back on the Android
 * main thread. Each static io overload turns a Runnable, Callable, ItemBubble or
 * ObservableOnSubscribe into an RxBuilder. The builder's private io step wraps the callback in
 * Observable.create and selects the io scheduler. The caller then ends the chain with disposable
 * or safeSubscribe, which subscribe on io and observe on the main thread. The delay and direct
 * helpers skip the builder and pass runnables straight to a scheduler.
 */
package com.normezo.watch.util;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.SafeObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Rx的工具类
 */
public class Rx {

    public static final String TAG = "Rx";
    /**
     * Used by disposable when a result consumer is given. It only logs, so a failure ends the
     * stream without reaching RxJava's global error handler.
     */
    public static final Consumer<Throwable> SAFE_ON_ERROR = new Consumer<Throwable>() {
        @Override
        public void accept(@NonNull Throwable e) throws Exception {
            Log.e(TAG, "onError: " + e);
        }
    };

    /**
     * Every callback ignores its signal, and the SafeObserver wrapper turns a throwing callback
     * into onError, so a failed task ends silently.
     */
    private static <T> Observer<T> createSafeObserver() {
        return new SafeObserver<>(new Observer<T>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // nothing
            }

            @Override
            public void onNext(@NonNull T t) {
                // nothing
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // nothing
            }

            @Override
            public void onComplete() {
                // nothing
            }
        });
    }

    /**
     * The returned Disposable is dropped, so the delayed task cannot be cancelled.
     */
    public static void delayIo(@NonNull Runnable runnable, long delay, TimeUnit unit) {
        Schedulers.io().scheduleDirect(runnable, delay, unit);
    }

    /**
     * Emits t after the delay, timed on RxJava's default computation scheduler, then calls
     * observer on the main thread. No error consumer is given, so an exception thrown by observer
     * goes to the global error handler.
     */
    public static <T> Disposable delayMainThread(T t, final Consumer<T> observer,
                                                 long delay, TimeUnit unit) {
        return Observable.just(t)
                .delay(delay, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * As with delayIo, the handle is dropped and the task cannot be cancelled.
     */
    public static void delayMainThread(Runnable runnable, long delay, TimeUnit unit) {
        AndroidSchedulers.mainThread().scheduleDirect(runnable, delay, unit);
    }

    /**
     * Each io overload starts from an empty builder, so its callback is always wrapped and never
     * ignored.
     */
    public static <T> RxBuilder<T> io(@NonNull final ObservableOnSubscribe<T> subscribeOnWorker) {
        return new RxBuilder<T>(null).io(subscribeOnWorker);
    }

    /**
     * The task emits no item, so a result consumer given later is never called.
     */
    public static <T> RxBuilder<T> io(@NonNull final Runnable runnable) {
        return new RxBuilder<T>(null).io(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> e) throws Exception {
                runnable.run();
            }
        });
    }

    public static <T> RxBuilder<T> io(@NonNull final Callable<T> callable) {
        return new RxBuilder<T>(null).io(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> e) throws Exception {
                // The callable runs on the io thread when subscribed, and its return value is the
                // item delivered on the main thread.
                e.onNext(callable.call());
            }
        });
    }

    /**
     * Runs the bubble's steps on the io scheduler: onSubscribe, onNext, then onFinish, which runs
     * even when onNext throws.
     */
    public static RxBuilder<Object> io(@NonNull final ItemBubble bubble) {
        return new RxBuilder<Object>(null).io(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                bubble.onSubscribe();
                try {
                    bubble.onNext();
                } finally {
                    bubble.onFinish();
                }
                // Reached only when onNext returns normally. If onNext throws, the exception
                // leaves subscribe after onFinish, and Observable.create turns it into onError.
                e.onComplete();
            }
        });
    }

    /**
     * Unlike the builder paths, this returns the handle, so the caller can cancel the task before
     * it runs.
     */
    public static Disposable ioDirect(Runnable runnable) {
        return Schedulers.io().scheduleDirect(runnable);
    }

    public static void mainThread(Runnable runnable) {
        AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }

    /**
     * One task in three steps, run in order on the io thread by {@link #io(ItemBubble)}.
     */
    public abstract static class ItemBubble {
        protected void onSubscribe() {
        }

        protected abstract void onNext();

        protected void onFinish() {
        }
    }

    /**
     * Holds one source, an optional observer and the subscribe scheduler. io must run before
     * disposable or safeSubscribe; otherwise disposable logs and returns null.
     */
    public static class RxBuilder<T> {

        private Observable<T> observable;
        private Observer<T> observer;
        private Scheduler subscribeScheduler;

        private RxBuilder(Observable<T> observable) {
            this.observable = observable;
            this.subscribeScheduler = null;
        }

        /**
         * observeOn is called with delayError true, so items queued before an error are still
         * delivered. An observer set by safeSubscribe takes priority; then a null result
         * subscribes with no handlers; otherwise result and SAFE_ON_ERROR are used and the
         * Disposable is returned.
         */
        public Disposable disposable(Consumer<T> result) {
            if (observable == null) {
                Log.e(TAG, "call io() before use");
                return null;
            }
            Observable<T> observable = this.observable.subscribeOn(subscribeScheduler);
            if (observer != null) {
                observable.observeOn(AndroidSchedulers.mainThread(), true)
                        .subscribe(observer);
                return null;
            } else if (result == null) {
                observable
                        .observeOn(AndroidSchedulers.mainThread(), true)
                        .subscribe();
                // do not use SAFE_ON_ERROR
                // let UncaughtExceptionHandler handle it
            } else {
                return observable
                        .observeOn(AndroidSchedulers.mainThread(), true)
                        .subscribe(result, SAFE_ON_ERROR);
            }
            return null;
        }

        /**
         * Subscribes with an observer that swallows errors, so a failing task cannot crash the app.
         */
        public void safeSubscribe() {
            safeSubscribe(null);
        }

        /**
         * Like safeSubscribe(), and hands each item to the consumer on the main thread.
         */
        public void safeSubscribe(final Consumer<T> result) {
            if (result == null) {
                observer = createSafeObserver();
            } else {
                observer = new SafeObserver<>(new Observer<T>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull T t) {
                        try {
                            // Consumer exceptions are caught and logged here, so one bad item does
                            // not end the stream.
                            result.accept(t);
                        } catch (Exception e) {
                            Log.e(TAG, "onNext: " + e);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(TAG, "onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
            // disposable sees the observer set just above and takes that branch, so the null
            // argument is unused and the returned null is discarded.
            disposable(null);
        }

        /**
         * The io scheduler is set even when the source is kept. Only the first callback is
         * wrapped; a later one is logged and dropped.
         */
        private RxBuilder<T> io(ObservableOnSubscribe<T> subscribeOnWorker) {
            this.subscribeScheduler = Schedulers.io();
            if (this.observable == null) {
                this.observable = Observable.create(subscribeOnWorker);
            } else {
                Log.w(TAG, "ignore ObservableOnSubscribe<> subscribe method");
            }
            return this;
        }
    }
}
