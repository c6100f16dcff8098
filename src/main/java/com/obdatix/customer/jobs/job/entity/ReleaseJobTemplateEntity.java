/*
 * Describes a form template as a set of fields, each wrapped in a holder whose show flag sits
 * beside its content: one string, a list of TemplateValue options, a mix of required strings and
 * option lists, or a list of strings. Everything is public with no logic, so a holder or list that
 * was never filled in stays null, and callers must check before reading it.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ReleaseJobTemplateEntity {
    public ChildrenSimpleEntity title;
    public ChildrenSimpleEntity bonusHint;
    public ChildrenSimpleEntity jobContentHint;
    public ChildrenSimpleEntity hint;
    public ChildrenSimpleEntity addressDetail;
    public ChildrenSimpleEntity salaryUnitDoubleValue;
    public ChildrenValueListEntity salaryTimeUnit;
    public ChildrenMultiEntity cycleType;
    public ChildrenMultiTimeEntity jobTime;
    public ChildrenValueListEntity deadlineCycle;
    public ChildrenValueListEntity isOpenGroupChat;
    public ChildrenValueListEntity otherContact;
    public ChildrenValueListEntity sexRequire;
    public ChildrenMultiEntity heightRequire;
    public ChildrenValueListEntity diploma;
    public ChildrenValueListEntity needHealth;
    public ChildrenValueListEntity welfare;
    public ChildrenValueListEntity applySmsContent;
    public ChildrenValueListEntity clearingForm;
    public JobDescTemplate jobDesc;

    @Keep
    public static class ChildrenValueListEntity {
        public boolean show;
        public List<TemplateValue> value;
    }

    @Keep
    public static class ChildrenSimpleEntity {
        public boolean show;
        public String value;
    }

    /**
     * Same shape as ChildrenMultiTimeEntity, except that unRequirement holds TemplateValue options
     * here and plain strings there, so the two types cannot be swapped.
     */
    @Keep
    public static class ChildrenMultiEntity {
        public boolean show;
        public List<String> requirement;
        public List<TemplateValue> choice;
        public List<TemplateValue> unRequirement;
    }

    @Keep
    public static class ChildrenMultiTimeEntity {
        public boolean show;
        public List<String> requirement;
        public List<TemplateValue> choice;
        public List<String> unRequirement;
    }

    /**
     * One option: key and value are separate strings, and selected is false unless it is set.
     */
    @Keep
    public static class TemplateValue {
        public boolean selected;
        public String key;
        public String value;
    }

    @Keep
    public static class JobDescTemplate {
        public boolean show;
        public List<String> value;
    }
}
