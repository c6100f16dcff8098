/*
 * Holds the detail of one part-time job application: its ids, the company and job it belongs to, a
 * list of progress records, status codes with their display text, countdown strings, evaluation
 * and complaint state, and contact data. Each value sits in a public field, and most fields also
 * have a plain getter and setter. getFailedReasons is the only getter that does more than return
 * its field: it replaces null with an empty list. Most String fields start as empty strings, but
 * countDownStr, secondStatusValue and partJobContactNo start as null, so only the former can be
 * read without a null check until something overwrites them.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.WorkBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class SignDetailBean implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException, while keeping it lets fields be
     * added or removed compatibly.
     */
    public static final long serialVersionUID = 55L;

    /**
     * 兼职任务申请ID
     */
    public long partJobApplyId;
    /**
     * 兼职任务ID
     */
    public long partJobId;
    /**
     * 企业信息
     */
    public CompanyMode company;
    /**
     * 进度记录
     */
    public ArrayList<WApplyRecordBean> applyRecords;
    /**
     * 兼职任务
     */
    public WorkBean partJob;
    /**
     * 与代招其他状态区分
     * 10:录取中，待入职
     * 11:审核中，待复审
     * 12:审核中，待入职
     * 13:待面试
     * 14:待筛选
     * 当status=12 或 status=11且partJobAudit=1 时，显示客服二维码，且不显示倒计时
     * 20:已入职
     * 30：已结束
     * 31：被辞退
     * 32：已上班
     * 33：请假
     * <p>
     * 当status=31时，显示申诉入口按钮，且编辑
     */
    public int secondStatus;
    /**
     * 与代招中文 多个则用“；”相连
     */
    public String secondStatusValue;
    /**
     * 处理状态码：1-代报名-待审核
     * 2-代报名-审核中
     * 3-代报名-审核拒绝
     * 4-代报名-待入职
     * 5-直接报名-已报名
     * 6-直接报名-录取中
     */
    public int status;
    /**
     * 报名审核：PartJobApply.failReason
     * 报名录取失败: 10:不合理请假, 20：不合理缺勤, 30：体检不通过, 40：技能不符合要求, 50：表现不佳, 60：工作内容不能胜任
     */
    public List<String> failedReasons;
    /**
     * 审核失败原因PartJobApply.failReason
     */
    public String failReason = "";
    /**
     * 审核机构备注：PartJobApply.userRemark
     */
    public String userRemark = "";
    /**
     * 订单完成时间（订单已完成时返回）
     */
    public String completeTime = "";
    /**
     * 倒计时时间字符串
     */
    public String countDownStr;
    /**
     * 倒计时长
     */
    public String countDown = "";
    /**
     * 报名优先级序
     */
    public int userAdvanceApplySort;
    /**
     * 报名录取失败原因说明
     */
    public String statusExplain = "";
    /**
     * 报名录取失败原因说明
     */
    public String statusDesc = "";
    /**
     * 兼职任务对应的联系人方式(1=>电话，2=>微信，3=>qq，4=>企业网址，5=>手机号，6=>二维码名称)
     */
    public int partJobContactWay;
    /**
     * 联系人电话
     */
    public String partJobContactNo;
    /**
     * 审核机构
     */
    public UserApplyOrderV0 userApplyOrderVO;
    /**
     * 1:平台审核  2：机构审核
     */
    public int memberType;


    /**
     * Defaults to false when nothing sets it; read through isFillAnswer and written through
     * setFillAnswer.
     */
    public boolean fillAnswer;

    /**
     * 是否已评价
     */
    public boolean whetherEvaluation;

    /**
     * 是否当天操作
     */
    public boolean todayWhetherEvaluation;

    /**
     * Stays null until assigned, so callers of getPartJobEvaluation must handle null.
     */
    public PartJobEvaluationBasic partJobEvaluation;



    /**
     * 是否致电
     */
    public boolean call;
    /**
     * 排序
     */
    public int sort;
    /**
     * 是否显示中签入口
     */
    public boolean showWinner;

    /**
     * 是否收费报名
     */
    public boolean feeApply;

    /**
     * 投诉id
     */
    public int complaintId;
    /**
     * 是否显示申诉入口
     * 1: 无申诉记录，可申诉 2: 审核中 3: 申诉不通过 4: 申诉通过 5: 诉讼中
     */
    public int complaintStatus;

    /**
     * Starts as an empty string rather than null, and toString prints it in quotes like the other
     * strings.
     */
    public String applySerialNo = "";

    /**
     * Returns evaluationStatus as stored. The field is declared just below, which Java allows, and
     * its default of 0 lies outside the documented codes 1 to 3, so 0 is what a reader sees when
     * nothing has assigned a code.
     */
    public int getEvaluationStatus() {
        return evaluationStatus;
    }
    /**
     评价状态
     1未评价（未评价状态可评价）
     2已评价（已评价状态可追评）
     3追评（追评状态不可已评价）
     */
    public int evaluationStatus;


    public boolean isFillAnswer() {
        return fillAnswer;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this bean;
     * unlike getFailedReasons it returns null when no records were set.
     */
    public ArrayList<WApplyRecordBean> getApplyRecords() {
        return applyRecords;
    }

    public String getApplySerialNo() {
        return applySerialNo;
    }

    public CompanyMode getCompany() {
        return company;
    }

    public int getComplaintId() {
        return complaintId;
    }

    public int getComplaintStatus() {
        return complaintStatus;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getCountDown() {
        return countDown;
    }

    /**
     * Unlike getCountDown, this can return null, because countDownStr has no initial value.
     */
    public String getCountDownStr() {
        return countDownStr;
    }

    public String getFailReason() {
        return failReason;
    }

    /**
     * Never returns null: when failedReasons is null it builds a fresh empty ArrayList on each
     * call without storing it, so elements added to that list are lost and the field stays null.
     */
    public List<String> getFailedReasons() {
        return failedReasons == null ? new ArrayList<>() : failedReasons;
    }

    public int getMemberType() {
        return memberType;
    }

    public WorkBean getPartJob() {
        return partJob;
    }

    public long getPartJobApplyId() {
        return partJobApplyId;
    }

    public String getPartJobContactNo() {
        return partJobContactNo;
    }

    public int getPartJobContactWay() {
        return partJobContactWay;
    }

    public PartJobEvaluationBasic getPartJobEvaluation() {
        return partJobEvaluation;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public int getSecondStatus() {
        return secondStatus;
    }

    /**
     * Can return null because the field has no initial value; per its field note it may hold
     * several texts joined by semicolons, which this getter returns unsplit.
     */
    public String getSecondStatusValue() {
        return secondStatusValue;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusExplain() {
        return statusExplain;
    }

    public int getUserAdvanceApplySort() {
        return userAdvanceApplySort;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public boolean isCall() {
        return call;
    }

    public boolean isShowWinner() {
        return showWinner;
    }

    public boolean isTodayWhetherEvaluation() {
        return todayWhetherEvaluation;
    }

    public boolean isWhetherEvaluation() {
        return whetherEvaluation;
    }

    public void setApplyRecords(ArrayList<WApplyRecordBean> applyRecords) {
        this.applyRecords = applyRecords;
    }

    public void setApplySerialNo(String applySerialNo) {
        this.applySerialNo = applySerialNo;
    }

    public void setCall(boolean call) {
        this.call = call;
    }

    public void setCompany(CompanyMode company) {
        this.company = company;
    }

    public void setComplaintId(int complaintId) {
        this.complaintId = complaintId;
    }

    public void setComplaintStatus(int complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public void setCountDownStr(String countDownStr) {
        this.countDownStr = countDownStr;
    }

    public void setEvaluationStatus(int evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    /**
     * Accepts null; getFailedReasons then hides it by returning an empty list.
     */
    public void setFailedReasons(List<String> failedReasons) {
        this.failedReasons = failedReasons;
    }

    public void setFillAnswer(boolean fillAnswer) {
        this.fillAnswer = fillAnswer;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setPartJob(WorkBean partJob) {
        this.partJob = partJob;
    }

    public void setPartJobApplyId(long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }

    public void setPartJobContactNo(String partJobContactNo) {
        this.partJobContactNo = partJobContactNo;
    }

    public void setPartJobContactWay(int partJobContactWay) {
        this.partJobContactWay = partJobContactWay;
    }

    public void setPartJobEvaluation(PartJobEvaluationBasic partJobEvaluation) {
        this.partJobEvaluation = partJobEvaluation;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public void setSecondStatus(int secondStatus) {
        this.secondStatus = secondStatus;
    }

    public void setSecondStatusValue(String secondStatusValue) {
        this.secondStatusValue = secondStatusValue;
    }

    public void setShowWinner(boolean showWinner) {
        this.showWinner = showWinner;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStatusExplain(String statusExplain) {
        this.statusExplain = statusExplain;
    }

    public void setTodayWhetherEvaluation(boolean todayWhetherEvaluation) {
        this.todayWhetherEvaluation = todayWhetherEvaluation;
    }

    public void setUserAdvanceApplySort(int userAdvanceApplySort) {
        this.userAdvanceApplySort = userAdvanceApplySort;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public void setWhetherEvaluation(boolean whetherEvaluation) {
        this.whetherEvaluation = whetherEvaluation;
    }

    @Override
    public String toString() {
        // Prints only part of the state: failedReasons, userApplyOrderVO, memberType, fillAnswer,
        // the evaluation and complaint fields, call, sort and feeApply are left out. Nested
        // objects print through their own toString and null values print as null.
        // partJobContactWay is an int yet wrapped in quotes, so a contact way of 2 appears as
        // partJobContactWay='2'.
        return "SignDetailBean{" +
                "partJobApplyId=" + partJobApplyId +
                ", partJobId=" + partJobId +
                ", company=" + company +
                ", applyRecords=" + applyRecords +
                ", partJob=" + partJob +
                ", secondStatus=" + secondStatus +
                ", secondStatusValue='" + secondStatusValue + '\'' +
                ", applySerialNo='" + applySerialNo + '\'' +
                ", userRemark='" + userRemark + '\'' +
                ", status=" + status +
                ", failReason='" + failReason + '\'' +
                ", completeTime='" + completeTime + '\'' +
                ", countDownStr='" + countDownStr + '\'' +
                ", countDown='" + countDown + '\'' +
                ", userAdvanceApplySort=" + userAdvanceApplySort +
                ", statusExplain='" + statusExplain + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                ", partJobContactWay='" + partJobContactWay + '\'' +
                ", partJobContactNo='" + partJobContactNo + '\'' +
                ", showWinner=" + showWinner +
                '}';
    }
}
