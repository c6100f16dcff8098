/*
 * Bundles search and filter parameters, such as area ids, position, keyword, dates, times, tag,
 * sort rules and sex requirement, as public nullable strings with no methods, so callers set and
 * read the fields directly.
 */
package com.obdatix.customer.jobs.velreno.entity;

public class SearchQueryEntity {

    public String areaIds;

    public String positionId;

    public String query;

    public String endTime;

    public String clearingForms;

    public String practiceWorkDays;

    public String beginTime;

    public String endDate;

    public String tagId;

    public String sortRules;

    public String industry;

    public String classId;

    public String sexRequire;

    public String beginDate;

    public String workTime;

    public String practiceCycle;

    public String classLevel;
}
