/*
 * Carries one brand's id, two logo links and a job colour, plus a client-side isSelect flag.
 */
package com.obdatix.customer.jobs.velreno.entity;

public class FamousInfoListBean {
    public Integer famousId;
    public String famousLogo;
    public String vagueLogo;
    public String famousJobColor;

    /**
     * 逻辑字段
     */
    public boolean isSelect;
}
