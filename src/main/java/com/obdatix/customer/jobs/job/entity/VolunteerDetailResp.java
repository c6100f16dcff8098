/*
 * Detail of one volunteer item: title, content, site, releaseName, headImage, three time strings
 * and a list of urls. Every field except urls has a getter and a setter; urls has only a getter,
 * so it is filled through the public field.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class VolunteerDetailResp implements Serializable {
    public String title;
    public String content;
    public String site;
    public String releaseName;
    public String headImage;
    /**
     * createTime, startTime and endTime are plain strings, so nothing here checks their format or
     * that start comes before end.
     */
    public String createTime;
    public String startTime;
    public String endTime;
    /**
     * Null until it is set; getUrls returns this same list, so a change made through the returned
     * list changes this object.
     */
    public List<String> urls;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<String> getUrls() {
        return urls;
    }
}
