package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * A contact number the server opens to the user, e.g. a company's QQ.
 */
public class ContactsOpen implements Serializable {
    public String contactNo;

    public String getContactNo() {
        return contactNo;
    }
}
