/*
 * Makes an AppCompatActivity an RxLifecycle LifecycleProvider. Each lifecycle callback pushes its
 * ActivityEvent into a BehaviorSubject, and the bind methods build transformers from that subject
 * that end subscribed streams at a chosen event or at destruction. A BehaviorSubject replays its
 * latest value, so a stream bound late still sees the current state. Subclasses that override the
 * callbacks must call super, or the subject stops getting events.
 */
package com.obdatix.lib.base.mvp;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.OutsideLifecycleException;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

@Deprecated
public abstract class RxAppLifecycleCompatActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {
    /**
     * Maps every live event to DESTROY, so bindToLifecycle ends streams only when the activity is
     * destroyed, whatever state they were bound in. Binding after DESTROY throws
     * OutsideLifecycleException instead.
     */
    public static final Function<ActivityEvent, ActivityEvent> destroyEventMapper = new Function<ActivityEvent, ActivityEvent>() {
        @Override
        public ActivityEvent apply(ActivityEvent event) throws Exception {
            final ActivityEvent activityEvent;
            if (event == ActivityEvent.DESTROY) {
                throw new OutsideLifecycleException("Cannot bind to Activity lifecycle when outside of it.");
            } else {
                activityEvent = ActivityEvent.DESTROY;
            }
            return activityEvent;
        }
    };
    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @NonNull
    @Override
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, destroyEventMapper);
    }

    @NonNull
    @Override
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes the events without letting callers cast back to the subject and push
        // their own.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening events (CREATE, START, RESUME) are emitted after super, so the activity has
        // already reached that state.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        // Closing events (PAUSE, STOP, DESTROY) are emitted before super, so bound streams end
        // while the activity is still intact.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }
}
