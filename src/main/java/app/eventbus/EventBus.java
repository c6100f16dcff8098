/*
 * Declares a bus that registers and unregisters listeners by string tag, posts events, and posts
 * sticky events; each event exposes an int tag.
 */
package app.eventbus;

public interface EventBus {

    void register(Object target,String  tag);
    void unregister(Object target,String tag);
    void post(EventTag event);
    void postSticky(EventTag event);

    public interface EventTag {
         int getTag();
    }

}
