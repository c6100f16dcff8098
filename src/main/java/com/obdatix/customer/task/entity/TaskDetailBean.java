/*
 * Details of an applied task: ids, name, description, pay and score, and status with its text. It
 * also holds countdowns for audit, submit and appeal, reApply and reCommit flags, and the lists
 * shown on the page. taskResults and exampleImgList have the shapes
 * TaskResultView.displaySubmitItem takes.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TaskDetailBean implements Serializable {
    public long taskBaseId;
    public long taskApplyId;
    public String taskName;
    public String taskDesc;
    public String logoUrl;
    public int payType;
    public String score;
    public String price;
    public String ticketMsg;
    public int status;
    public String statusDesc;
    public String taskApplyTitle;
    public long auditCountdown;
    public long submitCountdown;
    public long appealCountdown;
    public boolean reApply;
    public boolean reCommit;
    public String externalUrl;
    public String submitTypeSecond;
    public List<TaskSubmitCondition> taskResults;
    public List<String> exampleImgList;
    public List<TaskStepBean> condition;
    public List<TaskStepBean> step;
    public TicketShareVO ticketShareVO;

    /**
     * Sharing data for a ticket: logo, title, text, link, mini-app data, content, QR code and an
     * upper limit.
     */
    @Keep
    public static class TicketShareVO implements Serializable {
        public String shareLogo;
        public String shareTitle;
        public String shareContent;
        public String shareUrl;
        public String miniAppShare;
        public String content;
        public String qrCode;
        public int upperLimit;
    }
}
