/*
 * Wraps a salary wallet with a display title and an existsSalary flag. getSalaryWalletVO returns
 * the stored reference as it is, so it may be null. The class is Serializable, and so is
 * SalaryWalletEntity, so the wallet can be serialized along with it.
 */
package com.obdatix.customer.me.entity;

import java.io.Serializable;

public class LimiteMoney implements Serializable {
    public SalaryWalletEntity salaryWalletVO;

    public String slhShowTitle;

    public boolean existsSalary;

    public SalaryWalletEntity getSalaryWalletVO() {
        return salaryWalletVO;
    }

    public String getSlhShowTitle() {
        return slhShowTitle;
    }

    public boolean isExistsSalary() {
        return existsSalary;
    }

    public void setExistsSalary(boolean existsSalary) {
        this.existsSalary = existsSalary;
    }

    public void setSalaryWalletVO(SalaryWalletEntity salaryWalletVO) {
        this.salaryWalletVO = salaryWalletVO;
    }

    public void setSlhShowTitle(String slhShowTitle) {
        this.slhShowTitle = slhShowTitle;
    }
}
