/*
 * Event bus payload carrying one int count; getTag returns 20.
 */
package sign.task.tag;

import app.eventbus.EventBus;

public class IntTagEntity implements EventBus.EventTag{
    public int count;

    public IntTagEntity(int count){
        this.count = count;
    }

    @Override
    public int getTag() {
        return 20;
    }
}
