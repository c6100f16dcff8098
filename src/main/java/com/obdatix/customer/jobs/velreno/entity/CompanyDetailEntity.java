/*
 * Holds the data for one company's detail view as a tree of plain serializable objects: the
 * company's own texts and media, a list of tabs, and two paged lists, one of part-time jobs and
 * one of practice entries. Every class here keeps its data in public fields with matching getters
 * and setters, and its only logic is null handling. Every String getter turns a null field into ""
 * and every list getter turns a null field into a new empty ArrayList. Getters for nested objects
 * return the field as stored, so those can be null. All nested types are static and implement
 * Serializable, so a whole CompanyDetailEntity can go through Java serialization as one graph, as
 * long as the lists stored in it are serializable too.
 */
package com.obdatix.customer.jobs.velreno.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public, so code that reads them directly skips the getters' null defaults: with bg
 * unset, entity.bg is null while getBg() returns "". The int fields id and provinceId read 0 when
 * never set, and that 0 comes back the same as a real stored value.
 */
public class CompanyDetailEntity implements Serializable {
    public String bg;
    public String brightSpot;
    public List<FamousTab> classifyTab;
    public String companyDesc;
    public String companyOption;
    public int id;
    public String imageList;
    public String logo;
    public String name;
    /**
     * pagePartJobs and pagePractices are the two paged lists; unlike the String and list fields
     * they get no default on read.
     */
    public PartJobEntity pagePartJobs;
    public PagePractices pagePractices;
    public int provinceId;
    public String videoBg;
    public String videoUrl;

    public String getBg() {
        return bg == null ? "" : bg;
    }

    public String getBrightSpot() {
        return brightSpot == null ? "" : brightSpot;
    }

    /**
     * When classifyTab is null this returns a new empty list on every call and leaves the field
     * null, so two calls give two separate lists and items added to either are lost. When the
     * field is set, the stored list itself is returned, and changes to it show in this object.
     */
    public List<FamousTab> getClassifyTab() {
        return classifyTab == null ? new ArrayList<FamousTab>() : classifyTab;
    }

    public String getCompanyDesc() {
        return companyDesc == null ? "" : companyDesc;
    }

    public String getCompanyOption() {
        return companyOption == null ? "" : companyOption;
    }

    public int getId() {
        return id;
    }

    public String getImageList() {
        return imageList == null ? "" : imageList;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Returns null when no page was set, so getPagePartJobs().getResults() then throws
     * NullPointerException; callers check the page before reading its results.
     */
    public PartJobEntity getPagePartJobs() {
        return pagePartJobs;
    }

    public PagePractices getPagePractices() {
        return pagePractices;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getVideoBg() {
        return videoBg == null ? "" : videoBg;
    }

    public String getVideoUrl() {
        return videoUrl == null ? "" : videoUrl;
    }


    /**
     * Setters store the given value as is, including null; the getters apply the defaults only on
     * read, so setBg(null) followed by getBg() gives "".
     */
    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setBrightSpot(String brightSpot) {
        this.brightSpot = brightSpot;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getClassifyTab().
     */
    public void setClassifyTab(List<FamousTab> classifyTab) {
        this.classifyTab = classifyTab;
    }

    public void setCompanyDesc(String companyDesc) {
        this.companyDesc = companyDesc;
    }

    public void setCompanyOption(String companyOption) {
        this.companyOption = companyOption;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPagePartJobs(PartJobEntity pagePartJobs) {
        this.pagePartJobs = pagePartJobs;
    }

    public void setPagePractices(PagePractices pagePractices) {
        this.pagePractices = pagePractices;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setVideoBg(String videoBg) {
        this.videoBg = videoBg;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * One page of part-time job results with its paging counters. The four counters are stored
     * independently: nothing here checks that totalPageNum agrees with totalCount and pageSize, or
     * that pageNum lies within totalPageNum, so each holds whatever was set.
     */
    public static class PartJobEntity implements Serializable {

        public int pageNum;
        public int pageSize;
        public int totalCount;
        public int totalPageNum;
        public List<PartJobResult> results;

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        /**
         * Same null rule as getClassifyTab: an unset results field yields a fresh, unstored empty
         * list, so an empty page and a missing list look alike to the caller.
         */
        public List<PartJobResult> getResults() {
            return results == null ? new ArrayList<PartJobResult>() : results;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPageNum() {
            return totalPageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setResults(List<PartJobResult> results) {
            this.results = results;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPageNum(int totalPageNum) {
            this.totalPageNum = totalPageNum;
        }

    }

    /**
     * One part-time job entry. Coordinates, distance, salary and the counts are kept as Strings,
     * and their getters return "" when unset, so Double.parseDouble or Integer.parseInt on a
     * missing value throws NumberFormatException; callers check for "" first.
     */
    public static class PartJobResult implements Serializable {

        public String addressBuilding;
        public String addressDetail;
        public String areaId;
        /**
         * category, clearingForm, companyType and salaryTimeUnit are KeyValueEntity pairs whose
         * getters can return null; only the key and value getters inside a pair default to "".
         */
        public KeyValueEntity category;
        public KeyValueEntity clearingForm;
        public KeyValueEntity companyType;
        public String distance;
        public String entryCount;
        public String jobCount;
        public String jobDate;
        public String jobTime;
        public String latitude;
        public String logo;
        public String longitude;
        public String partJobId;
        public String salary;
        public KeyValueEntity salaryTimeUnit;
        public String salaryUnit;
        /**
         * status reads 0 when never set, so an unset status cannot be told apart from a stored 0.
         */
        public int status;
        public String title;
        public String townId;

        public String getAddressBuilding() {
            return addressBuilding == null ? "" : addressBuilding;
        }

        public String getAddressDetail() {
            return addressDetail == null ? "" : addressDetail;
        }

        public String getAreaId() {
            return areaId == null ? "" : areaId;
        }

        public KeyValueEntity getCategory() {
            return category;
        }

        public KeyValueEntity getClearingForm() {
            return clearingForm;
        }

        public KeyValueEntity getCompanyType() {
            return companyType;
        }

        public String getDistance() {
            return distance == null ? "" : distance;
        }

        public String getEntryCount() {
            return entryCount == null ? "" : entryCount;
        }

        public String getJobCount() {
            return jobCount == null ? "" : jobCount;
        }

        public String getJobDate() {
            return jobDate == null ? "" : jobDate;
        }

        public String getJobTime() {
            return jobTime == null ? "" : jobTime;
        }

        public String getLatitude() {
            return latitude == null ? "" : latitude;
        }

        public String getLogo() {
            return logo == null ? "" : logo;
        }

        public String getLongitude() {
            return longitude == null ? "" : longitude;
        }

        public String getPartJobId() {
            return partJobId == null ? "" : partJobId;
        }

        public String getSalary() {
            return salary == null ? "" : salary;
        }

        public KeyValueEntity getSalaryTimeUnit() {
            return salaryTimeUnit;
        }

        public String getSalaryUnit() {
            return salaryUnit == null ? "" : salaryUnit;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getTownId() {
            return townId == null ? "" : townId;
        }

        public void setAddressBuilding(String addressBuilding) {
            this.addressBuilding = addressBuilding;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setCategory(KeyValueEntity category) {
            this.category = category;
        }

        public void setClearingForm(KeyValueEntity clearingForm) {
            this.clearingForm = clearingForm;
        }

        public void setCompanyType(KeyValueEntity companyType) {
            this.companyType = companyType;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setEntryCount(String entryCount) {
            this.entryCount = entryCount;
        }

        public void setJobCount(String jobCount) {
            this.jobCount = jobCount;
        }

        public void setJobDate(String jobDate) {
            this.jobDate = jobDate;
        }

        public void setJobTime(String jobTime) {
            this.jobTime = jobTime;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setPartJobId(String partJobId) {
            this.partJobId = partJobId;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public void setSalaryTimeUnit(KeyValueEntity salaryTimeUnit) {
            this.salaryTimeUnit = salaryTimeUnit;
        }

        public void setSalaryUnit(String salaryUnit) {
            this.salaryUnit = salaryUnit;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTownId(String townId) {
            this.townId = townId;
        }

    }

    /**
     * Second paged list. It has the same four independent counters and the same null rule for
     * results as PartJobEntity, but holds Results items.
     */
    public static class PagePractices implements Serializable {

        public int pageNum;
        public int pageSize;
        public int totalCount;
        public int totalPageNum;
        public List<Results> results;

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<Results> getResults() {
            return results == null ? new ArrayList<Results>() : results;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPageNum() {
            return totalPageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setResults(List<Results> results) {
            this.results = results;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPageNum(int totalPageNum) {
            this.totalPageNum = totalPageNum;
        }

    }

    /**
     * One practice entry. viewCount and practiceId read 0 when unset, and educationRequire,
     * industry and workDays can be null; brightSpots falls back to a fresh empty list like the
     * other list getters.
     */
    public static class Results implements Serializable {

        public String companyName;
        public String entryCount;
        public String salary;
        public String title;
        public String townName;
        public String logo;
        public KeyValueEntity educationRequire;
        public KeyValueEntity industry;
        public int viewCount;
        /**
         * weekWorkDays is a plain String while workDays is a WorkDays object; each is stored and
         * returned on its own, and nothing here keeps the two in step.
         */
        public String weekWorkDays;
        public WorkDays workDays;
        public List<BrightSpots> brightSpots;
        public int practiceId;

        public List<BrightSpots> getBrightSpots() {
            return brightSpots == null ? new ArrayList<BrightSpots>() : brightSpots;
        }

        public String getCompanyName() {
            return companyName == null ? "" : companyName;
        }

        public KeyValueEntity getEducationRequire() {
            return educationRequire;
        }

        public String getEntryCount() {
            return entryCount == null ? "" : entryCount;
        }

        public KeyValueEntity getIndustry() {
            return industry;
        }

        public String getLogo() {
            return logo == null ? "" : logo;
        }

        public int getPracticeId() {
            return practiceId;
        }

        public String getSalary() {
            return salary == null ? "" : salary;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getTownName() {
            return townName == null ? "" : townName;
        }

        public int getViewCount() {
            return viewCount;
        }

        public String getWeekWorkDays() {
            return weekWorkDays == null ? "" : weekWorkDays;
        }

        public WorkDays getWorkDays() {
            return workDays;
        }

        public void setBrightSpots(List<BrightSpots> brightSpots) {
            this.brightSpots = brightSpots;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setEducationRequire(KeyValueEntity educationRequire) {
            this.educationRequire = educationRequire;
        }

        public void setEntryCount(String entryCount) {
            this.entryCount = entryCount;
        }

        public void setIndustry(KeyValueEntity industry) {
            this.industry = industry;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPracticeId(int practiceId) {
            this.practiceId = practiceId;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTownName(String townName) {
            this.townName = townName;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public void setWeekWorkDays(String weekWorkDays) {
            this.weekWorkDays = weekWorkDays;
        }

        public void setWorkDays(WorkDays workDays) {
            this.workDays = workDays;
        }

    }

    /**
     * Key and value pair used for several PartJobResult and Results attributes. Both getters
     * return "" when unset, so a pair with neither field set reads as two empty strings.
     */
    public static class KeyValueEntity implements Serializable {

        public String key;
        public String value;

        public String getKey() {
            return key == null ? "" : key;
        }

        public String getValue() {
            return value == null ? "" : value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Same shape as KeyValueEntity, but its second field is named chinese, so the two types are
     * not interchangeable even though both hold two Strings.
     */
    public static class WorkDays implements Serializable {

        public String key;
        public String chinese;

        public String getChinese() {
            return chinese == null ? "" : chinese;
        }

        public String getKey() {
            return key == null ? "" : key;
        }

        public void setChinese(String chinese) {
            this.chinese = chinese;
        }

        public void setKey(String key) {
            this.key = key;
        }

    }

    /**
     * Wraps a single name; a Results entry holds a list of these.
     */
    public static class BrightSpots implements Serializable {

        public String brightSpotName;

        public String getBrightSpotName() {
            return brightSpotName == null ? "" : brightSpotName;
        }

        public void setBrightSpotName(String brightSpotName) {
            this.brightSpotName = brightSpotName;
        }
    }

    /**
     * Tab entry returned by getClassifyTab. Its id is a long, wider than the int id of
     * CompanyDetailEntity, so moving one into the other needs a cast that can change large values:
     * 3000000000L cast to int gives -1294967296.
     */
    public static class FamousTab implements Serializable {
        public long id;
        public String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
