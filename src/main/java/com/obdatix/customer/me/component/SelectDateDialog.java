/*
 * Shows a popup with year and month wheels and a label that echoes the pick as year.month, or only
 * the "至今" entry when that is picked. The constructors that take a context fill both lists before
 * building the views, since the wheel adapters are made from them. Wheel changes and finished
 * scrolls store the picked entry and restyle that wheel; setDate moves both wheels to a given
 * value, and getText reads the label after confirming dismisses the popup.
 */
package com.obdatix.customer.me.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.view.wheel.WheelView;
import com.obdatix.customer.me.R;

import app.school.ui.StringListAdapter;
import app.school.ui.wheel.OnWheelScrollListener;
import app.core.common.ui.wheel.adapter.SelectorAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class SelectDateDialog extends PopupWindow {

    public WheelView yearWheel;
    public WheelView monthWheel;
    // 上下文
    public Context context;
    public TextView selectedText;

    public SelectDateDialog(Context context) {
        super(context);
        this.context = context;
        populateLists();
        setupViews();
    }

    public SelectDateDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        populateLists();
        setupViews();
    }

    public SelectDateDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        populateLists();
        setupViews();
    }

    public SelectDateDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        populateLists();
        setupViews();
    }

    public SelectDateDialog() {
    }

    public String selectedYear;
    public String selectedMonth;

    public ArrayList<String> years = new ArrayList<>();
    public ArrayList<String> months = new ArrayList<>();

    /**
     * Fill up the lists we need for the wheels.
     */
    private void populateLists() {
        // Index 0 of years is "至今"; the loop then adds the current year down to the 14th year
        // before it, 15 values, so 16 entries in all.
        long start = Calendar.getInstance().get(Calendar.YEAR);
        years.add("至今");
        for(long i = start; i > start - 15; i--) {
            years.add(String.valueOf(i));
        }

        // Zero-padded entries "01" to "12" sit at indices 0 to 11, matching Calendar.MONTH, which
        // setDate relies on: January (0) maps to "01".
        for(long i = 1; i < 13; i++) {
            if(i < 10)
                months.add("0" + String.valueOf(i));
            else
                months.add(String.valueOf(i));
        }
    }

    private void setupViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.me_pop_select_date, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popupWindowAnimationToDown);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        selectedText = rootView.findViewById(R.id.selected_tv);
        // Confirming only dismisses the popup; the chosen value is read afterwards through
        // getText.
        rootView.findViewById(R.id.tv_confirm_time).setOnClickListener(v -> dismiss());
        yearWheel = rootView.findViewById(R.id.year_wheelView);
        monthWheel = rootView.findViewById(R.id.mouth_wheelView);
        yearWheel.setBackgroundColor(Color.TRANSPARENT);
        monthWheel.setBackgroundColor(Color.TRANSPARENT);

        // Both the change event and the end of a scroll store the entry at the wheel's index and
        // restyle it.
        yearWheel.addChangingListener((wheel, oldValue, newValue) -> {
            selectedYear = years.get(newValue);
            styleWheelItems(wheel, yearAdapter, years);
        });
        yearWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                selectedYear = years.get(wheel.getCurrentItem());
                styleWheelItems(wheel, yearAdapter, years);
            }
        });

        monthWheel.addChangingListener((wheel, oldValue, newValue) -> {
            selectedMonth = months.get(newValue);
            styleWheelItems(wheel, monthAdapter, months);

        });
        monthWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                selectedMonth = months.get(wheel.getCurrentItem());
                styleWheelItems(wheel, monthAdapter, months);
            }
        });

        yearAdapter = new StringListAdapter(context, years, 0, 18, 14);
        yearWheel.setViewAdapter(yearAdapter);
        monthAdapter = new StringListAdapter(context, months, 5, 18, 14);
        monthWheel.setViewAdapter(monthAdapter);

        // Both wheels start at index 5: in years that is the current year minus 4, in months "06".
        yearWheel.setCurrentItem(5);
        monthWheel.setCurrentItem(5);
    }

    public StringListAdapter yearAdapter;

    public StringListAdapter monthAdapter;

    private void styleWheelItems(WheelView wheel, StringListAdapter adapter, ArrayList<String> data) {
        // Apply the scaling effect
        if (selectedYear.equals("至今")){
            selectedText.setText(selectedYear);
            return;
        }
        selectedText.setText(selectedYear+"."+selectedMonth);
        // A fresh adapter built around the current item replaces the old one, and the current item
        // is set again so the wheel keeps its position after the swap.
        SelectorAdapter tempAdapter = new StringListAdapter(context, data, wheel.getCurrentItem(), 18, 14);
        wheel.setViewAdapter(tempAdapter);
        wheel.setCurrentItem(wheel.getCurrentItem());
        ArrayList<View> list = tempAdapter.getTestViews();
        int childSize = list.size();
        //apply selectedItem Style
        //setting text size
        for (int i = 0; i < childSize; i++) {
            TextView textvew = (TextView) list.get(i);
            // Each view's tag is its index in data; an untagged view counts as -1.
            int index = textvew.getTag() == null ? -1 : Integer.parseInt(String.valueOf(textvew.getTag()));
            textvew.setTextColor(Color.BLUE);
            // Size falls one point per step from the selected item: distance 0 gives 18, 1 to 3
            // give 17 to 15, anything further gives 14; an untagged view with the current item at
            // 2 is 3 away and gets 15.
            if (index == wheel.getCurrentItem()) {
                textvew.setTextSize(18);
            } else if (Math.abs(index - wheel.getCurrentItem()) <= 3) {
                textvew.setTextSize(18 - Math.abs(index - wheel.getCurrentItem()));
            } else {
                textvew.setTextSize(14);
            }
        }
    }

    public String getText() {
        return selectedText.getText().toString();
    }

    public void setDate(String date) {
        // For "至今" the month falls back to the current calendar month, which indexes months
        // directly.
        if (date.equals("至今")){
            selectedYear = date;
            selectedMonth = months.get(Calendar.getInstance().get(Calendar.MONTH));
        } else if (date.length() < 6){
            selectedYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            selectedMonth = months.get(Calendar.getInstance().get(Calendar.MONTH));
        } else {
            // The first 4 characters are the year and the separator at index 4 is skipped; for
            // input shaped YYYY.M the month "M" is padded to "0M", and longer tails are cut to 2
            // characters.
            selectedYear = date.substring(0, 4);
            selectedMonth = date.substring(5);
            if (selectedMonth.length() == 1){
                selectedMonth = "0" + selectedMonth;
            } else if (selectedMonth.length() > 2){
                selectedMonth = selectedMonth.substring(0, 2);
            }
        }
        // A year outside the list falls back to index 8, the current year minus 7; an unknown
        // month falls back to index 6, "07".
        int yearIndex = years.indexOf(selectedYear);
        if (yearIndex == -1){
            yearIndex = 8;
        }
        int monthIndex = months.indexOf(selectedMonth);
        if (monthIndex == -1){
            monthIndex = 6;
        }
        yearWheel.setCurrentItem(yearIndex, false);
        monthWheel.setCurrentItem(monthIndex, false);
    }
}
