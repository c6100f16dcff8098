/*
 * Holds the new-user reward data from the server: image URLs, money and score kept as raw strings,
 * and a nested page of jump entries. The public fields and the getters and setters read and write
 * the same state, and @Keep stops code shrinking from renaming or removing them.
 */
package com.obdatix.customer.homepage.ui.newpeople.entity;

import androidx.annotation.Keep;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.List;

/**
 * desc: 新用户奖励数据bean
 */


@Keep
public class NewPeopleEntity implements Serializable {
    public List<String> imgList;
    public String money;
    public PageNewPersonResources resourcePage;
    public String score;
    /**
     * Declared as a non-static inner class, so creating one with new needs an enclosing
     * NewPeopleEntity instance, and results stays null until it is filled in.
     */
    public class PageNewPersonResources implements Serializable {
        /**
         *         "pageSize":0,
         *       "totalCount":0,
         *       "totalPageNum":0,
         *       "pageNum":0,
         *       "results":[ ... ]
         */
        public int pageSize;
        public int totalCount;
        public int totalPageNum;
        public int pageNum;
        public List<JumpEntity> results;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getMoney() {
        return money;
    }

    public PageNewPersonResources getResourcePage() {
        return resourcePage;
    }

    public String getScore() {
        return score;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setResourcePage(PageNewPersonResources resourcePage) {
        this.resourcePage = resourcePage;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
