/*
 * Serializable holder of a list of WinPeopleEntity results and a url string.
 */
package com.obdatix.customer.homepage.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 轮播实体
 */
public class RollingEntity implements Serializable {

    public ArrayList<WinPeopleEntity> results;
    public String url;
}
