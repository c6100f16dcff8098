/*
 * Describes one user by two numeric ids, a logo and a name, all public fields with plain
 * accessors, and toString prints all four.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any field change
 * breaks reading instances serialized before it.
 */
@Keep
public class SignUserEntity implements Serializable {
    public long userId;
    public long accountId;
    public String logo;
    public String name;

    public long getAccountId() {
        return accountId;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public long getUserId() {
        return userId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "SignUserEntity{" +
                "userId=" + userId +
                ", accountId=" + accountId +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
