/*
 * Serializable option of a product attribute: its text, its id, a sort order and whether it is
 * currently selected. getAttribute returns "" instead of null, but reading the public Attribute
 * field directly bypasses that rule.
 */
package com.obdatix.customer.greenbeanshop.entity;

import java.io.Serializable;

public class GoodAttributeEntity implements Serializable {
    public String  Attribute;  // 属性值
    public int     AttributeId;// 属性id
    public int     orderBy;    // 排序
    public boolean hasSelect;

    public GoodAttributeEntity() {

    }

    /**
     * Leaves orderBy at 0. Use the four-argument constructor when the option's position in the
     * sort order matters.
     */
    public GoodAttributeEntity(boolean hasSelect, String Attribute, int AttributeId) {
        this.hasSelect = hasSelect;
        this.Attribute = Attribute;
        this.AttributeId = AttributeId;
    }

    /**
     * Sets every field, including orderBy.
     */
    public GoodAttributeEntity(boolean hasSelect, String Attribute, int AttributeId, int orderBy) {
        this.hasSelect = hasSelect;
        this.Attribute = Attribute;
        this.AttributeId = AttributeId;
        this.orderBy = orderBy;
    }

    public String getAttribute() {
        return Attribute == null ? "" : Attribute;
    }

    public void setAttribute(String attribute) {
        Attribute = attribute;
    }

    public int getAttributeId() {
        return AttributeId;
    }

    public void setAttributeId(int attributeId) {
        AttributeId = attributeId;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public boolean isHasSelect() {
        return hasSelect;
    }

    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }
}
