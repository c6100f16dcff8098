/*
 * Presents one company media item as a MediaSource: type 1 counts as a video, type 2 as a video
 * cover, and any other value as neither.
 */
package com.obdatix.customer.jobs.job.entity;

import app.jobs.media.model.MediaSource;

import java.io.Serializable;

public class CompanyIndexImageEntity implements MediaSource, Serializable {
  public String imageUrl;
  public int type;

  public CompanyIndexImageEntity() {
  }

  public String getImageUrl() {
    return imageUrl == null ? "" : imageUrl;
  }

  public int getType() {
    return type;
  }

  @Override public boolean isVideo() {
    return type == 1;
  }

  @Override
  public boolean isVideoCover() {
    return type == 2;
  }

  /**
   * Returns the raw field, so it can be null where getImageUrl would give an empty string.
   */
  @Override
  public String mediaUri() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setType(int type) {
    this.type = type;
  }
}
