/*
 * Event tag item whose getTag always returns the fixed value 23.
 */
package app.bririvio.item;

import app.eventbus.EventBus.EventTag;

public class FixedTagItem implements EventTag {
    @Override
    public int getTag() {
        return 23;
    }
}
