package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * A famous brand shown on the home page: its id, name, logo, short introduction and the job tag
 * ids that lead to its jobs.
 */
public class HomeMajorSuit implements Serializable {
    public Long famousId;
    public String brandName;
    public String loginImage;
    public String briefIntroduction;
    public String tagIds;

    public String getBrandName() {
        return brandName;
    }

    public String getLoginImage() {
        return loginImage;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public String getTagIds() {
        return tagIds;
    }
}
