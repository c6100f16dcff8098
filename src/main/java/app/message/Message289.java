/*
 * Event bus message whose only content is its fixed tag, 289.
 */
package app.message;

import app.eventbus.EventBus;

public class Message289 implements EventBus.EventTag{
    @Override
    public int getTag() {
        return 289;
    }
}
