/*
 * Event bus payload carrying a key string and a value string; getTag always returns 25.
 */
package sign.task.tag;

import app.eventbus.EventBus;

public class StringPairEntity implements EventBus.EventTag{
    public String key;
    public String value;

    public StringPairEntity(String key, String value){
        this.key = key;
        this.value = value;
    }

    @Override
    public int getTag() {
        return 25;
    }
}
