/*
 * Serializable pair of a numeric tag id and its display name.
 */
package com.obdatix.customer.jobs.velreno.entity;

import java.io.Serializable;

public class TagEntity implements Serializable {

    /**
     * 标签id
     */
    public long tagId;
    /**
     * 标签名称
     */
    public String tagName;
}
