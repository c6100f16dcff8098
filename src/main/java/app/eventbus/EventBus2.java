package app.eventbus;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. Events reach subscribers on the thread that posts them; a subscription ends
 * by itself when its owner is destroyed.
 */
public class EventBus2 {

    private static final EventBus2 instance = new EventBus2();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    /**
     * The last sticky event of each class; a new subscriber to that class gets it first.
     */
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public static EventBus2 getInstance() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public <T> Observable<T> toObservable(LifecycleOwner owner, Class<T> eventType) {
        Observable<T> events = bus.ofType(eventType);
        Object sticky = stickyEvents.get(eventType);
        if (sticky != null) {
            events = events.startWith(eventType.cast(sticky));
        }
        return events.takeUntil(destroyOf(owner));
    }

    /**
     * Events of any of the given classes, as Object.
     */
    public Observable<Object> toObservable(LifecycleOwner owner, Class<?>... eventTypes) {
        Observable<Object> events = Observable.empty();
        for (Class<?> eventType : eventTypes) {
            events = events.mergeWith(toObservable(owner, eventType));
        }
        return events;
    }

    /**
     * Emits once when the owner reaches ON_DESTROY. Must be subscribed on the main thread.
     */
    private static Observable<Lifecycle.Event> destroyOf(final LifecycleOwner owner) {
        return Observable.create(new ObservableOnSubscribe<Lifecycle.Event>() {
            @Override
            public void subscribe(final ObservableEmitter<Lifecycle.Event> emitter) {
                final LifecycleEventObserver observer = new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            emitter.onNext(event);
                        }
                    }
                };
                owner.getLifecycle().addObserver(observer);
                emitter.setCancellable(() -> owner.getLifecycle().removeObserver(observer));
            }
        });
    }
}
