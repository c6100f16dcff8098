/*
 * Quiz init config that the answer pages read; remainCount is 0 when it is not set.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import java.io.Serializable;

public class AnswerConfigEntity implements Serializable {
    /**
     * 今日剩余答题机会
     */
    public int remainCount;
}
