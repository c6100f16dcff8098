/*
 * One question with its number, type, title and list of options. Only getters are given, so its
 * values arrive through the public fields.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class QuestionBean implements Serializable {
    public int questionNum;
    public int questionType;
    public String questionTitle;
    public List<OptionBean> options;

    public int getQuestionNum() {
        return questionNum;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public List<OptionBean> getOptions() {
        return options;
    }
}
