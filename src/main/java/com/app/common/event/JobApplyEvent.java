/*
 * Event with no fields whose EventBus tag is always the fixed value 12.
 */
package com.app.common.event;

import app.eventbus.EventBus;

public class JobApplyEvent implements EventBus.EventTag {

    @Override
    public int getTag() {
        return 12;
    }
}
