/*
 * Groups five HomeTitleItemBean sections as public fields with no accessors; @Keep keeps the class
 * and its fields from being removed or renamed during code shrinking.
 */
package com.obdatix.customer.homepage.bean;

import androidx.annotation.Keep;

import com.obdatix.common.entity.HomeTitleItemBean;

import java.io.Serializable;

@Keep
public class RecommendSecondEntity implements Serializable {
    public HomeTitleItemBean interest;
    public HomeTitleItemBean travels;
    public HomeTitleItemBean today;
    public HomeTitleItemBean home;
    public HomeTitleItemBean qualityRecommends;

}
