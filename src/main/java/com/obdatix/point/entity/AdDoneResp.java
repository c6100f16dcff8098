/*
 * Holds a single integer coin amount in a public field.
 */
package com.obdatix.point.entity;

public class AdDoneResp {
    public int coin;
}
