/*
 * Vertical list of months, one row each, starting at the current month. Each bind works out that
 * row's year and month, builds a new day adapter for it and lays it out in a seven-column grid.
 * The same selectedDates list and callback reach every day adapter, so a choice made in one month
 * is held in one shared list. getSelectedDate returns that list after the user is done.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SelectedDateBean;
import com.obdatix.customer.jobs.job.entity.SelfDate;

import java.util.Calendar;
import java.util.List;

/**
 * Calendar of monthCount months from the current one, one row per month; each month is a
 * seven-column grid of QtsOneDayCalAdapterDetail. All months share selectedDates.
 */
public class QtsOneMonthCalAdapter extends RecyclerView.Adapter<QtsOneMonthCalAdapter.MonthViewHolder> {
    private Context context;
    private int monthCount;
    private boolean callbackMode;
    /**
     * Held by reference and handed to every day adapter, so all months read and change this one
     * list.
     */
    private List<SelectedDateBean> selectedDates;
    /**
     * Read at bind time, so setCallBack must come before the rows are bound; months already bound
     * keep the earlier callback.
     */
    private CalendarCallback callback;

    public QtsOneMonthCalAdapter(Context context, int monthCount, boolean callbackMode, List<SelectedDateBean> selectedDates) {
        this.context = context;
        this.monthCount = monthCount;
        this.callbackMode = callbackMode;
        this.selectedDates = selectedDates;
    }

    public void setCallBack(CalendarCallback callback) {
        this.callback = callback;
    }

    public List<SelectedDateBean> getSelectedDate() {
        return selectedDates;
    }

    @Override
    public int getItemCount() {
        // One row per month; monthCount 3 shows the current month and the next two.
        return monthCount;
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_rv_month_calender, parent, false);
        return new MonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        // Position 0 is the current month, position 1 the next, and so on.
        Calendar calendar = Calendar.getInstance();
        // Moving to day 1 before adding months keeps the month exact: on 31 January, position 1
        // becomes 1 January, then 1 February.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, position);
        SelfDate myDate = new SelfDate();
        myDate.mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is stored as 0.
        myDate.mMonth = calendar.get(Calendar.MONTH);
        myDate.mDay = 1;
        // A fresh day adapter is made on every bind and gets this row's month header view.
        QtsOneDayCalAdapterDetail dayAdapter = new QtsOneDayCalAdapterDetail(context, myDate, position, myDate.mMonth, 0,
                holder.monthText, selectedDates, callbackMode);
        dayAdapter.setCallBack(callback);
        // Seven columns, one per weekday.
        holder.dayList.setLayoutManager(new GridLayoutManager(context, 7));
        holder.dayList.setAdapter(dayAdapter);
    }

    public interface CalendarCallback {
        void onDateRefresh();
    }

    public class MonthViewHolder extends RecyclerView.ViewHolder {
        TextView monthText;
        RecyclerView dayList;

        public MonthViewHolder(View itemView) {
            super(itemView);
            monthText = itemView.findViewById(R.id.tv_cal_month);
            dayList = itemView.findViewById(R.id.rv_cal_month);
        }
    }
}
