/*
 * Holds whether a new-user entrance and its popup are displayed, with a default amount and the
 * page URL and flag it uses.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NewUserEntranceBean implements Serializable {
    public boolean isDisplay;
    public boolean popupDisplay;
    public String defaultAmount;
    public String pageUrl;
    public String pageFlag;
}
