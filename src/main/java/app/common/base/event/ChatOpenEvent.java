/*
 * An event type with a fixed tag.
 */
package app.common.base.event;

import app.eventbus.EventBus;

public class ChatOpenEvent implements EventBus.EventTag {

    @Override
    public int getTag() {
        // Every instance returns the same tag, 11.
        return 11;
    }
}
