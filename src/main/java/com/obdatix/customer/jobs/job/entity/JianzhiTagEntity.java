/*
 * A tag with an image and a name; image has a getter and a setter, but name has only setName, so
 * reading it goes through the public field.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class JianzhiTagEntity implements Serializable {
    public String image;
    public String name;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }
}
