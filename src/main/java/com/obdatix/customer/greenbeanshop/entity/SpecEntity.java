/*
 * Serializable product spec: a field name, its option strings, and a map of image lists keyed by
 * string. getField turns null into "" and getOptions turns it into a new empty list, but getImages
 * returns the map as stored, which may be null.
 */
package com.obdatix.customer.greenbeanshop.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpecEntity implements Serializable {
    public Map<String, List<GoodImageEntity>> images;
    public String                             field;
    public List<String>                       options;

    public String getField() {
        return field == null ? "" : field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public Map<String, List<GoodImageEntity>> getImages() {
        return images;
    }

    public void setImages(Map<String, List<GoodImageEntity>> images) {
        this.images = images;
    }

    /**
     * The empty list returned for null is not kept, so adding to it does not change options.
     */
    public List<String> getOptions() {
        return options == null ? new ArrayList<>() : options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }
}
