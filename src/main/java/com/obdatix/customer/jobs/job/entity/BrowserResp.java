/*
 * Serializable record of a flag, a number of seconds and an amount. The amount is kept as a
 * String, and the flag's getter is named getBrowser.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BrowserResp implements Serializable {
    public boolean browser;
    public int browserSeconds;
    public String money;

    public boolean getBrowser() {
        return browser;
    }

    public int getBrowserSeconds() {
        return browserSeconds;
    }

    public String getMoney() {
        return money;
    }
}
