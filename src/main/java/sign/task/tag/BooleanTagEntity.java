/*
 * Event bus payload carrying one boolean; getTag always returns 1.
 */
package sign.task.tag;

import app.eventbus.EventBus;

public class BooleanTagEntity implements EventBus.EventTag{
    public boolean enabled;

    public BooleanTagEntity(boolean enabled){
        this.enabled = enabled;
    }

    @Override
    public int getTag() {
        return 1;
    }
}
