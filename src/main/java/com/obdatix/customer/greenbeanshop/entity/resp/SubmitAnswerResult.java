/*
 * Reply to a submitted answer. A taskType of 0 sends the detail page on to the success page; any
 * other value names the task offered for more chances.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import java.io.Serializable;

public class SubmitAnswerResult implements Serializable {
    public int taskType;
    public int specialJump;
    public Integer answerIndex;
    public String jumpKey;
    public String param;
    public int totalScore;
    public int nextScore;
    public String taskName;
    public int nextCount;
}
