/*
 * Serializable holder for a coin description, type, coin amounts, new-user flag and status.
 */
package com.obdatix.customer.me.service.response;

import java.io.Serializable;

public class GoldCoinInfo implements Serializable {

    public String desc;
    public int type, givingCoin, memberCoin,newUser, status;
}
