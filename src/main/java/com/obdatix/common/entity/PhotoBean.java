/*
 * Serializable holder for one user image: an Integer id that starts at 0, two image strings that
 * start empty, a third image string, an origin file name and a transient local File that Java
 * serialization skips. toString reports the id and the three image strings only.
 */
package com.obdatix.common.entity;

import java.io.File;
import java.io.Serializable;

public class PhotoBean implements Serializable {

    public static final long serialVersionUID = -6551245121251451L;
    /**
     * An Integer set to 0, so getUserImageId returns 0, not null, until null is assigned.
     */
    public Integer userImageId = 0;
    public String imageMin = "";
    public String imageMax = "";
    public String bigImage;
    public String originFileName;
    // The local file of an upload; not part of the server's JSON.
    public transient File file;

    @Override
    public String toString() {
        return "PhotoBean{" +
                "userImageId=" + userImageId +
                ", imageMin='" + imageMin + '\'' +
                ", imageMax='" + imageMax + '\'' +
                ", bigImage='" + bigImage + '\'' +
                '}';
    }

    public String getImageMax() {
        return imageMax;
    }

    public Integer getUserImageId() {
        return userImageId;
    }

    public String getOriginFileName() {
        return originFileName;
    }

    public void setOriginFileName(String originFileName) {
        this.originFileName = originFileName;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
