/*
 * One entry of NpMajor.partJobVOList, holding job fields (id, title, salary, distance, address,
 * styled labels), image and text fields, a user's image, name and text, an int type, and source
 * fields.
 */
package com.obdatix.customer.homepage.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.LabelStyle;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class NpMajorItem implements Serializable {
    public long partJobId;
    public int type;
    public String title;
    public String salary;
    public String distance;
    public String addressDetail;
    public ArrayList<LabelStyle> labels;
    public String loginImage;
    public String content;
    public String contentPre;
    public String userImage;
    public String userName;
    public String userContent;
    public String sourceId;
    public String dataSource;
}
