/*
 * Event bus payload with tag 0 carrying a time, code, level and label. The constructor takes them
 * in a different order: code, label, time, level.
 */
package sign.task.tag;

import app.eventbus.EventBus;

public class MixedValueEntity implements EventBus.EventTag{
    public long time;
    public int code;
    public int level;
    public String label;

    public MixedValueEntity(int code, String label, long time, int level){
        this.code = code;
        this.label = label;
        this.time = time;
        this.level = level;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
