package com.obdatix.customer.greenbeanmall.weldelin.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Plain Serializable sign state. Either list may be null or empty; only
 * attendanceIntegralListFinal is described as holding seven entries.
 */
public class SignEntity implements Serializable {
    public boolean remind;//remind 是否提醒（提醒的话，显示浮层弹窗提示用户当前可以签到了）
    public boolean attendance;//"attendance"：false  true已签到/false未签到
    public int integralNumber;//青豆数量   积分数量
    public int attendanceNumber;//连续签到天数
    public int attendanceTotal;//签到总天数
    public String urlKey;//链接ID
    public List<Integer> attendanceIntegralList;//签到青豆数组 size=0的时候 表示是否显示签到按钮
    public List<Integer> attendanceIntegralListFinal;//签到青豆数组，展示签到青豆的布局 size=7
    public String miniAppShareUrl; //签到分享链接

}
