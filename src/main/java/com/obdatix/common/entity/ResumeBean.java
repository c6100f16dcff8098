package com.obdatix.common.entity;

import com.obdatix.customer.me.entity.UserEduBean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's resume as the info-gathering pages read and fill it. profession: 1 student, 2 not a
 * student.
 */
public class ResumeBean implements Serializable {
    public String name;
    public String birthday;
    public KVBean sex;
    public int profession;
    public String introduction;
    public List<PhotoBean> userImages;
    public UserEduBean userEducation;
    public List<TagBean> tagClassIdVO;
    public JobExperience jobExperience;

    /**
     * A job-interest tag; select marks the user's choice.
     */
    public static class TagBean implements Serializable {
        public int tagId;
        public String tagName;
        public boolean select;
    }

    /**
     * type: 1 has worked, 2 has not; jobDesc describes the work.
     */
    public static class JobExperience implements Serializable {
        public int type;
        public String jobDesc;
    }

    /**
     * A ready-made work description the user can take over.
     */
    public static class WorkDesSimple implements Serializable {
        public String desc;
    }
}
