/*
 * Pairs one QuickApplyBean with a UserMode account in a single serializable object; both fields
 * are public and start as null until set.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.component.me.api.entity.UserMode;

import java.io.Serializable;

public class QuickSignBean implements Serializable {
    public QuickApplyBean apply;
    public UserMode loginAccount;

    public QuickApplyBean getApply() {
        return apply;
    }

    public UserMode getLoginAccount() {
        return loginAccount;
    }

    public void setApply(QuickApplyBean apply) {
        this.apply = apply;
    }

    public void setLoginAccount(UserMode loginAccount) {
        this.loginAccount = loginAccount;
    }
}
