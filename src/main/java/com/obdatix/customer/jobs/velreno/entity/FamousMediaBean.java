/*
 * One media item, image or video, told apart by type holding IMAGE_TYPE (0) or VIDEO_TYPE (1).
 */
package com.obdatix.customer.jobs.velreno.entity;

public class FamousMediaBean {
    public static int IMAGE_TYPE = 0;
    public static int VIDEO_TYPE = 1;

    public String image;

    public String videoUrl;

    public int type;
}
