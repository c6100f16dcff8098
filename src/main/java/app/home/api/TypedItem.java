/*
 * An event-bus event with no payload, identified by tag 18.
 */
package app.home.api;

import app.eventbus.EventBus.EventTag;

public class TypedItem implements EventTag {

    @Override
    public int getTag() {
        return 18;
    }
}
