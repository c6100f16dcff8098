/*
 * Adds a text attribute and an integer attribute id to the selectable base entity, and
 * getAttribute turns a null attribute into an empty string; implementing Serializable lets
 * instances be put in a Bundle or Intent.
 */
package com.obdatix.customer.jobs.velreno.entity;

import com.obdatix.common.entity.BaseSelectEntity;

import java.io.Serializable;

public class SelectItemEntity extends BaseSelectEntity implements Serializable {
    public String Attribute;
    public int AttributeId;

    public String getAttribute() {
        return Attribute == null ? "" : Attribute;
    }

    public int getAttributeId() {
        return AttributeId;
    }

    public void setAttribute(String attribute) {
        Attribute = attribute;
    }

    public void setAttributeId(int attributeId) {
        AttributeId = attributeId;
    }
}
