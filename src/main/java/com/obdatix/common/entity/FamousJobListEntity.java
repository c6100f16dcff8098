/*
 * Holds one famous-company job card: job id, company logo and name, title, address and distance
 * text, a cover image, welfare and tag text lists, a data source and a pay method. Only the
 * famousImage, famousName and waistTagList getters are null-safe. The others, including
 * getWelfareList, can return null, so callers must check. dataSource has no accessor and is
 * reached only through the field.
 */
package com.obdatix.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamousJobListEntity implements Serializable {
    /**
     * partJobId is a long, the same type as partJobId in BaseFamousJobBean.
     */
    public long partJobId;
    /**
     * 名企logo图片
     */
    public String famousImage;
    public String famousName;
    /**
     * 兼职标题
     */
    public String title;
    public String addressDetail;
    /**
     * 地址距离
     */
    public String distance;

    /**
     * 列表首图
     */
    public String image;
    /**
     * 福利&亮点
     */
    public List<String> welfareList;

    /**
     * 兼职标签
     * */
    public List<String> waistTagList;

    /** 数据来源
     * */
    public String dataSource;

    /**
     * 计酬方式
     */
    public String settlementMethod;

    public String getAddressDetail() {
        return addressDetail;
    }

    /**
     * Distance is display text kept as received; nothing here derives it from an address.
     */
    public String getDistance() {
        return distance;
    }

    public String getFamousImage() {
        return famousImage == null ? "" : famousImage;
    }

    public String getFamousName() {
        return famousName == null ? "" : famousName;
    }

    public String getImage() {
        return image;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public String getSettlementMethod() {
        return settlementMethod;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A null tag list yields a new empty list that is not stored, so items added to it are lost.
     * Use setWaistTagList to attach a list.
     */
    public List<String> getWaistTagList() {
        return waistTagList == null ? new ArrayList<>() : waistTagList;
    }

    /**
     * Unlike getWaistTagList, this getter returns null when no welfare list was set.
     */
    public List<String> getWelfareList() {
        return welfareList;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFamousImage(String famousImage) {
        this.famousImage = famousImage;
    }

    public void setFamousName(String famousName) {
        this.famousName = famousName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public void setSettlementMethod(String settlementMethod) {
        this.settlementMethod = settlementMethod;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWaistTagList(List<String> waistTagList) {
        this.waistTagList = waistTagList;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setWelfareList(List<String> welfareList) {
        this.welfareList = welfareList;
    }
}
