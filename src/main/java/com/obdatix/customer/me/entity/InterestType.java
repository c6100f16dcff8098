/*
 * A titled option with a selection flag; isSelect and setSelect read and write the same isSelect
 * field.
 */
package com.obdatix.customer.me.entity;

public class InterestType {
    public String title;
    public boolean isSelect;

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
