/*
 * Holds practice filter data (cycles, sort rules, work days and industry positions) and adapts it
 * to IFilterEntityAdapter. practiceCycles fill the first matrix row, practiceWorkDays the second,
 * and industryPosition the two-level popup categories. The class is Parcelable and moves its four
 * lists in a fixed order.
 */
package com.obdatix.customer.jobs.velreno.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PracticeFilterEntity extends IFilterEntityAdapter implements Parcelable {
    /**
     * Cycles, sort rules and work days share the PracticeCyclesEntity type, so each entry is a key
     * and chinese pair.
     */
    public List<PracticeCyclesEntity> practiceCycles;
    public List<PracticeCyclesEntity> practiceSortRules;
    public List<PracticeCyclesEntity> practiceWorkDays;
    public List<PracticeIndustryPositionEntity> industryPosition;

    public PracticeFilterEntity() {
    }

    public List<PracticeCyclesEntity> getPracticeCycles() {
        return practiceCycles;
    }

    public void setPracticeCycles(List<PracticeCyclesEntity> practiceCycles) {
        this.practiceCycles = practiceCycles;
    }

    public List<PracticeCyclesEntity> getPracticeSortRules() {
        return practiceSortRules;
    }

    public void setPracticeSortRules(List<PracticeCyclesEntity> practiceSortRules) {
        this.practiceSortRules = practiceSortRules;
    }

    public List<PracticeCyclesEntity> getPracticeWorkDays() {
        return practiceWorkDays;
    }

    public void setPracticeWorkDays(List<PracticeCyclesEntity> practiceWorkDays) {
        this.practiceWorkDays = practiceWorkDays;
    }

    public List<PracticeIndustryPositionEntity> getIndustryPosition() {
        return industryPosition;
    }

    public void setIndustryPosition(List<PracticeIndustryPositionEntity> industryPosition) {
        this.industryPosition = industryPosition;
    }

    @Override
    public List<IFilterEntity> getFirstFilter() {
        List<IFilterEntity> iFilterEntities = new ArrayList<>();
        // practiceCycles must be non-null, or addAll throws NullPointerException. The copy means
        // edits to the returned list do not reach the field.
        iFilterEntities.addAll(practiceCycles);
        return iFilterEntities;
    }

    @Override
    public List<IFilterEntity> getSecondFilter() {
        List<IFilterEntity> iFilterEntities = new ArrayList<>();
        // practiceWorkDays must be non-null for the same reason.
        iFilterEntities.addAll(practiceWorkDays);
        return iFilterEntities;
    }

    @Override
    public List<IFilterClass> getFilterClass() {
        List<IFilterClass> iFilterClasses = new ArrayList<>();
        // Each PracticeIndustryPositionEntity is a top-level class whose positions form the second
        // level. For example, an industry with positions 3 and 7 yields one entry whose
        // getSecondClass lists two leaves.
        iFilterClasses.addAll(industryPosition);
        return iFilterClasses;
    }

    public static final Creator<PracticeFilterEntity> CREATOR = new Creator<PracticeFilterEntity>() {
        @Override
        public PracticeFilterEntity createFromParcel(Parcel source) {
            return new PracticeFilterEntity(source);
        }

        @Override
        public PracticeFilterEntity[] newArray(int size) {
            return new PracticeFilterEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: cycles, sort rules, work days, industry
        // positions. A null list is written as -1 and read back as null. The inherited titles are
        // not written.
        dest.writeTypedList(this.practiceCycles);
        dest.writeTypedList(this.practiceSortRules);
        dest.writeTypedList(this.practiceWorkDays);
        dest.writeTypedList(this.industryPosition);
    }

    public PracticeFilterEntity(Parcel in) {
        // Three lists use PracticeCyclesEntity.CREATOR, so only their place in the parcel tells
        // them apart; reordering either side silently swaps them.
        this.practiceCycles = in.createTypedArrayList(PracticeCyclesEntity.CREATOR);
        this.practiceSortRules = in.createTypedArrayList(PracticeCyclesEntity.CREATOR);
        this.practiceWorkDays = in.createTypedArrayList(PracticeCyclesEntity.CREATOR);
        this.industryPosition = in.createTypedArrayList(PracticeIndustryPositionEntity.CREATOR);
    }
}
