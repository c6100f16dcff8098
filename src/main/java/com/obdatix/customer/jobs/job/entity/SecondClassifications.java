/*
 * Holds one classification entry with its id, parent id, name, logo, description and a selected
 * flag, behind plain accessors.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

public class SecondClassifications implements Serializable {

    public int classificationId;
    public String logo;
    public String name;
    /**
     * Links this entry to another classification by id; 0 is also what an unset parentId reads as.
     */
    public int parentId;
    /**
     * No getter or setter exists for this flag, so callers read and write the field directly; it
     * starts out false.
     */
    public boolean selected;
    public String classifyDesc;

    public int getClassificationId() {
        return classificationId;
    }

    public String getClassifyDesc() {
        return classifyDesc;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }


    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public void setClassifyDesc(String classifyDesc) {
        this.classifyDesc = classifyDesc;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

}
