/*
 * Groups a location section, guide, focus and channel jump lists, and a HomeFamousEntity company
 * entry whose getters supply empty defaults. @Keep preserves these field names from code
 * shrinking.
 */
package com.obdatix.customer.homepage.bean;

import androidx.annotation.Keep;

import com.obdatix.common.entity.HomeTitleItemBean;
import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.List;

@Keep
public class RecommendedFirstEntity implements Serializable {
    public HomeTitleItemBean location;
    public List<JumpEntity> guides;
    public HomeFamousEntity companyStar;//推荐的热门企业
    public List<JumpEntity> focuses;
    public List<JumpEntity> channels;
}
