/*
 * Holds the task home payload as four TaskHomeVO sections (read, play, commit, question), each
 * with its own task list, jump entry and mini-app task list, plus account money figures and
 * counters. All fields are public and mutable, and no logic ties them together. The root and its
 * nested types implement Serializable, so Java serialization of the root needs every referenced
 * type, including TaskBean, to be Serializable as well.
 */
package com.obdatix.customer.task.entity;

import com.obdatix.customer.task.entity.TaskBean;
import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class NewTaskHomeBean implements Serializable {
    public TaskHomeVO read;
    public TaskHomeVO play;
    public TaskHomeVO commit;
    public TaskHomeVO question;

    public String orienteerMaxIncrease;
    public List<String> broadcasts;
    public List<Integer> order;
    public int ticketIng;
    public double allMoney;
    public double sumMoney;
    public int goodsId;
    public double money;
    public double todayMoney;
    public double expectMoney;

    public int countPlay;
    public int countCommit;
    public int orienteerTackCount;

    /**
     * One section of the home payload; its fields are never initialised here, so any list or the
     * jump entry stays null until assigned.
     */
    public static class TaskHomeVO implements Serializable {
        public String noTaskRemark;
        public List<TaskBean> tasks;
        public JumpVO jump;
        public List<YytMiniAppTaskVO> yytTasks;

    }

    public static class JumpVO implements Serializable {
        public String title;
        public String subTitle;
        public String jumpKey;
        public String param;
    }

    /**
     * Its fields overlap TaskBean (id, name, logo, guide, duration, jumpType, jumpUrl, remain),
     * but id is a long here and an int in TaskBean, so copying one into the other needs a
     * narrowing cast.
     */
    public static class YytMiniAppTaskVO implements Serializable {
        public String miniProgramId;

        public int jumpType;
        public String jumpUrl;
        public String appId;

        public long id;
        public String name;
        public String logo;
        public double price;
        public String guide;
        public int duration;
        public String miniAppId;
        public int status;
        public int remain;
        public String description;
    }
}
