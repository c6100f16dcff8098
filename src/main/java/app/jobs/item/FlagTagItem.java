/*
 * Event that carries a selected flag and always reports tag 1 to the event bus.
 */
package app.jobs.item;

import app.eventbus.EventBus.EventTag;

public class FlagTagItem implements EventTag {
    public boolean selected;
    public FlagTagItem(boolean selected){
        this.selected=selected;
    }
    @Override
    public int getTag() {
        return 1 ;
    }
}
