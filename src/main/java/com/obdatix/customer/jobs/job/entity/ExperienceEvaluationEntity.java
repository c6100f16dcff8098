/*
 * Serializable evaluation record with a Config block and a list of AssistVOS entries. Score, page
 * and reward values are all kept as Strings.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ExperienceEvaluationEntity implements Serializable {
    public String status;
    public String score;
    public String page;
    public String address;
    public String receiver;
    public String mobile;
    public Config config;
    public List<AssistVOS> assistVOS;

    /**
     * Nested settings for the evaluation. Every field except rewardCount is a String.
     */
    @Keep
    public static class Config implements Serializable {
        public String partJobId;
        public String title;
        public String subTitle;
        public String content;
        public String contentImage;
        public String notice;
        public String productImage;
        public String shareImage;
        public String brightSpot;
        public String remainReward;
        public int rewardCount;
    }

    /**
     * One assisting user's head image, name and score, all kept as Strings.
     */
    @Keep
    public static class AssistVOS implements Serializable {
        public String headImg;
        public String name;
        public String score;
    }
}
