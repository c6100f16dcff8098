/*
 * Holds three int counters that UserEntity keeps in its userPracticeApplyStatistics field, with
 * plain getters and setters and no logic. Each counter defaults to 0 when not set, matching the
 * sample values in the block comment.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

@Keep
public class UserPracticeApplyStatisticsBean {
    /**
     * practiceFail : 0
     * practiceInterview : 0
     * practiceRunning : 0
     */

    public int practiceFail;
    public int practiceInterview;
    public int practiceRunning;

    public int getPracticeFail() {
        return practiceFail;
    }

    public void setPracticeFail(int practiceFail) {
        this.practiceFail = practiceFail;
    }

    public int getPracticeInterview() {
        return practiceInterview;
    }

    public void setPracticeInterview(int practiceInterview) {
        this.practiceInterview = practiceInterview;
    }

    public int getPracticeRunning() {
        return practiceRunning;
    }

    public void setPracticeRunning(int practiceRunning) {
        this.practiceRunning = practiceRunning;
    }
}
