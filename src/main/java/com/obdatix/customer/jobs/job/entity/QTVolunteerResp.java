/*
 * Describes a response built from two lists: fouces, a list of JumpEntity items, and resources, a
 * list of ResourcesBeanX sections. Each section holds a location number, a title, one JumpEntity,
 * its own list of JumpEntity items and a list of SubResourcesBean entries, so data nests three
 * levels: response, section, entry. Each entry is a flat record of ids, type codes and display
 * strings. Every class here only stores values; accessors read or write single fields and nothing
 * is computed or checked.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.route.entity.JumpEntity;

import java.util.List;

/**
 * Unlike the other entities nearby, neither this class nor its nested classes implement
 * Serializable, so an instance cannot be passed where a Serializable is required and Java
 * serialization of it throws NotSerializableException; the androidx Keep annotation stops
 * minification from removing them.
 */
@Keep
public class QTVolunteerResp {
    /**
     * jumpEntity
     */
    public List<JumpEntity> fouces;
    /**
     * Same field name as the list inside each ResourcesBeanX, but a different element type: here
     * it holds ResourcesBeanX sections, there it holds JumpEntity items.
     */
    public List<ResourcesBeanX> resources;

    /**
     * Returns the stored list itself, null when none was set, so iterate only after a null check.
     */
    public List<JumpEntity> getFouces() {
        return fouces;
    }

    public List<ResourcesBeanX> getResources() {
        return resources;
    }

    public void setFouces(List<JumpEntity> fouces) {
        this.fouces = fouces;
    }

    public void setResources(List<ResourcesBeanX> resources) {
        this.resources = resources;
    }

    /**
     * Static nested, so an instance can be created on its own with the implicit no-argument
     * constructor, without an enclosing QTVolunteerResp.
     */
    @Keep
    public static class ResourcesBeanX {
        /**
         * subResources : [{"location":0,"resourceId":0,"resourceType":0,"param":"","jumpKey":"","contentId":0,"clearingForm":0,"cycleType":0,"subTitle":"","subContent":"","subContent_2":"","distance":"","addressDetail":"","subLogo_2":"","subLogo":"","applyDesc":"","tagDesc":"","title":"","salary":"","salaryUnit":"","salaryDesc":"","jobTitle":"","image":"","shareImage":"","partJobId":0,"partJobStatus":0,"townId":0,"jobPattern":0,"jobCountDesc":"","entryDeadline":0}]
         * resources : []
         */

        public int location;
        /**
         * A single JumpEntity for the section as a whole, separate from the resources list below;
         * null when not provided.
         */
        public JumpEntity jumpResource;
        public String title;
        public List<JumpEntity> resources;
        public List<SubResourcesBean> subResources;


        /**
         * A primitive int, so a missing value reads 0, the same as an explicit 0.
         */
        public int getLocation() {
            return location;
        }

        public JumpEntity getJumpResource() {
            return jumpResource;
        }

        public String getTitle() {
            return title;
        }

        public List<JumpEntity> getResources() {
            return resources;
        }

        /**
         * Returns null until set; a caller that loops over it directly throws NullPointerException
         * in that case.
         */
        public List<SubResourcesBean> getSubResources() {
            return subResources;
        }

        public void setLocation(int location) {
            this.location = location;
        }

        /**
         * Replaces only the single section-level JumpEntity; the resources list of JumpEntity
         * items is left unchanged.
         */
        public void setJumpResource(JumpEntity jumpResource) {
            this.jumpResource = jumpResource;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setResources(List<JumpEntity> resources) {
            this.resources = resources;
        }

        public void setSubResources(List<SubResourcesBean> subResources) {
            this.subResources = subResources;
        }

        /**
         * Also static nested, so entries can be built without a ResourcesBeanX instance; it has
         * only the implicit no-argument constructor, so values are filled field by field.
         */
        @Keep
        public static class SubResourcesBean {


            /**
             * location : 0
             * resourceId : 0
             * resourceType : 0
             * param :
             * jumpKey :
             * contentId : 0
             * clearingForm : 0
             * cycleType : 0
             * subTitle :
             * subContent :
             * subContent_2 :
             * distance :
             * addressDetail :
             * subLogo_2 :
             * subLogo :
             * applyDesc :
             * tagDesc :
             * title :
             * salary :
             * salaryUnit :
             * salaryDesc :
             * jobTitle :
             * image :
             * shareImage :
             * partJobId : 0
             * partJobStatus : 0
             * townId : 0
             * jobPattern : 0
             * jobCountDesc :
             * entryDeadline : 0
             */

            public int location;
            /**
             * All numeric ids and codes in this entry are plain ints: absent values read 0 and
             * anything beyond the int range cannot be held.
             */
            public int resourceId;
            public int resourceType;
            /**
             * param and jumpKey are stored as plain strings; nothing in this class parses or
             * validates them.
             */
            public String param;
            public String jumpKey;
            public int contentId;
            public int clearingForm;
            public int cycleType;
            public String subTitle;
            public String subContent;
            /**
             * The suffixed fields subContent_2 and subLogo_2 are separate values from subContent
             * and subLogo; each pair is stored and returned independently.
             */
            public String subContent_2;
            public String distance;
            public String addressDetail;
            public String subLogo_2;
            public String subLogo;
            public String applyDesc;
            public String tagDesc;
            public String title;
            /**
             * Salary, unit and description are three separate strings; nothing here combines them
             * into one text.
             */
            public String salary;
            public String salaryUnit;
            public String salaryDesc;
            public String jobTitle;
            public String image;
            //分享图片
            public String shareImage;
            /**
             * Unlike PracticeJobBean.practiceId, which is a long, this id is an int.
             */
            public int partJobId;
            public int partJobStatus;
            public int townId;
            //精选岗位工作模式
            public int jobPattern;
            public String jobCountDesc;
            public int entryDeadline;

            /**
             * Accessor names copy the field names, underscores included, as in getSubContent_2, so
             * renaming a field means renaming its getter and setter too to keep them paired.
             */
            public int getLocation() {
                return location;
            }

            public int getResourceId() {
                return resourceId;
            }

            public int getResourceType() {
                return resourceType;
            }

            public String getParam() {
                return param;
            }

            public String getJumpKey() {
                return jumpKey;
            }

            public int getContentId() {
                return contentId;
            }

            public int getClearingForm() {
                return clearingForm;
            }

            public int getCycleType() {
                return cycleType;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getSubContent() {
                return subContent;
            }

            public String getSubContent_2() {
                return subContent_2;
            }

            public String getDistance() {
                return distance;
            }

            public String getAddressDetail() {
                return addressDetail;
            }

            public String getSubLogo_2() {
                return subLogo_2;
            }

            public String getSubLogo() {
                return subLogo;
            }

            public String getApplyDesc() {
                return applyDesc;
            }

            public String getTagDesc() {
                return tagDesc;
            }

            public String getTitle() {
                return title;
            }

            public String getSalary() {
                return salary;
            }


            public String getSalaryUnit() {
                return salaryUnit;
            }

            public String getSalaryDesc() {
                return salaryDesc;
            }

            public String getJobTitle() {
                return jobTitle;
            }

            public String getImage() {
                return image;
            }

            /**
             * Strings such as this one have no initial value, so every string getter in this entry
             * returns null until its field is assigned.
             */
            public String getShareImage() {
                return shareImage;
            }

            public int getPartJobId() {
                return partJobId;
            }

            public int getPartJobStatus() {
                return partJobStatus;
            }

            public int getTownId() {
                return townId;
            }

            public int getJobPattern() {
                return jobPattern;
            }

            public String getJobCountDesc() {
                return jobCountDesc;
            }

            public int getEntryDeadline() {
                return entryDeadline;
            }

            /**
             * Setters assign without checks, so negative ids, unknown type codes or null strings
             * are stored as given.
             */
            public void setLocation(int location) {
                this.location = location;
            }

            public void setResourceId(int resourceId) {
                this.resourceId = resourceId;
            }

            public void setResourceType(int resourceType) {
                this.resourceType = resourceType;
            }

            public void setParam(String param) {
                this.param = param;
            }

            public void setJumpKey(String jumpKey) {
                this.jumpKey = jumpKey;
            }

            public void setContentId(int contentId) {
                this.contentId = contentId;
            }

            /**
             * clearingForm and cycleType are stored as raw int codes with no range check.
             */
            public void setClearingForm(int clearingForm) {
                this.clearingForm = clearingForm;
            }

            public void setCycleType(int cycleType) {
                this.cycleType = cycleType;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setSubContent(String subContent) {
                this.subContent = subContent;
            }

            public void setSubContent_2(String subContent_2) {
                this.subContent_2 = subContent_2;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setAddressDetail(String addressDetail) {
                this.addressDetail = addressDetail;
            }

            public void setSubLogo_2(String subLogo_2) {
                this.subLogo_2 = subLogo_2;
            }

            public void setSubLogo(String subLogo) {
                this.subLogo = subLogo;
            }

            public void setApplyDesc(String applyDesc) {
                this.applyDesc = applyDesc;
            }

            public void setTagDesc(String tagDesc) {
                this.tagDesc = tagDesc;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSalary(String salary) {
                this.salary = salary;
            }

            public void setSalaryUnit(String salaryUnit) {
                this.salaryUnit = salaryUnit;
            }

            public void setSalaryDesc(String salaryDesc) {
                this.salaryDesc = salaryDesc;
            }

            public void setJobTitle(String jobTitle) {
                this.jobTitle = jobTitle;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setShareImage(String shareImage) {
                this.shareImage = shareImage;
            }

            public void setPartJobId(int partJobId) {
                this.partJobId = partJobId;
            }

            public void setPartJobStatus(int partJobStatus) {
                this.partJobStatus = partJobStatus;
            }

            public void setTownId(int townId) {
                this.townId = townId;
            }

            /**
             * Stores the int as given; nothing here restricts it to particular codes.
             */
            public void setJobPattern(int jobPattern) {
                this.jobPattern = jobPattern;
            }

            public void setJobCountDesc(String jobCountDesc) {
                this.jobCountDesc = jobCountDesc;
            }

            public void setEntryDeadline(int entryDeadline) {
                this.entryDeadline = entryDeadline;
            }
        }
    }
}
