/*
 * Describes one media item of a part-time job and exposes it through the MediaSource interface.
 * Code that takes a MediaSource can then handle this object whether it is a picture, a video cover
 * or a video.
 */
package com.obdatix.customer.jobs.job.entity;

import app.jobs.media.model.MediaSource;

import java.io.Serializable;

public class JobPictureEntity implements MediaSource, Serializable {
    public String id;
    /*兼职ID*/
    public String jobId;

    /*图片*/
    public String picture;
    /*2-视频封面 3-视频*/
    public int pictureType;
    public int sort;

    public String getId() {
        return id;
    }

    public String getJobId() {
        return jobId;
    }

    public String getPicture() {
        return picture;
    }

    public int getPictureType() {
        return pictureType;
    }

    public int getSort() {
        return sort;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }

    @Override
    public String mediaUri() {
        // Returns the picture string as stored for every type, so a video item's address also
        // lives in picture.
        return picture;
    }

    @Override
    public boolean isVideo() {
        // Only type 3 counts as video and only type 2 as a cover. For any other value, such as 1,
        // both checks return false.
        return pictureType == 3;
    }

    @Override
    public boolean isVideoCover() {
        return pictureType == 2;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
