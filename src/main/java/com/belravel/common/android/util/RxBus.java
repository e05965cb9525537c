package com.belravel.common.android.util;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus: any part posts an event, from any thread, and those registered for its
 * class hear it on the posting thread. Events posted before a registration are not replayed.
 */
public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** Hears the events of the class (and its subclasses) until the subscription is ended. */
    public <T> Subscription register(Class<T> type, Action1<T> onEvent) {
        return bus.ofType(type).subscribe(onEvent);
    }

    private volatile Object lastStickyEvent;

    /** Posts an event and keeps it as the last sticky event, for those that ask for it later. */
    public void postSticky(Object event) {
        lastStickyEvent = event;
        post(event);
    }

    /** The last sticky event, or null. */
    public Object getLastStickyEvent() {
        return lastStickyEvent;
    }

    /** Forgets the last sticky event, so it is not handled again. */
    public void removeLastStickyEvent() {
        lastStickyEvent = null;
    }
}
