/*
 * Holds a user's bean score, level progress, rules and sign-in data, and moves it between Android
 * components as a Parcel. The Parcel constructor and writeToParcel handle the ten fields in the
 * same order. The rules list goes through BeanTreeInitBean.Rules.CREATOR, and userSign travels as
 * a nested Parcelable. Changing the order on either side alone misreads every later field.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description: 用户数据
 */
public class ScoreBean implements Parcelable {
    public int score;//当前青豆
    public String changeScore;//青豆变化数
    public List<BeanTreeInitBean.Rules> rules;//规则
    public int upgradeProgress;//升级进度
    public int level;//青豆等级
    public boolean upgradePopup;//是否升级弹窗
    public String treeImage;//青豆图片
    public boolean topLevel;//是否为最高等级
    public String continueSignDesc; //补签浮层文案
    public UserSignBean userSign;//bean 签到

    /**
     * Each boolean comes from one byte, and any nonzero value counts as true. userSign is read
     * with UserSignBean's class loader so the nested object's class can be found, and a null
     * written by writeParcelable reads back as null.
     */
    public ScoreBean(Parcel in) {
        score = in.readInt();
        changeScore = in.readString();
        // Needs BeanTreeInitBean.Rules to provide a CREATOR; a null list written by writeTypedList
        // comes back as null.
        rules = in.createTypedArrayList(BeanTreeInitBean.Rules.CREATOR);
        upgradeProgress = in.readInt();
        level = in.readInt();
        upgradePopup = in.readByte() != 0;
        treeImage = in.readString();
        topLevel = in.readByte() != 0;
        continueSignDesc = in.readString();
        userSign = in.readParcelable(UserSignBean.class.getClassLoader());
    }

    public static final Creator<ScoreBean> CREATOR = new Creator<ScoreBean>() {
        @Override
        public ScoreBean createFromParcel(Parcel in) {
            return new ScoreBean(in);
        }

        @Override
        public ScoreBean[] newArray(int size) {
            return new ScoreBean[size];
        }
    };

    /**
     * Leaves score, progress and level at 0, the booleans false, and the strings, rules and
     * userSign null.
     */
    public ScoreBean() {

    }

    public String getChangeScore() {
        return changeScore;
    }

    public String getContinueSignDesc() {
        return continueSignDesc;
    }

    public int getLevel() {
        return level;
    }

    public List<BeanTreeInitBean.Rules> getRules() {
        return rules;
    }

    public int getScore() {
        return score;
    }

    public String getTreeImage() {
        return treeImage;
    }

    public int getUpgradeProgress() {
        return upgradeProgress;
    }

    public UserSignBean getUserSign() {
        return userSign;
    }

    public boolean isTopLevel() {
        return topLevel;
    }

    public boolean isUpgradePopup() {
        return upgradePopup;
    }

    public void setChangeScore(String changeScore) {
        this.changeScore = changeScore;
    }

    public void setContinueSignDesc(String continueSignDesc) {
        this.continueSignDesc = continueSignDesc;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Keeps the given list reference, so the caller's later edits to it show through getRules.
     */
    public void setRules(List<BeanTreeInitBean.Rules> rules) {
        this.rules = rules;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTopLevel(boolean topLevel) {
        this.topLevel = topLevel;
    }

    public void setTreeImage(String treeImage) {
        this.treeImage = treeImage;
    }

    public void setUpgradePopup(boolean upgradePopup) {
        this.upgradePopup = upgradePopup;
    }

    public void setUpgradeProgress(int upgradeProgress) {
        this.upgradeProgress = upgradeProgress;
    }

    public void setUserSign(UserSignBean userSign) {
        this.userSign = userSign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * upgradePopup and topLevel go out as 1 or 0 bytes. userSign is written last, preceded by its
     * class name, and receives the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(score);
        dest.writeString(changeScore);
        dest.writeTypedList(rules);
        dest.writeInt(upgradeProgress);
        dest.writeInt(level);
        dest.writeByte((byte) (upgradePopup ? 1 : 0));
        dest.writeString(treeImage);
        dest.writeByte((byte) (topLevel ? 1 : 0));
        dest.writeString(continueSignDesc);
        dest.writeParcelable(userSign, flags);
    }
}
