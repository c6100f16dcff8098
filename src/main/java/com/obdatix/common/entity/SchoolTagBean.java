/*
 * Payload for a school-type tag. getLabelStyleObject turns its labelStyle JSON text into a
 * LabelStyle on first use and caches it in mLabelStyle.
 */
package com.obdatix.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * school 类型tag数据
 */
public class SchoolTagBean implements Serializable {
    public String schoolName;
    public String userNum;
    //学校编码
    public String schoolCode;
    /**
     * An int that is 0 when absent. No range is enforced here.
     */
    public int ranking;
    public String labelStyle;
    public LabelStyle mLabelStyle;


    /**
     * Fills only icon, background, borderColor and color. A missing key leaves only its own field
     * null; malformed data leaves them all null.
     */
    private void parseData(String jsonData, LabelStyle labelStyle) {
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }


        try {
            // Throws when the text is not a JSON object, which sends control to the empty catch.
            JSONObject jsonObject = new JSONObject(jsonData);

            labelStyle.icon = jsonObject.optString("icon", null);
            labelStyle.background = jsonObject.optString("background", null);
            labelStyle.borderColor = jsonObject.optString("borderColor", null);
            labelStyle.color = jsonObject.optString("color", null);
        } catch (Exception e) {

        }
    }

    /**
     * Creates the LabelStyle before parsing, so any non-empty labelStyle yields a non-null object,
     * even malformed text. It is cached, so later calls never reparse. Example:
     * {"color":"#333333"} sets only color, leaving labelName, priority, icon, background and
     * borderColor at their defaults.
     */
    public LabelStyle getLabelStyleObject() {
        if (mLabelStyle == null && !TextUtils.isEmpty(labelStyle)) {
            try {
                mLabelStyle = new LabelStyle();
                parseData(labelStyle, mLabelStyle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mLabelStyle;
    }
}
