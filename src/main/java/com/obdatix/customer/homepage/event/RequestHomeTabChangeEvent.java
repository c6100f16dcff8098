/*
 * Event carrying a target tab name as a plain string, tagged 3. The string is stored unchecked, so
 * a null or unknown name passes through.
 */
package com.obdatix.customer.homepage.event;

import app.eventbus.EventBus;

import java.io.Serializable;

public class RequestHomeTabChangeEvent implements EventBus.EventTag, Serializable {

    public String targetTab;

    public RequestHomeTabChangeEvent(String targetTab) {
        this.targetTab = targetTab;
    }

    @Override
    public int getTag() {
        return 3;
    }
}
