/*
 * Process-wide event bus built on one lazily created, serialized PublishSubject. Posts from any
 * thread reach current subscribers of toObservable one at a time, and events posted while nobody
 * subscribes are dropped.
 */
package com.normezo.watch.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class RxBus {

    private static volatile RxBus instance;
    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    /**
     * Double-checked locking: volatile publishes the finished bus to other threads, and the local
     * copy avoids a second volatile read.
     */
    public static RxBus get() {
        RxBus bus = instance;
        if (bus == null) {
            synchronized (RxBus.class) {
                bus = instance;
                if (bus == null) {
                    bus = instance = new RxBus();
                }
            }
        }
        return bus;
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }

    public void post(Object event) {
        if (subject.hasObservers()) {
            subject.onNext(event);
        }
    }

    /**
     * Observers are checked now but delivery runs later on the main thread, so subscribers added
     * in between also get the event.
     */
    public void postMainThread(final Object event) {
        if (subject.hasObservers()) {
            Rx.mainThread(new Runnable() {
                @Override
                public void run() {
                    subject.onNext(event);
                }
            });
        }
    }

    public Observable<Object> toObservable() {
        return subject;
    }

}
