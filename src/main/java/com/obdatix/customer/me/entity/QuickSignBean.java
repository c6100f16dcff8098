/*
 * Pairs the logged-in account with the QuickApplyBean result of a quick sign-up, in one payload.
 */
package com.obdatix.customer.me.entity;

import com.obdatix.customer.jobs.job.entity.QuickApplyBean;
import androidx.annotation.Keep;

import com.obdatix.component.me.api.entity.UserMode;

import java.io.Serializable;

@Keep
public class QuickSignBean implements Serializable {

    public UserMode loginAccount;
    public QuickApplyBean apply;

}
