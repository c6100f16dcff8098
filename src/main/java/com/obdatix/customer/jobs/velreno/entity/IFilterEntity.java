/*
 * One selectable option: getFilterKey gives its key and showTxt its display text.
 */
package com.obdatix.customer.jobs.velreno.entity;

public interface IFilterEntity {

    String getFilterKey();
    /**
     * 矩阵上展示的内容
     */
    String showTxt();
}
