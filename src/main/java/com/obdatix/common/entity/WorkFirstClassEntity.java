/*
 * Describes a top-level job category: its id, level, description and name, a UI selection flag,
 * and its child categories as WorkSecondClassEntity lists. The children sit in two independent
 * fields, secondClassifications and children, and setting one leaves the other unchanged.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class WorkFirstClassEntity implements Serializable {

    public int classLevel;                    //分类级别
    /**
     * parentId is a String here, while WorkSecondClassEntity declares its parentId as an int.
     */
    public String parentId;
    public int classificationId;                    //分类id
    public String classifyDesc;                    //分类描述
    public String name;                    //分类名字
    public int id;
    public int level;
    public List<WorkSecondClassEntity> secondClassifications;    //二级分类

    /**
     * 是否被选中
     */
    public boolean isSelected;

    public int getClassLevel() {
        return classLevel;
    }

    public void setClassLevel(int classLevel) {
        this.classLevel = classLevel;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public String getClassifyDesc() {
        return classifyDesc;
    }

    public void setClassifyDesc(String classifyDesc) {
        this.classifyDesc = classifyDesc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<WorkSecondClassEntity> getSecondClassifications() {
        return secondClassifications;
    }

    public void setSecondClassifications(List<WorkSecondClassEntity> secondClassifications) {
        this.secondClassifications = secondClassifications;
    }

    /**
     * isSelected is held on the object itself, so it stays set until setSelected is called again.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<WorkSecondClassEntity> getChildren() {
        return children;
    }

    public void setChildren(List<WorkSecondClassEntity> children) {
        this.children = children;
    }

    /**
     * This list is separate from secondClassifications; setChildren does not fill or clear the
     * other one.
     */
    public List<WorkSecondClassEntity> children;    //二级分类

    /**
     * Omits parentId, id, level and children.
     */
    @Override
    public String toString() {
        return "WorkFirstClassEntity{" +
                "classLevel=" + classLevel +
                ", classificationId=" + classificationId +
                ", classifyDesc='" + classifyDesc + '\'' +
                ", name='" + name + '\'' +
                ", secondClassifications=" + secondClassifications +
                ", isSelected=" + isSelected +
                '}';
    }
}
