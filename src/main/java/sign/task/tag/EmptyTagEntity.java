/*
 * Event bus payload with no fields; getTag always returns 19.
 */
package sign.task.tag;

import app.eventbus.EventBus;

public class EmptyTagEntity implements EventBus.EventTag{


    @Override
    public int getTag() {
        return 19;
    }
}
