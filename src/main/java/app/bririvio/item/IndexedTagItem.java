/*
 * Event tag item that stores an index given by the caller, while its getTag always returns 1.
 */
package app.bririvio.item;

import app.eventbus.EventBus.EventTag;

public class IndexedTagItem  implements EventTag{
    public int index;

    public IndexedTagItem(int index) {
        this.index = index;
    }

    @Override
    public int getTag() {
        return 1;
    }
}
