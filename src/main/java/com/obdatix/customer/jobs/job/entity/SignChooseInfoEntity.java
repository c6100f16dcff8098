/*
 * Holds one titled choice group with an id, type, bizType and a list of ChooseList entries;
 * getTitle and getList replace null with an empty string or a new empty list.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class SignChooseInfoEntity implements Serializable {

    public String title;
    public int id;
    public List<ChooseList> list;
    public int type;

    public int bizType;

    public int getBizType() {
        return bizType;
    }

    public int getId() {
        return id;
    }

    public List<ChooseList> getList() {
        // The empty list is created fresh and not stored, so anything added to it is lost; call
        // setList to keep entries.
        return list != null ? list : new ArrayList<>();
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public int getType() {
        return type;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<ChooseList> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
