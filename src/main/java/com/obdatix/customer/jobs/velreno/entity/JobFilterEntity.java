/*
 * Holds job filter data (classifications, areas, sort rules and clearing forms) and adapts it to
 * IFilterEntityAdapter. Areas fill the first matrix row, clearingForms the second, and
 * classifications the popup categories. The class is Parcelable so it can pass between Android
 * components; writeToParcel and the Parcel constructor move the four lists in the same fixed
 * order.
 */
package com.obdatix.customer.jobs.velreno.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class JobFilterEntity extends IFilterEntityAdapter implements Parcelable {
    public List<ClassificationsEntity> classifications;
    public List<AreasEntity>           areas;
    public List<KeyValueEntity>        sortRules;
    public List<KeyValueEntity>        clearingForms;

    public JobFilterEntity() {
    }

    public List<ClassificationsEntity> getClassifications() {
        return classifications;
    }

    public void setClassifications(List<ClassificationsEntity> classifications) {
        this.classifications = classifications;
    }

    public List<AreasEntity> getAreas() {
        return areas;
    }

    public void setAreas(List<AreasEntity> areas) {
        this.areas = areas;
    }

    public List<KeyValueEntity> getSortRules() {
        return sortRules;
    }

    public void setSortRules(List<KeyValueEntity> sortRules) {
        this.sortRules = sortRules;
    }

    public List<KeyValueEntity> getClearingForms() {
        return clearingForms;
    }

    public void setClearingForms(List<KeyValueEntity> clearingForms) {
        this.clearingForms = clearingForms;
    }

    @Override
    public List<IFilterEntity> getFirstFilter() {
        List<IFilterEntity> iFilterEntities = new ArrayList<>();
        // Requires areas to be set, since addAll on a null list throws NullPointerException; an
        // empty areas list gives an empty row. This copy compiles because AreasEntity is an
        // IFilterEntity.
        iFilterEntities.addAll(areas);
        return iFilterEntities;
    }

    @Override
    public List<IFilterEntity> getSecondFilter() {
        List<IFilterEntity> iFilterEntities = new ArrayList<>();
        // clearingForms must be non-null for the same reason; KeyValueEntity fills this row as
        // IFilterEntity.
        iFilterEntities.addAll(clearingForms);
        return iFilterEntities;
    }

    @Override
    public List<IFilterClass> getFilterClass() {
        List<IFilterClass> iFilterClasses = new ArrayList<>();
        // classifications must be non-null; each ClassificationsEntity is taken as an IFilterClass
        // popup node.
        iFilterClasses.addAll(classifications);
        return iFilterClasses;
    }

    public static final Creator<JobFilterEntity> CREATOR = new Creator<JobFilterEntity>() {
        @Override
        public JobFilterEntity createFromParcel(Parcel source) {
            return new JobFilterEntity(source);
        }

        @Override
        public JobFilterEntity[] newArray(int size) {
            return new JobFilterEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: classifications, areas, sortRules,
        // clearingForms. A null list is written as length -1 and read back as null. The inherited
        // title fields are not written, so they come back null after a round trip.
        dest.writeTypedList(this.classifications);
        dest.writeTypedList(this.areas);
        dest.writeTypedList(this.sortRules);
        dest.writeTypedList(this.clearingForms);
    }

    /**
     * Reads the lists in the order they were written. Reading them out of order would hand a
     * list's bytes to the wrong CREATOR.
     */
    public JobFilterEntity(Parcel in) {
        this.classifications = in.createTypedArrayList(ClassificationsEntity.CREATOR);
        this.areas = in.createTypedArrayList(AreasEntity.CREATOR);
        this.sortRules = in.createTypedArrayList(KeyValueEntity.CREATOR);
        this.clearingForms = in.createTypedArrayList(KeyValueEntity.CREATOR);
    }
}
