/*
 * Describes a category node below the top level. It can nest without limit, because children holds
 * more nodes of the same type. Each node carries ids, level, name, logos, a job count, a degree
 * value and a UI selection flag. Every field is public and also has a getter/setter pair.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class WorkSecondClassEntity implements Serializable {

    public int classLevel;                    //分类级别
    public int classificationId;                    //分类id
    public String classifyDesc;                    //分类描述
    public String logo;                            //分类logo
    /**
     * 分类
     */
    public String name = "";
    /**
     * 上级分类id
     */
    public int parentId;
    /**
     * 分类下兼职数量
     */
    public int partJobCount;

    /**
     * 分类是否被选中
     */
    public boolean isSelected;
    /**
     * 背景logo
     */
    public String bgLogo;

    /**
     * 学历
     */
    public ChineseMode degree;

    /**
     * id and level are stored apart from classificationId and classLevel; nothing here keeps the
     * two pairs in step.
     */
    public int id;
    public int level;
    /**
     * Holds more nodes of this same class, so the tree depth is limited only by the data. A leaf
     * node has a null or empty list.
     */
    public List<WorkSecondClassEntity> children;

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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getBgLogo() {
        return bgLogo;
    }

    public void setBgLogo(String bgLogo) {
        this.bgLogo = bgLogo;
    }

    public ChineseMode getDegree() {
        return degree;
    }

    public void setDegree(ChineseMode degree) {
        this.degree = degree;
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
     * Returns an int, while WorkFirstClassEntity stores parentId as a String.
     */
    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Returns the count as stored; nothing here recounts it from children.
     */
    public int getPartJobCount() {
        return partJobCount;
    }

    public void setPartJobCount(int partJobCount) {
        this.partJobCount = partJobCount;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Omits bgLogo, id, level and children, so nested nodes do not appear in the output.
     */
    @Override
    public String toString() {
        return "WorkSecondClassEntity{" +
                "classLevel=" + classLevel +
                ", classificationId=" + classificationId +
                ", classifyDesc='" + classifyDesc + '\'' +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", parentId=" + parentId +
                ", partJobCount=" + partJobCount +
                ", degree=" + degree +
                ", isSelected=" + isSelected +
                '}';
    }
}
