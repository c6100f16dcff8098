/*
 * Serializable holder for a quality recommendation block, a title jump and a list of theme jumps,
 * with plain accessors that return fields unchanged.
 */
package com.obdatix.customer.homepage.bean;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.entity.HomeQualityRecommendResourceBean;

import java.io.Serializable;
import java.util.List;

public class HomeThirdScreenEntity implements Serializable {
    public HomeQualityRecommendResourceBean qualityRecommends;
    public JumpEntity recommendTitle;
    public List<JumpEntity> qualityThemes;

    public HomeQualityRecommendResourceBean getQualityRecommends() {
        return qualityRecommends;
    }

    public List<JumpEntity> getQualityThemes() {
        return qualityThemes;
    }

    public JumpEntity getRecommendTitle() {
        return recommendTitle;
    }

    public void setQualityRecommends(HomeQualityRecommendResourceBean qualityRecommends) {
        this.qualityRecommends = qualityRecommends;
    }

    public void setQualityThemes(List<JumpEntity> qualityThemes) {
        this.qualityThemes = qualityThemes;
    }

    public void setRecommendTitle(JumpEntity recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    /**
     * Puts each field on its own line in the order qualityRecommends, qualityThemes,
     * recommendTitle, which differs from the declaration order. Each value is rendered through its
     * own toString, so a null field prints as the text null and a list prints its elements in
     * brackets.
     */
    @Override
    public String toString() {
        return "HomeThirdScreenEntity{" + "\n" +
                "qualityRecommends=" + qualityRecommends + "\n" +
                "qualityThemes=" + qualityThemes + "\n" +
                "recommendTitle=" + recommendTitle + "\n" +
                '}';
    }
}
