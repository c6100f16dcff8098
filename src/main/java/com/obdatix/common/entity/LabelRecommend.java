/*
 * Tag record whose tagType chooses one of three typed payloads, each parsed lazily from the JSON
 * text in tagParams. A typed getter parses with Gson only when tagType equals its constant, its
 * cached field is still null and tagParams is non-empty; it then caches the result. In every other
 * case it returns whatever the field already holds. Because of the null check, changing tagParams
 * or tagType after a successful parse does not cause a reparse.
 */
package com.obdatix.common.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 标签
 */
public class LabelRecommend implements Serializable {
    /**
     * tagType values. Each one enables exactly one of the three typed getters.
     */
    public static final int TYPE_SUBWAY = 1;//地铁
    public static final int TYPE_SCHOOL = 2;//学校
    public static final int TYPE_BUSINESS = 3;//商圈


    public long townId;
    //标签icon
    public String icon;
    /**
     * Raw JSON for the payload chosen by tagType. Only the typed getters read it.
     */
    public String tagParams;
    public SubwayTagBean mSubwayTagBean;
    public SchoolTagBean mSchoolTagBean;
    public BusinessTagBean mBusinessTagBean;
    public int tagType;

    public LabelRecommend() {

    }

    /**
     * Example: with tagType 3 and tagParams holding a JSON object, the first call parses and
     * caches a BusinessTagBean whose two string fields are non-null. With tagType 1, it returns
     * mBusinessTagBean unchanged.
     */
    public BusinessTagBean getBusinessTagBean() {
        if (tagType == TYPE_BUSINESS && mBusinessTagBean == null && !TextUtils.isEmpty(tagParams)) {
            try {
                Gson gson = new Gson();
                mBusinessTagBean = gson.fromJson(tagParams, BusinessTagBean.class);

                // Gson can produce null instead of throwing, so the defaults are applied only to a
                // real object.
                if (mBusinessTagBean != null) {
                    // Missing strings become empty strings, so callers can use them without null
                    // checks.
                    if (mBusinessTagBean.area_stat_value == null) {
                        mBusinessTagBean.area_stat_value = "";
                    }

                    if (mBusinessTagBean.business_area == null) {
                        mBusinessTagBean.business_area = "";
                    }
                }
            } catch (Exception e) {
                // A parse failure is only logged. The field stays null, so the next call tries to
                // parse again.
                e.printStackTrace();
            }
        }
        return mBusinessTagBean;
    }

    public String getIcon() {
        return icon;
    }

    public SchoolTagBean getSchoolTagBean() {
        // Same lazy parse as the business getter. Here schoolName and userNum default to empty
        // strings.
        if (tagType == TYPE_SCHOOL && mSchoolTagBean == null && !TextUtils.isEmpty(tagParams)) {
            try {
                Gson gson = new Gson();
                mSchoolTagBean = gson.fromJson(tagParams, SchoolTagBean.class);

                if (mSchoolTagBean != null) {
                    if (mSchoolTagBean.schoolName == null) {
                        mSchoolTagBean.schoolName = "";
                    }

                    if (mSchoolTagBean.userNum == null) {
                        mSchoolTagBean.userNum = "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mSchoolTagBean;
    }

    public SubwayTagBean getSubwayTagBean() {
        // Unlike the other two getters, this one defaults no fields of the parsed SubwayTagBean,
        // so its strings may be null.
        if (tagType == TYPE_SUBWAY && mSubwayTagBean == null && !TextUtils.isEmpty(tagParams)) {
            try {
                Gson gson = new Gson();
                mSubwayTagBean = gson.fromJson(tagParams, SubwayTagBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return mSubwayTagBean;
    }

    public String getTagParams() {
        return tagParams;
    }

    public int getTagType() {
        return tagType;
    }

    public long getTownId() {
        return townId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * A non-null bean set here is returned by getSubwayTagBean as it is, with no regard to tagType
     * or tagParams.
     */
    public void setSubwayTagBean(SubwayTagBean subwayTagBean) {
        this.mSubwayTagBean = subwayTagBean;
    }

    public void setTagParams(String tagParams) {
        this.tagParams = tagParams;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public void setTownId(long townId) {
        this.townId = townId;
    }


}
