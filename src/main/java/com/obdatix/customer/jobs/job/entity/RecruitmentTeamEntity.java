/*
 * Stores one ranked entry with a head image string, a rank, a user name and a people string. Each
 * string getter returns "" in place of null, while the fields themselves can still hold null.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

public class RecruitmentTeamEntity implements Serializable {
    public String headImg;
    public int rank;
    public String userName;
    public String people;

    public String getHeadImg() {
        return headImg == null ? "" : headImg;
    }

    public String getPeople() {
        return people == null ? "" : people;
    }

    /**
     * A plain int, so it reads 0 when unset.
     */
    public int getRank() {
        return rank;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
