/*
 * Event bus message whose only content is its fixed tag, 10.
 */
package app.message;

import app.eventbus.EventBus;

public class Message10 implements EventBus.EventTag {

    @Override
    public int getTag() {
        return 10;
    }
}
