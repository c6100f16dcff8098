/*
 * An event tag whose value is 13 for every instance.
 */
package app.message;

import app.eventbus.EventBus;

public class PopupDismissEvent implements EventBus.EventTag {

    @Override
    public int getTag() {
        return 13;
    }
}
