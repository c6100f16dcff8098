/*
 * Message object with one boolean flag, silent, false by default.
 */
package com.obdatix.msgBus.domain;

public class JobListStateEvent {
    public boolean silent;
}
