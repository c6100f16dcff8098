/*
 * Holds a single red money amount as a string, not a number.
 */
package com.obdatix.point.entity;

public class RedMoneyResp {
    public String redMoney;
}
