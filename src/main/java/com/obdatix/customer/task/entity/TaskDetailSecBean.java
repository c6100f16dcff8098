/*
 * Task details in a fuller shape than TaskDetailBean. Beside ids, name, pay and status, it holds
 * apply and appeal states, the remaining submit time and applet fields. It also has share links,
 * steps as TaskStepEntity and answer questions as QuestionBean.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import java.io.Serializable;
import java.util.List;

@Keep
public class TaskDetailSecBean implements Serializable {
    public long taskBaseId;
    public long taskApplyId;
    public String name;
    public String taskDesc;
    public String logoUrl;
    public String background;
    public int category;//任务类别
    public int payType;
    public String score;
    public String price;
    public String ticketMoney;
    public String ticketMaxMsg;
    public String canReceiveTickets;
    public int quantity;
    public int applyCnt;
    public int status;
    public int applyStatus;
    public int appealStatus;
    public long remainSubmitTime;
    public long appealCountdown;
    public String externalUrl;
    public int playTime;
    public String appletName;
    public String appletDesc;
    public String appletTips;
    /**
     * A jumpKey with its parameters, the form the router takes for a page jump.
     */
    public BaseJumpEntity midApplet;
    public String shareUrl;
    public String miniAppShare;
    public List<TaskStepEntity> taskStep;
    public List<QuestionBean> questions;
}
