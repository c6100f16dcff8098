/*
 * Holds one page of HotWorkEntity results. A new instance reads as page 1 of 1, with size 10 and a
 * total of 0, and results stays null until it is set.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class HotWorkReviewListEntity implements Serializable {
    public int pageNum = 1;
    public int pageSize = 10;
    public ArrayList<HotWorkEntity> results;
    public int totalCount = 0;
    public int totalPageNum = 1;

}
