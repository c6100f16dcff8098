/*
 * Describes one check-in entry in a list page: its id, the part-time apply it belongs to, the
 * poster's nickname and avatar, a title, the first photo and the time. It is a plain holder with
 * public fields and matching getters and setters, and @Keep protects it from removal or renaming
 * by shrinking.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

@Keep
public class DiaryItemResp {
    public int id;//打卡id
    public int partJobApplyId;//兼职投递id
    public String releaseName;//昵称
    public String title;//打卡标题
    public String bigUrl;//第一张打卡照片
    public String headImage;//头像地址
    /**
     * Kept as the raw string that was received; no parsing or formatting happens here.
     */
    public String createTime;//打卡时间

    public String getBigUrl() {
        return bigUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getId() {
        return id;
    }

    public int getPartJobApplyId() {
        return partJobApplyId;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public String getTitle() {
        return title;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPartJobApplyId(int partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
