/*
 * Event with no payload, told apart only by its type or its fixed tag 4.
 */
package com.obdatix.customer.homepage.event;

import app.eventbus.EventBus;

import java.io.Serializable;

public class NewPeopleEntranceShowEvent implements EventBus.EventTag, Serializable {
    @Override
    public int getTag() {
        return 4;
    }
}
