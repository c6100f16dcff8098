/*
 * Public fields only: booleans and ints default to false and 0, strings to null.
 */
package com.obdatix.customer.homepage.entity;

/**
 * 新人内容配置实体
 */
public class NewPeopleConfigEntity {

    public boolean newUser;
    public String entranceImg;
    public String popupImg;
    public int ttTipsStatus;
    public String ttTipsContent;
    public String ttTipsImg;
    public int versionStatus;
}
