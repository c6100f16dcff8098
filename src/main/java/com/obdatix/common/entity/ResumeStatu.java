package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * Most progress flags are ints, but firShow and secShow are booleans.
 */
public class ResumeStatu implements Serializable {
    public int type;
    public int newed;//新引导
    public int baseInfo;//基本信息
    public int educationInfo = 0;//教育经历
    public int finishDesc;//完善自我描述
    public int finishExperience;//经历
    public int authenticationed = 0;//实名认证开关
    public int finishTag;//完善标签
    public boolean firShow;//首次进入引导页
    public boolean secShow;//完成自我认证之后是否弹出框
}
