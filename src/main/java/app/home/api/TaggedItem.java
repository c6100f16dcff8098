/*
 * An event-bus event carrying a name and value string pair, identified by tag 25.
 */
package app.home.api;

import app.eventbus.EventBus.EventTag;

public class TaggedItem implements EventTag {

    public String name;
    public String value;

    public TaggedItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public int getTag() {
        return 25;
    }
}
