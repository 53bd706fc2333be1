/*
 * Process-wide event bus: post pushes any object into one publish subject, and toObservable gives
 * subscribers the events of one class. Subscribers see only events posted after they subscribe.
 */
package com.evrovex.aikan.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    /**
     * The serializing wrapper lets post be called from several threads at once.
     */
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
    private static volatile RxBus instance;

    private RxBus() {
    }

    public static RxBus getInstance() {
        // The volatile field is read once on the fast path; the locked path creates the single
        // instance.
        RxBus rxbus = instance;
        if (rxbus == null) {
            synchronized (RxBus.class) {
                rxbus = instance;
                if (instance == null) {
                    rxbus = new RxBus();
                    instance = rxbus;
                }
            }
        }
        return rxbus;
    }

    public void post(Object object) {
        subject.onNext(object);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType filters with an instance check, so subclasses of type are delivered too.
        return subject.ofType(type);
    }


}
