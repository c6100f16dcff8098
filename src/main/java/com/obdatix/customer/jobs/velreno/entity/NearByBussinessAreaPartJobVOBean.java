/*
 * One page of FamousItemBean results with paging counters, an end flag, and lat/lon kept as
 * strings. The boxed fields are null when absent.
 */
package com.obdatix.customer.jobs.velreno.entity;

import java.util.List;

public class NearByBussinessAreaPartJobVOBean {
    public List<FamousItemBean> results;
    public Integer pageNum;
    public Integer pageSize;
    public Integer totalCount;
    public Integer totalPageNum;
    public Boolean isEnd;

    public String lat;
    public String lon;
}
