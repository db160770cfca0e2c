/*
 * Stand-in for the player SDK's Rx helper (com.baijiahulian.player.rxutil, not served by any
 * registry): an RxJava 1 subscriber that hands each item to call() and logs errors instead of
 * throwing them.
 */
package com.baijiahulian.player.rxutil;

import android.util.Log;

import rx.Subscriber;

public abstract class SimpleAction<T> extends Subscriber<T> {

    public abstract void call(T t);

    @Override
    public void onNext(T t) {
        call(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.w("SimpleAction", "error in stream", e);
    }

    @Override
    public void onCompleted() {
    }
}
