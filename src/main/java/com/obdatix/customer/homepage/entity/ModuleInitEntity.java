/*
 * Serializable module set-up holding a list of tab entries and a list of top titles. Each TabBean
 * pairs a KeyValueBean tab with class ids, a class type and a job type, all kept as strings.
 */
package com.obdatix.customer.homepage.entity;

import com.obdatix.common.entity.KeyValueBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ModuleInitEntity implements Serializable {
    public ArrayList<TabBean> tabList;
    public ArrayList<String> topTitle;

    public ArrayList<TabBean> getTabList() {
        return tabList;
    }

    public ArrayList<String> getTopTitle() {
        return topTitle;
    }

    public void setTabList(ArrayList<TabBean> tabList) {
        this.tabList = tabList;
    }

    public void setTopTitle(ArrayList<String> topTitle) {
        this.topTitle = topTitle;
    }

    /**
     * Non-static inner class, so each TabBean holds a reference to its enclosing ModuleInitEntity
     * and needs one to be built; serializing a TabBean alone also serializes that outer object.
     */
    public class TabBean implements Serializable {
        public KeyValueBean tab;
        public String classIds;
        public String classType;
        /**
         * Defaults to "0" when nothing assigns it, while the other string fields default to null.
         */
        public String jobType = "0";

        public String getClassIds() {
            return classIds;
        }

        public String getClassType() {
            return classType;
        }

        public String getJobType() {
            return jobType;
        }

        public KeyValueBean getTab() {
            return tab;
        }

        public void setClassIds(String classIds) {
            this.classIds = classIds;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public void setJobType(String jobType) {
            this.jobType = jobType;
        }

        public void setTab(KeyValueBean tab) {
            this.tab = tab;
        }
    }
}
