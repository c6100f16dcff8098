/*
 * Holds an authentication status, a name and an identity card number, all strings.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserAuthBean implements Serializable {
    public String status;
    public String name;
    public String identityCardNO;
}
