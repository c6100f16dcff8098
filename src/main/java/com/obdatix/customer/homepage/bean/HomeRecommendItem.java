/*
 * Models one recommendation entry: a type code, an order value, a title and several payload fields
 * (a JumpEntity list, a single jump target, a company highlight and a task group). Nothing in this
 * class picks a payload from resourceType or sorts by order; both are stored as given. The nested
 * CompanyStarBean repeats HomeFamousEntity's fields, and TaskListBean groups three SelectTaskBean
 * entries, each with a title, a jump and resources. Every getter here returns the stored reference
 * without substituting defaults.
 */
package com.obdatix.customer.homepage.bean;

import com.obdatix.common.route.entity.JumpEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendItem {

    /**
     * Plain int code kept alongside the payload fields; no method in this class reads it.
     */
    public int resourceType;
    public int order;
    public String title;
    /**
     * Typed as List here, while SelectTaskBean.resources is an ArrayList; returned as stored,
     * possibly null.
     */
    public List<JumpEntity> resources;
    public JumpEntity jumpResource;
    /**
     * Uses the nested CompanyStarBean rather than HomeFamousEntity, so the empty-string and
     * empty-list fallbacks of that class do not apply here.
     */
    public CompanyStarBean companyStar;
    public TaskListBean taskList;

    public CompanyStarBean getCompanyStar() {
        return companyStar;
    }

    public JumpEntity getJumpResource() {
        return jumpResource;
    }

    public int getOrder() {
        return order;
    }

    public int getResourceType() {
        return resourceType;
    }

    public List<JumpEntity> getResources() {
        return resources;
    }

    public TaskListBean getTaskList() {
        return taskList;
    }

    public String getTitle() {
        return title;
    }

    public void setCompanyStar(CompanyStarBean companyStar) {
        this.companyStar = companyStar;
    }

    public void setJumpResource(JumpEntity jumpResource) {
        this.jumpResource = jumpResource;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setResources(List<JumpEntity> resources) {
        this.resources = resources;
    }

    public void setTaskList(TaskListBean taskList) {
        this.taskList = taskList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing HomeRecommendItem and must
     * be created through one, as in item.new CompanyStarBean(). Its fields match HomeFamousEntity,
     * but these getters return null for a missing string or list, so callers must check.
     */
    public class CompanyStarBean {
        public int companyAreaId;
        public String placeName;
        public String tip;
        public int tipIdentification;
        public int surroundingPosts;
        /**
         * Holds HomeJobListEntity rather than the JobHomeListBean declared below, so reading from
         * this list gives the empty-string fallbacks of HomeJobListEntity. It also has no
         * partJobId field to hold that value.
         */
        public List<HomeJobListEntity> jobHomeList;
        public List<String> loginImages;

        public int getCompanyAreaId() {
            return companyAreaId;
        }

        public List<HomeJobListEntity> getJobHomeList() {
            return jobHomeList;
        }

        public List<String> getLoginImages() {
            return loginImages;
        }

        public String getPlaceName() {
            return placeName;
        }

        public int getSurroundingPosts() {
            return surroundingPosts;
        }

        public String getTip() {
            return tip;
        }

        public int getTipIdentification() {
            return tipIdentification;
        }

        public void setCompanyAreaId(int companyAreaId) {
            this.companyAreaId = companyAreaId;
        }

        public void setJobHomeList(List<HomeJobListEntity> jobHomeList) {
            this.jobHomeList = jobHomeList;
        }

        public void setLoginImages(List<String> loginImages) {
            this.loginImages = loginImages;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public void setSurroundingPosts(int surroundingPosts) {
            this.surroundingPosts = surroundingPosts;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setTipIdentification(int tipIdentification) {
            this.tipIdentification = tipIdentification;
        }

        /**
         * Nested two levels deep and non-static, so constructing one needs a CompanyStarBean
         * instance, which in turn needs a HomeRecommendItem.
         */
        public class JobHomeListBean {
            public int partJobId;
            public String title;
            public String settlementMethod;

            public int getPartJobId() {
                return partJobId;
            }

            public String getSettlementMethod() {
                return settlementMethod;
            }

            public String getTitle() {
                return title;
            }

            public void setPartJobId(int partJobId) {
                this.partJobId = partJobId;
            }

            public void setSettlementMethod(String settlementMethod) {
                this.settlementMethod = settlementMethod;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Groups three task entries under the fixed names play, commit and read; each stays null if it
     * was never set.
     */
    public class TaskListBean {
        public SelectTaskBean play;
        public SelectTaskBean commit;
        public SelectTaskBean read;

        public SelectTaskBean getCommit() {
            return commit;
        }

        public SelectTaskBean getPlay() {
            return play;
        }

        public SelectTaskBean getRead() {
            return read;
        }

        public void setCommit(SelectTaskBean commit) {
            this.commit = commit;
        }

        public void setPlay(SelectTaskBean play) {
            this.play = play;
        }

        public void setRead(SelectTaskBean read) {
            this.read = read;
        }

        /**
         * Each task entry pairs a title and one jump target with a further list of JumpEntity
         * resources. As an inner class of TaskListBean, it can only be constructed through a
         * TaskListBean instance.
         */
        public class SelectTaskBean {
            public String title;
            public JumpEntity jump;
            /**
             * Declared as ArrayList, unlike the List-typed resources of the outer class, so
             * setResources accepts only ArrayList values.
             */
            public ArrayList<JumpEntity> resources;

            public JumpEntity getJump() {
                return jump;
            }

            public ArrayList<JumpEntity> getResources() {
                return resources;
            }

            public String getTitle() {
                return title;
            }

            public void setJump(JumpEntity jump) {
                this.jump = jump;
            }

            public void setResources(ArrayList<JumpEntity> resources) {
                this.resources = resources;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
