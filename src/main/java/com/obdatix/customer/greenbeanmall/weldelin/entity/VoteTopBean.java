/*
 * Carries a ranking made of a list of Person rows, each with a logo, a pay value and a user name,
 * plus a summary text, and makes the whole structure Parcelable. The outer writeToParcel writes
 * the list through each Person's own writeToParcel and then writes the text. The Parcel
 * constructor reads them back in that same order, using Person.CREATOR for the rows.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VoteTopBean implements Parcelable {
    /**
     * list : [{"logo":"...","pay":"90","userName":"..."},{"logo":"...","pay":"80","userName":"..."}]
     * text : 据统计：当前本届赌神榜格局不变，共有人猜出结果
     */

    public ArrayList<Person> list;
    public String text;

    public ArrayList<Person> getList() {
        return list;
    }

    public String getText() {
        return text;
    }

    public void setList(ArrayList<Person> list) {
        this.list = list;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList also records a null list, which createTypedArrayList reads back as null,
        // so list can still be null after a round trip.
        dest.writeTypedList(this.list);
        dest.writeString(this.text);
    }

    public VoteTopBean() {
    }

    public VoteTopBean(Parcel in) {
        // The list has to be read before the text because it was written first.
        this.list = in.createTypedArrayList(Person.CREATOR);
        this.text = in.readString();
    }

    public static final Creator<VoteTopBean> CREATOR = new Creator<VoteTopBean>() {
        @Override
        public VoteTopBean createFromParcel(Parcel source) {
            return new VoteTopBean(source);
        }

        @Override
        public VoteTopBean[] newArray(int size) {
            return new VoteTopBean[size];
        }
    };

    public static class Person implements Parcelable {
        /**
         * logo : ...
         * pay : 90
         * userName : ...
         */

        public String logo;
        /**
         * pay is kept as a String, as in the sample "90", so any arithmetic on it needs parsing
         * first.
         */
        public String pay;
        public String userName;

        public String getLogo() {
            return logo;
        }

        public String getPay() {
            return pay;
        }

        public String getUserName() {
            return userName;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here (logo, pay, userName) must match Person(Parcel), because each
            // row is written this way inside the outer list.
            dest.writeString(this.logo);
            dest.writeString(this.pay);
            dest.writeString(this.userName);
        }

        public Person() {
        }

        public Person(Parcel in) {
            this.logo = in.readString();
            this.pay = in.readString();
            this.userName = in.readString();
        }

        /**
         * This is the creator the outer class passes to createTypedArrayList to rebuild each row.
         */
        public static final Creator<Person> CREATOR = new Creator<Person>() {
            @Override
            public Person createFromParcel(Parcel source) {
                return new Person(source);
            }

            @Override
            public Person[] newArray(int size) {
                return new Person[size];
            }
        };
    }
}
