/*
 * Parcelable list of promotions, each with a title, a jump target and a list of sub jump targets.
 * The outer object writes its list with writeTypedList and reads it back with createTypedArrayList
 * through Promotions.CREATOR, while each Promotions writes and reads its three fields in one fixed
 * order.
 */
package com.obdatix.customer.homepage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.obdatix.common.route.entity.JumpEntity;

import java.util.List;

@Keep
public class AtHomeTitleEntity implements Parcelable {
    public List<Promotions> promotions;

    public AtHomeTitleEntity(Parcel in) {
        // Must mirror writeToParcel: createTypedArrayList builds each element through
        // Promotions.CREATOR, which calls the Parcel constructor.
        promotions = in.createTypedArrayList(Promotions.CREATOR);
    }

    @Keep
    public static class Promotions implements Parcelable {
        public String title;
        public  JumpEntity resources;//标签跳转链接
        public List<JumpEntity> subResources;//二级列表跳转项

        public Promotions() {
        }

        @SuppressWarnings("unchecked")
        public Promotions(Parcel parcel) {
            // Reads in the order writeToParcel writes, title, then resources, then subResources;
            // changing one side without the other misreads the parcel.
            title = parcel.readString();
            resources = (JumpEntity) parcel.readValue(JumpEntity.class.getClassLoader());
            // readValue returns an untyped Object, so the cast to List<JumpEntity> is unchecked,
            // hence the suppressed warning.
            subResources = (List<JumpEntity>) parcel.readValue(JumpEntity.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(title);
            // writeValue tags each value with its type, so a null resources or subResources is
            // written and read back as null.
            parcel.writeValue(resources);
            parcel.writeValue(subResources);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Promotions> CREATOR = new Creator<Promotions>() {
            @Override
            public Promotions createFromParcel(Parcel parcel) {
                return new Promotions(parcel);
            }


            @Override
            public Promotions[] newArray(int size) {
                return new Promotions[size];
            }
        };
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(promotions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AtHomeTitleEntity> CREATOR = new Creator<AtHomeTitleEntity>() {
        @Override
        public AtHomeTitleEntity createFromParcel(Parcel parcel) {
            return new AtHomeTitleEntity(parcel);
        }

        @Override
        public AtHomeTitleEntity[] newArray(int size) {
            return new AtHomeTitleEntity[size];
        }
    };

}
