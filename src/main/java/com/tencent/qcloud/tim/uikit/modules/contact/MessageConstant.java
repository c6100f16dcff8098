/*
 * Integer codes for chat message types, declared as interface constants, which are implicitly
 * public, static and final. Values 0–12 cover plain content such as text, image, sound, file, face
 * and video. Higher values mark custom recruiting, notice and tip messages. The codes are not
 * contiguous and are not declared in numeric order; for example, 109 appears before 108.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

public interface MessageConstant {

    /**
     * Codes are compared as plain ints, so each new type needs a value not already used in this
     * list.
     */
    interface Type {

        /**
         * 未知信息
         */
        int UNKNOW = 0;

        /**
         * 文本信息
         */
        int TEXT = 1;

        /**
         * 图片信息
         */
        int IMAGE = 2;

        /**
         * 语音信息
         */
        int SOUND = 3;

        /**
         * 文件信息
         */
        int FILE = 5;

        /**
         * 表情信息
         */
        int FACE = 7;

        /**
         * 视频信息
         */
        int VIDEO = 12;

        /**
         * 普通文本信息
         */
        int CUSTOM_TEXT = 98;

        /**
         * 定位信息
         */
        int CUSTOM_LOCATION = 101;

        /**
         * 职位邀请
         */
        int CUSTOM_RECOMMEND_JOB = 102;

        /**
         * 展示联系方式
         */
        int CUSTOM_SHOW_CONTACT = 103;

        /**
         * 向候选人索要联系方式
         */
        int CUSTOM_ASK_EXCHANGE_CONTACT = 104;

        /**
         * 岗位信息
         */
        int CUSTOM_JOB = 105;

        /**
         * 候选人信息
         */
        int CUSTOM_STUDENT_INFO = 106;

        /**
         * This code has no description here, and 2001 lies outside both the 98–114 custom range
         * and the 1001–1005 tip range.
         */
        int CUSTOM_BASE_INFO = 2001;

        /**
         * 招聘者发送岗位信息
         */
        int CUSTOM_JOB_INFO = 109;

        /**
         * 小任务信息
         */
        int CUSTOM_SMALL_TASK_INFO = 108;

        /**
         * 招聘者发送链接
         */
        int CUSTOM_LINK = 110;

        /**
         * 招聘者发送图片
         */
        int CUSTOM_IMAGE = 111;

        /**
         * 岗位推荐消息
         */
        int CUSTOM_OFFICIAL_RECOMMEND = 113;

        /**
         * 活动推荐消息
         */
        int CUSTOM_OFFICIAL_ACTIVITY = 114;

        /**
         * 自定义信息
         */
        int CUSTOM_DUMMY = 9999;

        /**
         * 安全提示信息
         */
        int CUSTOM_SAFETY_GUIDE = 1001;

        /**
         * 常用语信息
         */
        int CUSTOM_PHRASE_TIPS = 1004;

        /**
         * 自定义提示信息
         */
        int CUSTOM_TIPS = 1005;
    }
}
