/*
 * Adds a share title and subtitle, held in public fields with plain getters and setters, to
 * whatever BaseShareEntity already carries; both stay null until set.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.BaseShareEntity;

public class SignResultEntity extends BaseShareEntity {
    /**
     * 分享标题
     */
    public String shareTitle;
    /**
     * 分享内容
     */
    public String shareSubTitle;

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
