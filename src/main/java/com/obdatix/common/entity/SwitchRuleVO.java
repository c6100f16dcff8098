/*
 * Describes one switch rule as an integer type and a raw string value, and names the known type
 * IDs as constants. Nothing here interprets the value or checks that a type matches a constant.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

public class SwitchRuleVO implements Serializable {
    /**
     * IDs are unique but neither contiguous nor declared in numeric order: 10, 18 to 40, 43, 47 to
     * 57, 62 and 63 have no constant, so check the whole list before adding one.
     */
    public final static int SWITCH_SMALL_TASK = 1;//小任务开关ID
    public final static int SWITCH_PARTJOB_CATEGORY_FILTER = 2;//兼职列表分类筛选
    public final static int SWITCH_APPLY_PROCESS = 3;//报名流程
    public final static int SWITCH_PARTJOB_DES = 4;//兼职浏览量改职位介绍
    public final static int SWITCH_THIRD_PART_AD = 5;//第三方广告
    public final static int SWITCH_PERFECT_RESOURCE_LIST = 6;//完善简历
    public final static int SWITCH_OPEN_FU_PACKAGE_VIDEO = 7;//拆红包视频
    public final static int SWITCH_SIGN_VIDEO = 8;//签到视频
    public final static int SWITCH_RESOURCE_POSITION = 9;//广告资源位

    public final static int SWITCH_AD = 11;//广告开关
    public final static int SWITCH_SIGN_IN_GOLD = 12;//签到双倍金币
    public final static int SWITCH_GOLD_WATCH_VIDEO = 13;//金币豆任务2.0改版（观看视频）
    public final static int SWITCH_GOLD_MONOPOLY = 14;//金币豆任务2.0改版（大富翁）
    public final static int SWITCH_GOLD_HIT_EGG = 15;//金币豆任务2.0改版（砸蛋）
    public final static int SWITCH_SMALL_TASK_DOUBLE = 16;//直通车任务双倍金币
    public final static int SWITCH_ANSWER_2020_DOUBLE = 17;//答题双倍金币
    /**
     * From SWITCH_A to SWITCH_D letter and number stay in step, with 43 left unused, but SWITCH_F
     * takes 45 and SWITCH_G 46, so the letter does not predict the ID.
     */
    public final static int SWITCH_A = 41;//直通车&名企专区入口
    public final static int SWITCH_B = 42;//直通车悬浮按钮
    public final static int SWITCH_D = 44;//app首页搜索框更改气泡文字
    public final static int SWITCH_F = 45;//限时赚钱小任务下拉刷新
    public final static int SWITCH_G = 46;//静默登录
    public final static int SWITCH_DAILY_EARN_MONEY = 65;//每日领福利达百元
    public final static int SWITCH_DAILY_EARN_MONEY_SMALL_TASK = 66;//每日领福利达百元-超高赚钱小任务提升
    public final static int SWITCH_AD_TYPE_NEWER = 67;//金币任务-新人广告位
    public final static int SWITCH_AD_TYPE_OLDER = 68;//金币任务-老员工广告位
    public final static int SWITCH_58 = 58;//面试之后的兼职-成功面试邀请列表头部提示开关
    public final static int SWITCH_59 = 59;//面试之后的兼职-工作后即可上传完成凭证开关
    public final static int SWITCH_60 = 60;//面试之后的兼职-报名成功,一键联系开关
    public final static int SWITCH_64 = 64;//企业报名审核开关
    public final static int SWITCH_69 = 69;//办公室日常-首页分类兼职放大小模块id
    public final static int SWITCH_70 = 70;//悬浮球-兼职详情id
    public final static int SWITCH_71 = 71;//兼职提示去成单弹窗开关
    public final static int SWITCH_72= 72;//兼职申请记录-申请审核开关
    public final static int SWITCH_WORK_DETAIL_FIRST_EXIT = 61;//职位详情-离职流程颠倒化
    /**
     * Public as well as behind a setter, so either path can change it; the setter stores any int,
     * including IDs with no constant above.
     */
    public int switchType;
    public String switchValue;

    public int getSwitchType() {
        return switchType;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public String getSwitchValue() {
        return switchValue;
    }

    public void setSwitchValue(String switchValue) {
        this.switchValue = switchValue;
    }
}
