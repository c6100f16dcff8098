/*
 * Field-less message object; its type alone carries the signal.
 */
package com.obdatix.msgBus.domain;

public class JobListRefreshEvent {
}
