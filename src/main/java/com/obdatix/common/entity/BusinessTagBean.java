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
     * A missing key leaves only its own field null. Malformed data is rethrown unchecked, so no
     * style is made from it.
     */
    private void parseData(String content, LabelStyle labelStyle) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject styleJson = new JSONObject(content);
                labelStyle.icon = styleJson.optString("icon", null);
                labelStyle.background = styleJson.optString("background", null);
                labelStyle.borderColor = styleJson.optString("borderColor", null);
                labelStyle.color = styleJson.optString("color", null);
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /**
     * This returns null while labelStyle is empty or fails to parse. Once created, the object is
     * cached, and later changes to labelStyle are ignored.
     */
    public LabelStyle getLabelStyleObject() {
        if (mLabelStyle == null) {
            if (!TextUtils.isEmpty(labelStyle)) {
                try {
                    LabelStyle style = new LabelStyle();
                    parseData(labelStyle, style);
                    mLabelStyle = style;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mLabelStyle;
    }
}
