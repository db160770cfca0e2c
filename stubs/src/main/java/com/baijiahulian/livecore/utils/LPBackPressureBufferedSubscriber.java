/*
 * Stand-in for the live-room SDK (com.baijiahulian.livecore, not served by any registry): a room
 * with no server behind it. It keeps the state the app sets, echoes the app's own actions back
 * through the SDK's observables and listeners, and receives nothing from anyone else.
 */
package com.baijiahulian.livecore.utils;

import rx.Subscriber;

/**
 * A subscriber that hands each item to call, asking for items one at a time so a fast source is
 * buffered upstream. Errors are printed.
 */
public abstract class LPBackPressureBufferedSubscriber<T> extends Subscriber<T> {

    public abstract void call(T t);

    @Override
    public void onStart() {
        request(1);
    }

    @Override
    public void onNext(T t) {
        call(t);
        request(1);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onCompleted() {
    }
}
