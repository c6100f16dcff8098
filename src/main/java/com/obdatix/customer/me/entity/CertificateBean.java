/*
 * Holds a user certificate's id and name; Serializable and kept by @Keep.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CertificateBean implements Serializable {
    public long userCertificateId;
    public String name;
}
