/*
 * Ties RxJava streams to a page's lifetime. The transformer from bindUtilDestroy subscribes
 * upstream on the io scheduler, delivers on the Android main thread, and ends the stream once
 * onPageDestroy emits on the shared subject.
 */
package e.g0.b.pagestate;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.subjects.BehaviorSubject;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 为了解决 rx observable在关闭页面后，还被订阅的问题，本类有助于解决这个问题<br>
 * <p>
 * 使用方式：<br>
 * <pre>
 *     <code>
 *          PageDestroySignal destroySignal = new PageDestroySignal();
 *          XXXAPI.getInstance(context).login()
 *              .compose(destroySignal.bindUtilDestroy())
 *              .subscribe(loginInfo->{})
 *          页面调用onDestroy的时候调用 destroySignal.onPageDestroy()方法
 *     </code>
 * </pre>
 */
public final class PageDestroySignal {

    /**
     * A BehaviorSubject replays its latest item, so a stream bound after onPageDestroy completes
     * as soon as it is subscribed.
     */
    public final BehaviorSubject<Object> destroySubject = BehaviorSubject.create();

    @NotNull
    public final <T> ObservableTransformer<T, T> bindUtilDestroy() {
        return new ObservableTransformer<T, T>() {
            @Override
            public final Observable<T> apply(@NotNull Observable<T> tObservable) {
                Intrinsics.checkParameterIsNotNull(tObservable, "tObservable");
                return tObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeUntil(destroySubject);
            }
        };
    }

    /**
     * Each call emits again; bound streams end at the first emission they see.
     */
    public final void onPageDestroy() {
        destroySubject.onNext(new Object());
    }

}
