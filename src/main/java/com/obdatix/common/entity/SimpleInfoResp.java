/*
 * @Keep response with three string fields, each read and written through a plain getter and
 * setter.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

@Keep
public class SimpleInfoResp {

    /**
     * Held as a string, so callers must parse it for any numeric use.
     */
    public String resumePerfection;
    public String jobRemuse;
    public String practiceRemuse;

    /**
     * Returns null until it is set.
     */
    public String getJobRemuse() {
        return jobRemuse;
    }

    public String getPracticeRemuse() {
        return practiceRemuse;
    }

    public String getResumePerfection() {
        return resumePerfection;
    }

    public void setJobRemuse(String jobRemuse) {
        this.jobRemuse = jobRemuse;
    }

    public void setPracticeRemuse(String practiceRemuse) {
        this.practiceRemuse = practiceRemuse;
    }

    public void setResumePerfection(String resumePerfection) {
        this.resumePerfection = resumePerfection;
    }
}
