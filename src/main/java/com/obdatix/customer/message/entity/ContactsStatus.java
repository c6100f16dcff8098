/*
 * Serializable pair of flags, todayMobileClick and todayWechatClick; @Keep spares it from
 * shrinking.
 */
package com.obdatix.customer.message.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ContactsStatus implements Serializable {
    public boolean todayMobileClick;
    public boolean todayWechatClick;
}
