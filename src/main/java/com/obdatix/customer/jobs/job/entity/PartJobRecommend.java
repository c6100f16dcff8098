/*
 * Reply of BaseWorkDetailRepository.getMultiJobItems, and the type the detail page passes to
 * ConfirmJobPopup: the recommended jobs, an autoChooseStatus flag and two text fields.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class PartJobRecommend implements Serializable {
    public List<MultiFamousJobEntity> partJobRecommendList;
    public boolean autoChooseStatus;
    public String recommendTips;
    public String matriculateRate;
}
