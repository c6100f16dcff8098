/*
 * Describes one part-time job card: title, salary text, tags, button text, icon, a jump key with
 * its parameter, and a status.
 */
package com.obdatix.point.entity;

import java.io.Serializable;
import java.util.List;

public class NewbieAppPartJobVO implements Serializable {
    public String title;
    public String salary;
    public List<String> tags;
    public String btnContent;

    public String icon;
    /**
     * 跳转key标识
     */
    public String jumpKey;

    /**
     * 跳转参数
     */
    public String param;
    /**
     * A boxed Integer, so it can be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer status;
}
