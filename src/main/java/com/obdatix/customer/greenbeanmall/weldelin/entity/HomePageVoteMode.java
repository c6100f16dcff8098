/*
 * Holds one page of home page vote entries and carries it between Android components as a Parcel.
 * The outer object holds paging counters and a list of Results. Each Results holds one vote's
 * texts and counts plus a list of OptionList choices. A single writeToParcel call therefore walks
 * down all three levels through writeTypedList, and the matching CREATOR rebuilds them in the same
 * nesting. A Parcel carries no field names, so each class's Parcel constructor must read fields in
 * exactly the order its writeToParcel writes them, and a new field must go at the same spot on
 * both sides.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Description: 首页投票
 */
public class HomePageVoteMode implements Parcelable {
    public int pageNum;
    public int pageSize;
    public ArrayList<Results> results;
    public int totalCount;

    /**
     * Reads in the order writeToParcel writes: pageNum, pageSize, the results list, then
     * totalCount. A list written as null comes back as null, not as an empty list.
     */
    public HomePageVoteMode(Parcel in) {
        pageNum = in.readInt();
        pageSize = in.readInt();
        results = in.createTypedArrayList(Results.CREATOR);
        totalCount = in.readInt();
    }

    /**
     * Parcel and Intent code use this to rebuild instances; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Creator<HomePageVoteMode> CREATOR = new Creator<HomePageVoteMode>() {
        @Override
        public HomePageVoteMode createFromParcel(Parcel in) {
            return new HomePageVoteMode(in);
        }

        @Override
        public HomePageVoteMode[] newArray(int size) {
            return new HomePageVoteMode[size];
        }
    };

    /**
     * Leaves every int at 0 and results null, for callers that fill the object through the setters
     * or the public fields.
     */
    public HomePageVoteMode() {

    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public ArrayList<Results> getResults() {
        return results;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getResults.
     */
    public void setResults(ArrayList<Results> results) {
        this.results = results;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes depth-first. Each Results entry is written by its own writeToParcel, which in turn
     * writes its OptionList entries, and all of this lands in the slot between pageSize and
     * totalCount.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageNum);
        dest.writeInt(pageSize);
        dest.writeTypedList(results);
        dest.writeInt(totalCount);
    }

    /**
     * One vote entry. percentA and percentB are stored as given; nothing here checks that they
     * fall in a range or add up to any total.
     */
    public static class Results implements Parcelable {
        public int bettingCnt;
        public String bettingCntText;
        public int id;
        public String oddsText;
        public ArrayList<OptionList> optionList;
        public String publishTimeText;
        public String title;
        public String odds;
        public int percentA;//人气占比A
        public int percentB;//人气占比B
        public String text;//中奖文案
        public int limit;

        /**
         * Reads twelve fields in the same order writeToParcel writes them. The nested optionList
         * sits fifth, between oddsText and publishTimeText, so moving a field on only one side
         * shifts every later read.
         */
        public Results(Parcel in) {
            bettingCnt = in.readInt();
            bettingCntText = in.readString();
            id = in.readInt();
            oddsText = in.readString();
            optionList = in.createTypedArrayList(OptionList.CREATOR);
            publishTimeText = in.readString();
            title = in.readString();
            odds = in.readString();
            percentA = in.readInt();
            percentB = in.readInt();
            text = in.readString();
            limit = in.readInt();
        }

        public static final Creator<Results> CREATOR = new Creator<Results>() {
            @Override
            public Results createFromParcel(Parcel in) {
                return new Results(in);
            }

            @Override
            public Results[] newArray(int size) {
                return new Results[size];
            }
        };

        /**
         * Leaves numbers at 0 and the strings and optionList null.
         */
        public Results() {

        }

        public int getPercentA() {
            return percentA;
        }

        public int getPercentB() {
            return percentB;
        }

        public int getBettingCnt() {
            return bettingCnt;
        }

        public String getBettingCntText() {
            return bettingCntText;
        }

        public int getId() {
            return id;
        }

        public int getLimit() {
            return limit;
        }

        public String getOdds() {
            return odds;
        }

        public String getOddsText() {
            return oddsText;
        }

        public ArrayList<OptionList> getOptionList() {
            return optionList;
        }

        public String getPublishTimeText() {
            return publishTimeText;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public void setBettingCntText(String bettingCntText) {
            this.bettingCntText = bettingCntText;
        }

        public void setBettingCnt(int bettingCnt) {
            this.bettingCnt = bettingCnt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setOdds(String odds) {
            this.odds = odds;
        }

        public void setOddsText(String oddsText) {
            this.oddsText = oddsText;
        }

        public void setOptionList(ArrayList<OptionList> optionList) {
            this.optionList = optionList;
        }

        public void setPercentA(int percentA) {
            this.percentA = percentA;
        }

        public void setPercentB(int percentB) {
            this.percentB = percentB;
        }

        public void setPublishTimeText(String publishTimeText) {
            this.publishTimeText = publishTimeText;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Strings may be null; Parcel writes a null marker, so readString in the constructor
         * returns null again.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(bettingCnt);
            dest.writeString(bettingCntText);
            dest.writeInt(id);
            dest.writeString(oddsText);
            dest.writeTypedList(optionList);
            dest.writeString(publishTimeText);
            dest.writeString(title);
            dest.writeString(odds);
            dest.writeInt(percentA);
            dest.writeInt(percentB);
            dest.writeString(text);
            dest.writeInt(limit);
        }
    }

    /**
     * One selectable option of a vote. The flag on is parcelled as a single byte.
     */
    public static class OptionList implements Parcelable {
        public int betting;
        public int id;
        public boolean on;
        public String title;
        public int pay;

        public OptionList() {

        }

        /**
         * Reads id, on, title, pay, betting. This differs from the order the fields are declared
         * in; only writeToParcel's order has to match.
         */
        public OptionList(Parcel in) {
            id = in.readInt();
            // Any nonzero byte counts as true, which matches the 1 or 0 that writeToParcel writes.
            on = in.readByte() != 0;
            title = in.readString();
            pay = in.readInt();
            betting = in.readInt();
        }

        public int getBetting() {
            return betting;
        }

        public int getId() {
            return id;
        }

        public boolean getOn() {
            return on;
        }

        public int getPay() {
            return pay;
        }

        public String getTitle() {
            return title;
        }

        public void setBetting(int betting) {
            this.betting = betting;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOn(boolean on) {
            this.on = on;
        }

        public void setPay(int pay) {
            this.pay = pay;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static final Creator<OptionList> CREATOR = new Creator<OptionList>() {
            @Override
            public OptionList createFromParcel(Parcel in) {
                return new OptionList(in);
            }

            @Override
            public OptionList[] newArray(int size) {
                return new OptionList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes true as 1 and false as 0 because the flag travels in a byte slot.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeByte((byte) (on ? 1 : 0));
            dest.writeString(title);
            dest.writeInt(pay);
            dest.writeInt(betting);
        }
    }
}
