/*
 * Holds six score values, among them mail, certificate, practice and introduction scores, all as
 * strings rather than numbers.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TaskScoreEntity implements Serializable {
    public String mailScore;
    public String certificatesScore;
    public String schoolPractice;
    public String socialPractice;
    public String introductionScore;
    public String zmScore;
}
