package com.obdatix.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class BusinessTagBean implements Serializable {
    public int job_rnk;
    public String business_area_id;
    public String business_area;
    public String area_stat_value;
    public String labelStyle;

    public LabelStyle mLabelStyle;

    /**
     * Errors are swallowed. getString throws on a missing key, so when "background" is absent only
     * icon gets set.
     */
    private void parseData(String content, LabelStyle labelStyle) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject obj = new JSONObject(content);
                labelStyle.icon = obj.getString("icon");
                labelStyle.background = obj.getString("background");
                labelStyle.borderColor = obj.getString("borderColor");
                labelStyle.color = obj.getString("color");
            } catch (Exception e) {
            }
        }
    }

    /**
     * This returns null while labelStyle is empty. Once created, the object is cached even if
     * parsing failed, and later changes to labelStyle are ignored.
     */
    public LabelStyle getLabelStyleObject() {
        if (mLabelStyle == null) {
            if (!TextUtils.isEmpty(labelStyle)) {
                try {
                    mLabelStyle = new LabelStyle();
                    parseData(labelStyle, mLabelStyle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mLabelStyle;
    }
}
