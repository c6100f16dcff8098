/*
 * Serializable holder for a winning user's avatar and name, both read through getters only.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import java.io.Serializable;

public class WinUserEntity implements Serializable {
    public String headImg;
    public String name;

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }
}
