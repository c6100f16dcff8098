/*
 * Holds one evaluation entry as a serializable bean: its title, text, video, publisher, like count
 * and labels. Fields are public, and the getters supply defaults: every String getter returns ""
 * for a null field, and getLabels returns a new empty list when labels is null.
 */
package com.obdatix.customer.jobs.velreno.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class CompanyEvaluationEntity implements Serializable {

    public long id;
    public String avatarUrl;
    public String content;
    public int likeNumber;
    public String publisher;
    public String shareDescription;
    public String title;
    public String videoUrl;
    public List<String> labels;

    public String getAvatarUrl() {
        return avatarUrl == null ? "" : avatarUrl;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public long getId() {
        return id;
    }

    /**
     * A null labels field yields a new list on each call that is not stored back, so adding to it
     * does not change this object; call setLabels to keep labels.
     */
    public List<String> getLabels() {
        return labels == null ? new ArrayList<String>() : labels;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public String getPublisher() {
        return publisher == null ? "" : publisher;
    }

    public String getShareDescription() {
        return shareDescription == null ? "" : shareDescription;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getVideoUrl() {
        return videoUrl == null ? "" : videoUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
