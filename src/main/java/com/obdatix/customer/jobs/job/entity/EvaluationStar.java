/*
 * Holds a rating set: an overall float starCount and three per-aspect ratings kept as strings. It
 * is Serializable, has no @Keep annotation, and its toString lists all four values.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

public class EvaluationStar implements Serializable{
    public float starCount;
    public String settlementEfficiencyStar;
    public String workEnvironmentStar;
    public String workContentStar;

    /**
     * Every new instance starts at 5.0 stars, while the three string ratings stay null until they
     * are set.
     */
    public EvaluationStar() {
        starCount = 5.0f;
    }

    public String getSettlementEfficiencyStar() {
        return settlementEfficiencyStar;
    }

    public float getStarCount() {
        return starCount;
    }

    public String getWorkContentStar() {
        return workContentStar;
    }

    public String getWorkEnvironmentStar() {
        return workEnvironmentStar;
    }

    public void setSettlementEfficiencyStar(String settlementEfficiencyStar) {
        this.settlementEfficiencyStar = settlementEfficiencyStar;
    }

    public void setStarCount(float starCount) {
        this.starCount = starCount;
    }

    public void setWorkContentStar(String workContentStar) {
        this.workContentStar = workContentStar;
    }

    public void setWorkEnvironmentStar(String workEnvironmentStar) {
        this.workEnvironmentStar = workEnvironmentStar;
    }

    @Override
    public String toString() {
        // String fields are printed without quotes, so a fresh object gives
        // EvaluationStar{starCount=5.0, settlementEfficiencyStar=null, workEnvironmentStar=null,
        // workContentStar=null}.
        String resultMsg = "EvaluationStar{" +
                "starCount=" + starCount +
                ", settlementEfficiencyStar=" + settlementEfficiencyStar +
                ", workEnvironmentStar=" + workEnvironmentStar +
                ", workContentStar=" + workContentStar +
                '}';
        return resultMsg;
    }
}
