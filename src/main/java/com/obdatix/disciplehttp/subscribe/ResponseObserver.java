package com.obdatix.disciplehttp.subscribe;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of one request, disposable so that its owner can cancel it; completion needs no
 * handling unless a subclass gives it one.
 */
public abstract class ResponseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onComplete() {
    }
}
