/*
 * Hands out the shared bus by storing EventBusImpl's single instance in a public static field on
 * first call, using double-checked locking.
 */
package app.eventbus;

@Deprecated
public class EventBusHolder {

    public static EventBus bus ;

    public static EventBus getEventBus(){
        if(bus == null) {
            synchronized (EventBusHolder.class){
                if(bus == null)
                    bus = EventBusImpl.getInstance();
            }
        }
        return bus;
    }
}
