/*
 * One page of sign-ups as SignBean items, with the int partJobAdvanceApplyCount and a hasNext flag
 * read through isHasNext; all fields are public and have no setters.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class SignListBean implements Serializable {
    public List<SignBean> results;
    public int partJobAdvanceApplyCount;
    public boolean hasNext;

    public List<SignBean> getResults() {
        return results;
    }

    public int getPartJobAdvanceApplyCount() {
        return partJobAdvanceApplyCount;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
