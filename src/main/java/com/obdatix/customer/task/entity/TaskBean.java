/*
 * Describes one task entry as flat public fields: listing details, the user's application and its
 * countdowns, coupon-task settings and a nested category. Only toString has logic. Serializable,
 * so the nested Classify implements it too.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TaskBean implements Serializable {

    public String appId;
    public String logoUrl;
    public String name;
    /**
     * price is a String here, while YytMiniAppTaskVO.price is a double, so values from the two
     * types need conversion before comparison.
     */
    public String price;
    public int quantity;
    public int applyCnt;//已领取量

    public String logo;
    public String description;

    public String guide;
    public String miniProgramId;
    public String miniAppId;
    public int duration;//时长

    public int id;
    public int position;
    public long taskApplyId;
    public long taskBaseId;
    public String taskName;
    public int status;//任务状态
    public int applyStatus;//报名状态
    public long auditCountdown;
    public long submitCountdown;
    public long appealCountdown;
    public long accountId;
    public long remainSubmitTime;
    public int jumpType;
    public String jumpUrl;
    public int remain;
    public int category;//券任务类别
    public double ticketMoney;//金额
    public int ticketModel;//券模板
    public long ticketNumber;//券数量
    public int appealStatus;//申诉标志位
    public String ticketMaxMsg;
    public boolean ticketWarn;
    public String salaryDesc;
    public long remindTime;
    public boolean finish;
    public int payType;
    public String score;
    /**
     * Null unless set, and toString never prints it.
     */
    public Classify classify;


    public static class Classify implements Serializable {
        public int taskClassifyId;
        public String name;
        public String logo;
    }

    /**
     * Prints only twelve fields, so appId, id, accountId, the coupon fields and classify never
     * appear; String fields are wrapped in single quotes and print as null when unset.
     */
    @Override
    public String toString() {
        return "TaskBean{" +
                "applyCnt=" + applyCnt +
                ", logoUrl='" + logoUrl + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", quantity=" + quantity +
                ", taskBaseId=" + taskBaseId +
                ", position=" + position +
                ", taskApplyId=" + taskApplyId +
                ", taskName='" + taskName + '\'' +
                ", auditCountdown=" + auditCountdown +
                ", submitCountdown=" + submitCountdown +
                ", status=" + status +
                '}';
    }
}
