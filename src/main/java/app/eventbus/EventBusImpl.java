/*
 * Implements the bus as one process-wide relay: post pushes each event into a serialized
 * PublishRelay, and register attaches a Consumer that receives every event on the Android main
 * thread. Tagged subscriptions are kept both in a tag map and in a composite container, so
 * registering the same tag again replaces the old subscription and unregister disposes it by tag.
 * Typed helpers filter the stream by event class and choose the delivery scheduler. The single
 * instance comes from a nested holder class.
 */
package app.eventbus;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

@Deprecated
public class EventBusImpl implements EventBus {

    public final static String TAG = "c";
    /**
     * Serialized so accept can be called from several threads at once; a PublishRelay keeps no
     * past events, so a subscriber gets only what is posted after it subscribes.
     */
    public final Relay<Object> subject;

    /**
     * Receives every subscription this bus creates, tagged and typed alike; unregister checks its
     * size before removing anything.
     */
    public CompositeDisposable disposables;

    /**
     * Maps each tag to its latest tagged subscription; the typed helpers never write here, so
     * their subscriptions cannot be removed by tag.
     */
    public HashMap<String,Disposable> subscriptions;

    private EventBusImpl(){
        this.subject =  PublishRelay.create().toSerialized();
        this.disposables = new CompositeDisposable();
        this.subscriptions = new HashMap<>();
    }
    /**
     * 按标签订阅所有事件（调用线程订阅，主线程接收），同一标签的旧订阅会被取消
     */
    private Disposable subscribeWithTag(Consumer action, String tag) {
        // Takes every posted event, not one type, and delivers it on the main thread. The relay
        // subscription is made on the calling thread, so it is attached before register returns.
        Disposable subscribe = observeEvents()
                .subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action);
        // A second register with the same tag first removes and disposes the earlier subscription,
        // so one tag never keeps two live consumers; put then overwrites the map entry.
        if(subscriptions.get(tag) != null){
            disposables.remove(subscriptions.get(tag));
            if(!subscriptions.get(tag).isDisposed())
                subscriptions.get(tag).dispose();

        }
        subscriptions.put(tag,subscribe);
        disposables.add(subscribe);
        return subscribe;
    }
    /**
     * 订阅指定调度器事件(不支持错误处理)
     */
    private <T extends EventBus.EventTag> Disposable subscribeOnScheduler(Class<T> eventType, Scheduler scheduler, Consumer<T> action1) {
        // ofType passes only events that are instances of eventType, subclasses included, and
        // observeOn moves delivery to the given scheduler; with no error consumer, an exception
        // thrown by action1 ends the subscription and goes to RxJava's global error handler.
        Disposable subscribe = observeType(eventType).observeOn(scheduler).subscribe(action1);
        disposables.add(subscribe);
        return subscribe;
    }

    /**
     * 订阅指定调度器事件(支持错误处理) 异步  1.指定调度器  2. 错误处理
     */
    private <T extends EventBus.EventTag> Disposable subscribeOnSchedulerWithError(Class<T> eventType,
                                                                                  Scheduler scheduler,
                                                                                  Consumer<T> action1,
                                                                                  Consumer action2) {
        // An exception thrown by action1 ends this subscription and is handed to action2.
        Disposable subscribe = observeType(eventType).observeOn(scheduler).subscribe(action1, action2);
        disposables.add(subscribe);
        return subscribe;
    }

    /**
     * 订阅指定调度器事件(支持错误处理 + 完成通知) 异步  1.指定调度器  2. 错误处理  3.结束通知
     */
    private <T extends EventBus.EventTag> Disposable subscribeOnSchedulerWithComplete(Class<T> eventType,
                                                                                     Scheduler scheduler,
                                                                                     Consumer<T> action1,
                                                                                     Consumer action2,
                                                                                     Action action3)
    {
        // A relay never signals completion, so action3 is not triggered by the relay itself.
        Disposable subscribe = observeType(eventType).observeOn(scheduler).subscribe(action1, action2, action3);
        disposables.add(subscribe);

        return subscribe;
    }
    /**
     * 订阅指定调度器事件(支持错误处理 + 完成通知 + 订阅通知) 异步  1.指定调度器  2. 错误处理  3.结束通知  4.订阅通知
     */
    private <T extends EventBus.EventTag> Disposable subscribeOnSchedulerFull(Class<T> eventType,
                                                                             Scheduler scheduler,
                                                                             Consumer<T> action1,
                                                                             Consumer action2,
                                                                             Action action3,
                                                                             Consumer action4) {
        // action4 receives this subscription's Disposable when it is attached, before any event
        // arrives.
        Disposable subscribe = observeType(eventType).observeOn(scheduler).subscribe(action1, action2, action3, action4);
        disposables.add(subscribe);

        return subscribe;
    }

    /**
     * 订阅主线程事件(不支持错误处理)
     */
    private <T extends EventBus.EventTag> Disposable subscribeOnMain(Class<T> eventType, Consumer<T> action1) {
        // Same as the scheduler variant, with the Android main thread fixed as the delivery
        // scheduler.
        Disposable subscribe = observeType(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(action1);
        disposables.add(subscribe);
        return subscribe;
    }

    /**
     * 订阅主线程事件（支持错误处理 异步）   1. 错误处理
     */
    private <T extends EventBus.EventTag> Disposable subscribeOnMainWithError(Class<T> eventType,
                                                                             Consumer<T> action1,
                                                                             Consumer action2) {
        Disposable subscribe = observeType(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(action1, action2);
        disposables.add(subscribe);
        return subscribe;
    }

    /**
     * 订阅主线程事件(支持错误处理 + 完成通知) 异步  1.错误处理  2.结束通知
     */
    private <T extends EventBus.EventTag> Disposable subscribeOnMainWithComplete(Class<T> eventType,
                                                                                Consumer<T> action1,
                                                                                Consumer action2,
                                                                                Action action3) {
        Disposable subscribe = observeType(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(action1, action2, action3);
        disposables.add(subscribe);
        return subscribe;
    }
    /**
     * 订阅主线程事件(支持错误处理 + 完成通知 + 订阅通知) 异步  1.错误处理  2.结束通知  3.订阅通知
     */
    private <T extends EventBus.EventTag> Disposable subscribeOnMainFull(Class<T> eventType,
                                                                         Consumer<T> action1,
                                                                         Consumer action2,
                                                                         Action action3,
                                                                         Consumer action4) {
        Disposable subscribe = observeType(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(action1, action2, action3, action4);
        disposables.add(subscribe);
        return subscribe;
    }


    private  Observable<Object> observeEvents() {
        // Returns the relay untyped, so tagged subscribers see every posted object, whatever its
        // class.
        return subject;
    }


    private <T extends EventBus.EventTag> Observable<T> observeType(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    /**
     * True while at least one subscription on the relay is still live; unregister uses it as a
     * guard.
     */
    public boolean hasObservers() {
        return subject.hasObservers();
    }
    @Override
    public void post(EventTag event) {
        // Hands the event to each current subscriber; with none, the event is dropped because the
        // relay stores nothing.
        subject.accept(event);
    }

    @Override
    public void postSticky(EventTag event) {

    }

    @Override
    public void register(Object target, String tag) {
        // Null targets and objects that are not an RxJava Consumer are ignored without error, so
        // only Consumer targets are ever subscribed.
        if(target != null){
            if(target instanceof Consumer){
                subscribeWithTag((Consumer) target,tag);
            }
        }

    }

    @Override
    public void unregister(Object target, String tag) {
        // Only the tag selects what to remove; target is not consulted. If the composite is empty,
        // the relay has no observers or the tag is unknown, nothing happens and any map entry
        // stays.
        if(disposables != null && disposables.size()>0 && hasObservers() &&
                subscriptions != null && subscriptions.containsKey(tag)){
                Disposable disposable = subscriptions.get(tag);
                // Removing the entry from both containers and then disposing it stops delivery and
                // lets the same tag be registered afresh.
                disposables.remove(disposable);
                subscriptions.remove(tag);
                if(!disposable.isDisposed()){
                    disposable.dispose();
                }
            }

        }

    public static class InstanceHolder {

        /**
         * Created when the holder class is first used, normally through getInstance; class
         * initialization makes every caller share this one object.
         */
        public final static EventBusImpl instance = new EventBusImpl();

        public static EventBusImpl get(){
            return instance;
        }

    }

    public static EventBusImpl getInstance(){
        return InstanceHolder.get();
    }
}
