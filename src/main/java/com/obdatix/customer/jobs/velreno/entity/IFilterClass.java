/*
 * Two-level category node for the linked filter popup. A top entry lists its children through
 * getSecondClass; a leaf returns null there.
 */
package com.obdatix.customer.jobs.velreno.entity;

import java.util.List;

/**
 * 名企联动筛选需要的适配类
 */
public interface IFilterClass {
    String getClassId();

    String getClassName();

    String getFilterClassLevel();

    List<IFilterClass> getSecondClass();
}
