/*
 * Holds one classification record as plain data: an integer id and parent id, three text fields
 * and a nested list of SecondClassifications. All fields are public, and each getter and setter
 * only reads or writes its field, so direct field access and accessor calls see the same values.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;
import java.util.List;

public class PartJobClassifications implements Serializable {

    /**
     * classificationId : 0
     * classifyDesc :
     * logo :
     * name :
     * parentId : 0
     * secondClassifications : []
     */

    public int classificationId;
    public String classifyDesc;
    public String logo;
    public String name;
    public int parentId;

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

    public List<SecondClassifications> getSecondClassifications() {
        return secondClassifications;
    }

    /**
     * Declared after its getter, which has no effect in Java; it stays null until assigned, so
     * callers that iterate it should check for null first.
     */
    public List<SecondClassifications> secondClassifications;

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

    public void setSecondClassifications(List<SecondClassifications> secondClassifications) {
        this.secondClassifications = secondClassifications;
    }
}
