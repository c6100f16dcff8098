/*
 * Serializable holder of one flag, hasBean, which starts false.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import java.io.Serializable;

public class RewardShowEntity implements Serializable {
    /**
     * 是否获得青豆
     */
    public boolean hasBean = false;
}
