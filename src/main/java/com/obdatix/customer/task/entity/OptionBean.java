/*
 * One option of a question, identified by task id, question type and option number. content holds
 * its text and show holds its state. The answer view holders read show as the checked state of a
 * choice row and write typed answers back through setContent. optionNum has a getter but no
 * setter.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class OptionBean implements Serializable {
    public int taskId;
    public int questionType;
    public int optionNum;
    public String content;
    public boolean show;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getOptionNum() {
        return optionNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
