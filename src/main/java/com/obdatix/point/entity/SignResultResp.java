/*
 * Result of a sign-in: the coins granted and an order id; PointSignFragment returns coin to its
 * caller.
 */
package com.obdatix.point.entity;

public class SignResultResp {
    public int coin;
    public String orderId;

    public int getCoin() {
        return coin;
    }

    public String getOrderId() {
        return orderId;
    }
}
