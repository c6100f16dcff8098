/*
 * Holds a logo, a count and two lists of ApplyPerson entries, one for applies and one for views;
 * each entry is a logo and a name. Both list getters return a new empty list when their field is
 * null, and the String getters return "", so callers can iterate and display without null checks.
 */
package com.obdatix.customer.jobs.velreno.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamousBroadCastEntity implements Serializable {
    public List<ApplyPerson> applys;
    /**
     * count is stored apart from the two lists; nothing here ties it to applys.size() or
     * views.size(), so it can differ from either.
     */
    public int count;
    public String logo;
    public List<ApplyPerson> views;

    public List<ApplyPerson> getApplys() {
        return applys == null ? new ArrayList<ApplyPerson>() : applys;
    }

    public int getCount() {
        return count;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public List<ApplyPerson> getViews() {
        return views == null ? new ArrayList<ApplyPerson>() : views;
    }

    public void setApplys(List<ApplyPerson> applys) {
        this.applys = applys;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setViews(List<ApplyPerson> views) {
        this.views = views;
    }

    /**
     * Being static and Serializable, it can be created without an outer instance and serialized
     * along with the lists that hold it.
     */
    public static class ApplyPerson implements Serializable{
        public String logo;
        public String name;

        public String getLogo() {
            return logo == null ? "" : logo;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
