/*
 * Shows one month as a grid of day cells, padded in front with one blank cell for each weekday
 * before the 1st, counting from Sunday. The constructor fixes the month, the number of days and
 * the blanks. Binding hides blanks, marks days found in selectedDates and shows the month header
 * when the cell for the 1st binds. When callbackMode is on, a tap on a day reports year, month and
 * day to OnCalendarClickListener. Otherwise the tap toggles that date in selectedDates, re-sorts
 * the list and calls CalendarCallback.onDateRefresh. selectedDates is the caller's list and is
 * changed in place, so anything else holding it sees each toggle.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SelectedDateBean;
import com.obdatix.customer.jobs.job.entity.SelfDate;

import app.tracking.ClickTracker;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QtsOneDayCalAdapterDetail extends RecyclerView.Adapter<QtsOneDayCalAdapterDetail.BaseViewHolder> {
    private int monthIndex;
    /**
     * Holds the device's month at construction time; together with today it decides which cell
     * gets the today label.
     */
    private int currentMonth;
    private Calendar calendar;
    private Context context;
    /**
     * When true, taps only report the date to calendarClickListener, and selectedDates is left
     * alone.
     */
    private boolean callbackMode;
    /**
     * month, year and day come from the calendar after it is set to myDate, so they are
     * normalized: year 2023, month 1 and day 30 become month 2 and day 2.
     */
    public int month;
    public int year;
    public int day;
    private int pageIndex;
    private TextView headerView;
    private int leadingBlanks;
    private int daysInMonth;
    private List<SelectedDateBean> selectedDates;
    /**
     * The day of month that gets the today label, or 1 when the device month differs from myDate's
     * raw month.
     */
    private int today;
    private com.obdatix.customer.jobs.job.adapter.QtsOneMonthCalAdapter.CalendarCallback callback;
    private QtsOneDayCalAdapterDetail.OnCalendarClickListener calendarClickListener;

    public QtsOneDayCalAdapterDetail(Context context, SelfDate myDate, int pageIndex, int monthIndex, int posDate, TextView headerView, List<SelectedDateBean> selectedDates, boolean callbackMode) {
        this.calendar = Calendar.getInstance();
        this.context = context;
        // MONTH is 0-based.
        this.currentMonth = this.calendar.get(Calendar.MONTH);
        if (this.currentMonth == myDate.getmMonth()) {
            this.today = this.calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            this.today = 1;
        }

        this.selectedDates = selectedDates;
        this.pageIndex = pageIndex;
        this.monthIndex = monthIndex;
        this.headerView = headerView;
        this.callbackMode = callbackMode;
        this.calendar.set(myDate.getmYear(), myDate.getmMonth(), myDate.getmDay());
        this.month = this.calendar.get(Calendar.MONTH);
        this.year = this.calendar.get(Calendar.YEAR);
        this.day = this.calendar.get(Calendar.DAY_OF_MONTH);
        // The number of days in the shown month, e.g. 28 for February 2023 and 29 for February
        // 2024.
        this.daysInMonth = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. So the 1st of June 2024, a
        // Saturday, gives 6 blanks and 36 items.
        this.leadingBlanks = this.calendar.get(Calendar.DAY_OF_WEEK) - 1;
        String extraDayInfo = "mExtraDay:" + this.leadingBlanks;
    }

    /**
     * Orders by year, then month, then day, ascending.
     */
    private void sortSelectedDates() {
        Collections.sort(this.selectedDates, new Comparator<SelectedDateBean>() {
            public int compare(SelectedDateBean o1, SelectedDateBean o2) {
                return o1.getYear() != o2.getYear() ? Integer.compare(o1.getYear(), o2.getYear()) : (o1.getMonth() != o2.getMonth() ? Integer.compare(o1.getMonth(), o2.getMonth()) : Integer.compare(o1.getDay(), o2.getDay()));
            }
        });
    }

    /**
     * Returns the index of the first entry with the same day and month, or -1 when there is none;
     * the year is not compared.
     */
    public int containsDate(SelectedDateBean selectedDate) {
        int result = -1;
        int length = this.selectedDates.size();

        for(int i = 0; i < length; ++i) {
            SelectedDateBean tempDate = this.selectedDates.get(i);
            if (selectedDate.getDay() == tempDate.getDay() && selectedDate.getMonth() == tempDate.getMonth()) {
                result = i;
                break;
            }
        }

        return result;
    }

    public int getItemCount() {
        // Blanks plus days, e.g. 6 + 30 = 36 for June 2024.
        return this.daysInMonth + this.leadingBlanks;
    }

    public void setCallBack(com.obdatix.customer.jobs.job.adapter.QtsOneMonthCalAdapter.CalendarCallback callback) {
        this.callback = callback;
    }

    public void setOnItemClickListener(QtsOneDayCalAdapterDetail.OnCalendarClickListener calendarClickListener) {
        this.calendarClickListener = calendarClickListener;
    }

    /**
     * A cell's position maps to its day as position - leadingBlanks + 1. With 6 blanks, position 6
     * is day 1 and position 35 is day 30.
     */
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof QtsOneDayCalAdapterDetail.DayViewHolder) {
            final QtsOneDayCalAdapterDetail.DayViewHolder itemHolder = (QtsOneDayCalAdapterDetail.DayViewHolder)holder;
            if (position < this.leadingBlanks) {
                itemHolder.dayText.setVisibility(View.GONE);
            } else {
                itemHolder.dayText.setVisibility(View.VISIBLE);
                if (this.month == this.monthIndex) {
                    itemHolder.dayText.setEnabled(true);
                    SelectedDateBean selectedDate = new SelectedDateBean();
                    selectedDate.setYear(this.year);
                    selectedDate.setMonth(this.month);
                    selectedDate.setDay(position - this.leadingBlanks + 1);
                    // A day already in selectedDates gets the selected shape and white text. Other
                    // days get a transparent background and gray3 text, which also clears a
                    // highlight left on a recycled holder.
                    if (this.containsDate(selectedDate) != -1) {
                        itemHolder.dayText.setBackgroundResource(R.drawable.shape_selected_date);
                        itemHolder.dayText.setTextColor(this.context.getResources().getColor(R.color.white));
                    } else {
                        itemHolder.dayText.setBackgroundResource(R.color.transparent);
                        itemHolder.dayText.setTextColor(this.context.getResources().getColor(R.color.gray3));
                    }
                } else {
                    itemHolder.dayText.setEnabled(true);
                    itemHolder.dayText.setClickable(true);
                    SelectedDateBean selectedDate = new SelectedDateBean();
                    selectedDate.setYear(this.year);
                    selectedDate.setMonth(this.month);
                    selectedDate.setDay(position - this.leadingBlanks + 1);
                    if (this.containsDate(selectedDate) != -1) {
                        itemHolder.dayText.setBackgroundResource(R.drawable.shape_selected_date);
                        itemHolder.dayText.setTextColor(this.context.getResources().getColor(R.color.white));
                    } else {
                        itemHolder.dayText.setBackgroundResource(R.color.transparent);
                        itemHolder.dayText.setTextColor(this.context.getResources().getColor(R.color.gray3));
                    }
                }

                final int day = position - this.leadingBlanks + 1;
                // The today label replaces the number only when the shown month equals the
                // device's month and the day equals today.
                if (day == this.today && this.currentMonth == this.month) {
                    itemHolder.dayText.setText("今天");
                } else {
                    itemHolder.dayText.setText(day + "");
                }

                itemHolder.dayText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        // Callback mode reports the date and touches neither selectedDates nor the
                        // colours.
                        if (QtsOneDayCalAdapterDetail.this.callbackMode) {
                            if (QtsOneDayCalAdapterDetail.this.calendarClickListener != null) {
                                QtsOneDayCalAdapterDetail.this.calendarClickListener.onCalendarClick(QtsOneDayCalAdapterDetail.this.year, QtsOneDayCalAdapterDetail.this.month, day);
                            }
                        } else {
                            SelectedDateBean selectedDate = new SelectedDateBean();
                            selectedDate.setYear(QtsOneDayCalAdapterDetail.this.year);
                            selectedDate.setMonth(QtsOneDayCalAdapterDetail.this.month);
                            selectedDate.setDay(day);
                            int containIndex = QtsOneDayCalAdapterDetail.this.containsDate(selectedDate);
                            // A tap on a selected date removes it and clears the background.
                            // Today's cell goes back to greenStandard text, and other cells to
                            // gray3.
                            if (containIndex != -1) {
                                QtsOneDayCalAdapterDetail.this.selectedDates.remove(containIndex);
                                v.setBackgroundResource(R.color.transparent);
                                if (day == QtsOneDayCalAdapterDetail.this.today && QtsOneDayCalAdapterDetail.this.currentMonth == QtsOneDayCalAdapterDetail.this.month) {
                                    itemHolder.dayText.setTextColor(QtsOneDayCalAdapterDetail.this.context.getResources().getColor(R.color.greenStandard));
                                } else {
                                    itemHolder.dayText.setTextColor(QtsOneDayCalAdapterDetail.this.context.getResources().getColor(R.color.gray3));
                                }
                            } else {
                                // An unselected date is highlighted and added. The new bean
                                // carries year, month and day, though containsDate matches only
                                // month and day.
                                v.setBackgroundResource(R.drawable.shape_selected_date);
                                itemHolder.dayText.setTextColor(QtsOneDayCalAdapterDetail.this.context.getResources().getColor(R.color.white));
                                QtsOneDayCalAdapterDetail.this.selectedDates.add(selectedDate);
                            }

                            // Sorting after each add or removal keeps selectedDates in date order
                            // before the callback is told to refresh.
                            QtsOneDayCalAdapterDetail.this.sortSelectedDates();
                            if (QtsOneDayCalAdapterDetail.this.callback != null) {
                                QtsOneDayCalAdapterDetail.this.callback.onDateRefresh();
                            }
                        }

                    }
                });
                // The shared header view is written when the cell for the 1st binds. month is
                // 0-based, so for June 2024, month 5 gives the text 2024年6月.
                if (day == 1) {
                    int displayMonth = this.month + 1;
                    this.headerView.setText(this.year + "年" + displayMonth + "月");
                    this.headerView.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Every cell uses the same layout and holder, whatever viewType is.
     */
    public QtsOneDayCalAdapterDetail.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        QtsOneDayCalAdapterDetail.BaseViewHolder baseHolder = null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_rv_calender, parent, false);
        baseHolder = new QtsOneDayCalAdapterDetail.DayViewHolder(view);
        return baseHolder;
    }

    /**
     * month is 0-based, as taken from Calendar.MONTH.
     */
    public interface OnCalendarClickListener {
        void onCalendarClick(int year, int month, int day);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View convertView) {
            super(convertView);
        }
    }

    public class DayViewHolder extends QtsOneDayCalAdapterDetail.BaseViewHolder {
        TextView dayText;
        LinearLayout dayRoot;

        public DayViewHolder(View convertView) {
            super(convertView);
            this.dayText = (TextView)convertView.findViewById(R.id.tv_rv_cal);
            this.dayRoot = (LinearLayout)convertView.findViewById(R.id.lay_rv_cal_root);
        }
    }
}
