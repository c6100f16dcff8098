/*
 * Wraps a mutable expanded flag as an EventBus event tag; the accessors read and write the public
 * field directly, and getTag always returns 9.
 */
package home.model;

import app.eventbus.EventBus;

public class ExpandableItem implements EventBus.EventTag {

    public boolean expanded;

    public ExpandableItem(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpand() {
        return expanded;
    }

    public void setExpand(boolean expand) {
        this.expanded = expand;
    }

    @Override
    public int getTag() {
        return 9;
    }
}
