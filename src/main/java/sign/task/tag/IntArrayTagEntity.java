/*
 * Event bus payload holding the given int array reference; getTag returns 23.
 */
package sign.task.tag;

import app.eventbus.EventBus;

public class IntArrayTagEntity implements EventBus.EventTag{
    public int[] values;

    public IntArrayTagEntity(int[] values){
        this.values = values;
    }

    @Override
    public int getTag() {
        return 23;
    }
}
