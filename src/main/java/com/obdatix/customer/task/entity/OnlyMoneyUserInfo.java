/*
 * Holds only a balance string, which starts empty rather than null.
 */
package com.obdatix.customer.task.entity;

public class OnlyMoneyUserInfo {
    public String money = "";  //余额

}
