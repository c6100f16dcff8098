/*
 * Serializable data holder with no behavior, marked @Keep so code shrinking keeps its class and
 * field names. It holds seven profile items, each pairing a key name with a visibility flag, plus
 * a show flag, a list of recruitment questions with their options, and a company name and logo.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ApplyResponse implements Serializable {
    public ItemEntity userPhotos;// 照片
    public ItemEntity userName;// 姓名
    public ItemEntity userSex;
    public ItemEntity userBirthDay;// 出生日期
    public ItemEntity userZaraApply;// 第几次zara
    public ItemEntity userEducation;
    public ItemEntity userProfession;// 身份

    public boolean show;
    public List<RecruitmentProblemVO> recruitmentProblemVOS;
    public CompanyVO companyVO;

    /**
     * Pairs one value with a flag; each profile field above reuses this shape.
     */
    public static class ItemEntity implements Serializable {
        public String keyName;// 字段值
        public boolean keyShow;
    }

    public static class RecruitmentProblemVO implements Serializable{
        public String title; //问题题目
        public  String description; //问题描述
        public  int  type; // 问题类型
        public  int weights; //问题权重;
        public  int  id; //问题Id
        /**
         * May be null; nothing here substitutes an empty list.
         */
        public List<RecruitmentProblemOption> recruitmentProblemOptions;

    }

    public static class RecruitmentProblemOption implements Serializable{
        public String optionTitle;  //选项标题
        public int id; //选择id

    }

    public static class CompanyVO implements Serializable{
        public String companyName;  //企业名称
        public  String companyLogo; //企业logo

    }

}
