/*
 * Carries four counters for video and non-video task completions as a plain Serializable object,
 * with getters, setters and a toString that prints every field.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keep tells the Android shrinker not to remove or rename this class, so the class and its members
 * keep their names after shrinking.
 */
@Keep
public class IncentiveNumberResp implements Serializable {
    public int h5Num;//非视频完成次数
    public int h5NumFinish;//非视频可完成最大次数
    public int vedioNum;//视频完成次数
    public int vedioNumFinish;//视频可完成最大次数

    public int getH5Num() {
        return h5Num;
    }

    public int getH5NumFinish() {
        return h5NumFinish;
    }

    public int getVedioNum() {
        return vedioNum;
    }

    public int getVedioNumFinish() {
        return vedioNumFinish;
    }

    public void setH5Num(int h5Num) {
        this.h5Num = h5Num;
    }

    public void setH5NumFinish(int h5NumFinish) {
        this.h5NumFinish = h5NumFinish;
    }

    public void setVedioNum(int vedioNum) {
        this.vedioNum = vedioNum;
    }

    public void setVedioNumFinish(int vedioNumFinish) {
        this.vedioNumFinish = vedioNumFinish;
    }

    /**
     * Lists all four counters by name, in declaration order.
     */
    @Override
    public String toString() {
        return "IncentiveNumberResp{" +
                "h5Num=" + h5Num +
                ", h5NumFinish=" + h5NumFinish +
                ", vedioNum=" + vedioNum +
                ", vedioNumFinish=" + vedioNumFinish +
                '}';
    }
}
