/*
 * Serializable pair of long ids, partJobApplyId and partJobId, kept from shrinking by @Keep.
 */
package com.obdatix.customer.message.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class IMBusinessEntity implements Serializable {
    public long partJobApplyId;
    public long partJobId;
}
