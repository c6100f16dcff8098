/*
 * Entry whose activityName and userName QMarqueeView shows in each marquee slot.
 */
package com.obdatix.customer.homepage.entity;

import java.io.Serializable;

public class WinPeopleEntity implements Serializable {
    public String userName;
    public String activityName;
}
