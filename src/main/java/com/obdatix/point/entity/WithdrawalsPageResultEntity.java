/*
 * Withdrawal page data: a float amount, the coin balance, and two lists of withdrawal items.
 */
package com.obdatix.point.entity;

import java.io.Serializable;
import java.util.List;

public class WithdrawalsPageResultEntity implements Serializable {
    public float amount;
    public int memberCoin;
    public List<WithdrawalsItemEntity> drawFixList;
    public List<WithdrawalsItemEntity> drawOptionList;
}
