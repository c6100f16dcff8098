/*
 * Event bus message whose only content is its fixed tag, 288.
 */
package app.message;

import app.eventbus.EventBus;

public class Message288 implements EventBus.EventTag {

    @Override
    public int getTag() {
        return 288;
    }
}
