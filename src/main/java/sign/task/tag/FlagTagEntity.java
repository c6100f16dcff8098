/*
 * Event bus payload with one boolean. getTag returns the static TAG_FLAG, which is 32 unless
 * reassigned, because it is not final.
 */
package sign.task.tag;

import app.eventbus.EventBus;

public class FlagTagEntity implements EventBus.EventTag{
    public static int TAG_FLAG = 32;
    public boolean enabled = false;

    public FlagTagEntity(boolean enabled){
        this.enabled = enabled;
    }

    @Override
    public int getTag() {
        return TAG_FLAG;
    }
}
