/*
 * Plain holder that pairs a title with its introduction text and a nullable sort weight.
 */
package com.obdatix.common.entity;

public class JobIntroductionBean {
    /**
     * 福利标题
     */
    public String title;
    /**
     * 排序权重
     */
    public Integer weight;

    /**
     * 对应title的简介
     */
    public String introductionDesc;


}
