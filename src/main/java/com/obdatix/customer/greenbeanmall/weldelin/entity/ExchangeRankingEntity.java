/*
 * Describes one goods entry with twenty public fields covering ids, display strings, location
 * ints, a URL, a time window and a goods type and tag. Only fourteen of them have getters and
 * setters and appear in toString. duibaGoodsId, beginTime, endTime, goodsType, goodsTag and
 * jumpUrl are reachable only as public fields and are not printed. The class is Serializable, and
 * all of its fields are primitives or Strings, so serialization needs nothing from other types.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import java.io.Serializable;

public class ExchangeRankingEntity implements Serializable {

    /**
     * Has no getter or setter and is not printed; it is a separate field from duibdGoodsId, and
     * nothing copies a value between the two.
     */
    public long duibaGoodsId;
    public String logo;
    /**
     * port is an int while portType is a String, so the two carry different kinds of value.
     */
    public int port;
    public String money;
    public String portType;
    public String priority;
    public int provinceId;
    public String score;
    public String status;
    public String subTitle;
    public String title;
    public int townId;
    public String url;
    public String classId;
    /**
     * The id reached through getDuibdGoodsId and setDuibdGoodsId and printed first by toString.
     */
    public long duibdGoodsId;
    /**
     * beginTime, endTime and goodsType are longs that default to 0, and goodsTag and jumpUrl
     * default to null, since no accessor or constructor sets them.
     */
    public long beginTime;
    public long endTime;
    public long goodsType;
    public String goodsTag;
    public String jumpUrl;


    /**
     * Setters assign the value as given, with no range or null check.
     */
    public void setDuibdGoodsId(long duibdGoodsId) {
        this.duibdGoodsId = duibdGoodsId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPortType(String portType) {
        this.portType = portType;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public long getDuibdGoodsId() {
        return duibdGoodsId;
    }

    public String getLogo() {
        return logo;
    }

    public int getPort() {
        return port;
    }

    public String getMoney() {
        return money;
    }

    public String getPortType() {
        return portType;
    }

    public String getPriority() {
        return priority;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getTownId() {
        return townId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Prints the fourteen accessor-backed fields, wrapping Strings in single quotes, and leaves
     * out the six field-only members.
     */
    @Override
    public String toString() {
        return "ExchangeRankingEntity{" +
                "duibdGoodsId=" + duibdGoodsId +
                ", logo='" + logo + '\'' +
                ", port=" + port +
                ", money='" + money + '\'' +
                ", portType='" + portType + '\'' +
                ", priority='" + priority + '\'' +
                ", provinceId=" + provinceId +
                ", score='" + score + '\'' +
                ", status='" + status + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", title='" + title + '\'' +
                ", townId=" + townId +
                ", url='" + url + '\'' +
                ", classId='" + classId + '\'' +
                '}';
    }
}
