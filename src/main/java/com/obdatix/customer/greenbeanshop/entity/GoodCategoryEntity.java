/*
 * Serializable holder for a goods category's numeric id and name, with plain getters and setters
 * and no checks on either.
 */
package com.obdatix.customer.greenbeanshop.entity;

import java.io.Serializable;

public class GoodCategoryEntity implements Serializable {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
