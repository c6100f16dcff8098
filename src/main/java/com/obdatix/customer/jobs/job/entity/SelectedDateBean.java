/*
 * Holds a picked year, month and day and turns them into epoch milliseconds through a Calendar.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Calendar;

/**
 * month is zero-based, as Calendar.MONTH.
 */
@Keep
public class SelectedDateBean implements Serializable {
    public int year;
    public int month;
    public int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Start of the selected day in local time, in milliseconds.
     */
    public long getTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        // clear() wipes the current time of day that a new Calendar starts with; without it, the
        // hour, minutes and milliseconds of the call would stay in the result.
        calendar.clear();
        // The default Calendar is lenient, so month 12 rolls over into month 0 of the next year.
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }
}
