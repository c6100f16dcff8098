/*
 * One page of internship applications as InternSignBean items, with the current page number and
 * the total page count; the fields are public and have getters but no setters.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class InternSignListBean implements Serializable {
    public List<InternSignBean> practiceApplyVOs;
    public int pageNum;
    public int totalPageNum;

    public List<InternSignBean> getPracticeApplyVOs() {
        return practiceApplyVOs;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }
}
