/*
 * Wraps a mutable needListener flag as an EventBus event tag with accessors over the public field;
 * getTag returns the constant 16 whatever the flag holds.
 */
package home.model;

import app.eventbus.EventBus;

public class NeedListenerItem implements EventBus.EventTag {

    public boolean needListener = false;

    public NeedListenerItem(boolean needListener) {
        this.needListener = needListener;
    }

    public boolean isNeedListener() {
        return needListener;
    }

    public void setNeedListener(boolean needListener) {
        this.needListener = needListener;
    }

    @Override
    public int getTag() {
        return 16;
    }
}
