/*
 * Holds a part-time job title, a company logo, a salary, an int applyBalance and a list of
 * StoreEntity items, with a getter and setter for each.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;
import java.util.List;

public class MultiStoreEntity implements Serializable {

    public String partJobTitle;

    public String getPartJobTitle() {
        return partJobTitle;
    }

    @Override
    public String toString() {
        // Uses fields declared at the bottom of the class, which Java allows. String fields are
        // quoted, so an object with only a title prints as MultiStoreEntity{partJobTitle='A',
        // companyLogo='null', salary='null', applyBalance=0, stores=null}.
        return "MultiStoreEntity{" +
                "partJobTitle='" + partJobTitle + '\'' +
                ", companyLogo='" + companyLogo + '\'' +
                ", salary='" + salary + '\'' +
                ", applyBalance=" + applyBalance +
                ", stores=" + stores +
                '}';
    }

    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public int getApplyBalance() {
        return applyBalance;
    }

    public void setApplyBalance(int applyBalance) {
        this.applyBalance = applyBalance;
    }

    public List<StoreEntity> getStores() {
        return stores;
    }

    public void setStores(List<StoreEntity> stores) {
        this.stores = stores;
    }

    public String companyLogo;
    public String salary;
    public int applyBalance;
    /**
     * setStores and getStores store and return this list reference as is, with no copy.
     */
    public List<StoreEntity> stores;
}
