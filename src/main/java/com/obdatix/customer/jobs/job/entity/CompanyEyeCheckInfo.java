/*
 * Holds a company's registration record (status, business scope, codes, registered location, type
 * and a fromTime number) as a plain serializable holder.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

public class CompanyEyeCheckInfo implements Serializable {
    public String regStatus;
    public String businessScope;
    public String creditCode;//统一社会信用代码
    public String orgNumber;//组织机构代码
    public String regLocation;//注册地址
    public int type;//类型
    public long fromTime;
}
