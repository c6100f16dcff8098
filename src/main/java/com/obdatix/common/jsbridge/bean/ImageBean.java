/*
 * Holds one image URL; the getter returns an empty string in place of null.
 */
package com.obdatix.common.jsbridge.bean;

public class ImageBean {
    public String imageUrl;

    public String getImageUrl() {
        return (imageUrl == null ? "" : imageUrl);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
