/*
 * One selectable interest card, with a class id, a name, a selection state, a position and a type.
 */
package com.obdatix.customer.me.entity;

public class InterestCardItem {
    public int classId;
    public String className = "";
    public boolean isSelect;
    public int pos;
    public int type;
}
