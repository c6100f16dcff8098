/*
 * Holds a user's profile and resume: identity, contact details, education, certificates, practice
 * records, photos, free time, tags, tasks and application statistics. Many strings start empty and
 * many lists start as empty ArrayLists instead of null. Sex is a KVBean whose key the three sex
 * checks compare with fixed strings, and isOther also rewrites that key.
 */
package com.obdatix.customer.me.entity;

import com.obdatix.common.entity.KVBean;
import androidx.annotation.Keep;

import com.obdatix.common.entity.PhotoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class UserBean implements Serializable {

    public boolean status;

    public String score;

    public boolean haveHealthCertificate; //是否有健康证

    public int openResume;

    public String healthCertificate = "" ; //健康证图片

    public String introduction = ""; //自我评价

    /**
     * 积分任务列表
     */
    public List<IntTask> integralTask;

    public List<PersonalVariableMenu> personalVariableMenu;

    public String money = ""; //总金额

    public int applyCount = 0;

    public String name = ""; //姓名

    public String headImg = "";

    public List<UserTagVos> userTags;  //标签

    public String email = ""; //邮箱

    /**
     * Starts as an empty ArrayList, so it is non-null unless it is overwritten with null.
     */
    public List<PracticeBean> socialPractices = new ArrayList<>(); //社会实践列表

    public List<PracticeBean> userSchoolPractices = new ArrayList<>(); //校园实践列表

    public List<CertificateBean> userCertificates = new ArrayList<>();  //证书列表

    public List<PhotoBean> userImages = new ArrayList<>(); //照片列表

    public String birthday = ""; //生日

    /**
     * Defaults to 0, the same value an unset professional field would have.
     */
    public int profession = 0; //专业

    public List<Integer> userFreeTimeMatchIds = new ArrayList<>(); //空闲时间集合

    public int userId = 0; //用户ID

    public String userUuid;

    public int favoriteCount = 0;

    public int applyNumber = 0;

    public String midSource = "";

    public String mobile = "";

    public String schoolName; //学校名字

    /**
     * 实名认证状态
     */
    public String authenticateStatus;

    /**
     * 学生的等级
     */
    public String evaluationStar;

    /**
     * 学生的分数
     */
    public int zmScore;

    public TaskScoreEntity taskScore;

    public String resumeFinishTitle;

    /**
     * 学校ID。
     */
    public int schoolId;

    /**
     * 学校类型。
     */
    public String schoolType;

    /**
     * 联系人 微信
     */
    public String wechatContact;
    /**
     * 联系人 QQ
     */
    public String qqContact;

    /**
     * 学生的专业
     */
    public List<UserEduBean> userEducations;

    /**
     * 一级专业
     */
    public UserEduBean userEducation;

    /**
     * 是不是有主播的相关经历
     */
    public int hasAnchorExperience;

    /**
     * 性别
     */
    public KVBean sex;

    /**
     * 是否填写完全 true是完全 false是不完全
     */
    public boolean perfectResume;

    /**
     * 用户申请统计
     */
    public UserApplyStatisticBean userApplyStatistics;

    public int practiceSurplusNum;

    /**
     * A null sex gives false, and calling equals on the constant means a null key also gives false
     * instead of throwing.
     */
    public boolean isFemale() {
        if (sex != null) {
            return "FEMALE".equals(sex.key);
        }
        return false;
    }

    public boolean isMale() {
        if (sex != null) {
            return "MALE".equals(sex.key);
        }
        return false;
    }

    /**
     * 第三性别，是则将性别改为 MALE
     *
     * @return 是否 是第三
     */
    public boolean isOther() {
        // For key OTHER this returns true and also changes sex.key to MALE, so a second call
        // returns false and isMale then returns true.
        boolean isOther = sex != null && "OTHER".equals(sex.key);
        if (isOther) {
            sex.key = "MALE";
        }
        return isOther;
    }

    /**
     * One point task: the score as a string, the task sign, and finish as an int completion flag.
     */
    @Keep
    public static class IntTask {
        public String score;

        public String taskSign;

        /**
         * 是否完成
         */
        public int finish;
    }
}
