/*
 * Serializable bundle of configuration for the new-user guide. It holds user status plus jump
 * targets for several pages and entries, and @Keep protects it from shrinking.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;

/**
 * 新人引导
 */
@Keep
public class NewPeopleResourceEntity implements Serializable {


    /**
     * Null until it is set or filled from data.
     */
    public NewUserInfo newUserInfo;

    /**
     * 保障三图
     */
    public String securityImage;

    /**
     * 首页
     */
    public JumpResource home;

    /**
     * 推荐页
     */
    public JumpResource recommend;


    /**
     * 邦豆专区
     */
    public JumpResource beansZone;

    /**
     * 本地页
     */
    public JumpResource local;

    /**
     * 任务页
     */
    public JumpResource taskResource;

    /**
     * 福利商城
     */
    public JumpEntity mall;

    //感兴趣
    public JumpResource interest;
    //猜你喜欢
    public JumpResource  guessLike;

    /**
     * 更多按钮
     */
    public JumpEntity more;

    /**
     * A non-static inner class, so each instance refers to an enclosing NewPeopleResourceEntity.
     * Java serialization of it also writes that outer object.
     */
    @Keep
    public class NewUserInfo implements Serializable {
        //新人模式
        public boolean newUser;
        //是否展示
        public boolean showNotice;
        /**
         * Held as a string, like totalMoney and totalScore. No numeric parsing happens here.
         */
        public String percent;
        public String totalMoney;
        //积分数量
        public String totalScore;
    }
}
