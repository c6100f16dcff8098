/*
 * Serializable holder for one time tab's time, status and type strings. Time and status have
 * getters and setters, type has only a setter, and none of the values are checked.
 */
package com.obdatix.customer.greenbeanshop.entity;

import java.io.Serializable;

public class TimeTabEntity implements Serializable {
    public String time;
    public String status;
    public String type;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
