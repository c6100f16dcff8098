package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * An error code and message, reported to the tracker as page arguments.
 */
public class TraceErrorBean implements Serializable {
    public int code;
    public String errorInfo;
}
