/*
 * Shows a popup with year, month and day wheels and a text line that holds the chosen date as
 * year-month-day text. The year list runs from the current year back through 49 earlier years, and
 * months are "01" to "12". The day list is rebuilt by updateDays whenever the year or month wheel
 * stops, using the month tables and the leap-year rule. All three wheel listeners write into the
 * shared year, month and days fields and then rewrite selectedTv, which getDateString returns.
 * Cancel and confirm only forward the click to the listeners from setClickListener, and the popup
 * never dismisses itself.
 */
package job.confirm.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.view.wheel.WheelView;
import com.obdatix.customer.jobs.R;

import app.school.ui.wheel.OnWheelScrollListener;
import app.tracking.ClickTracker;
import app.job.adapter.JobSubsetAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DatePickerPopup extends PopupWindow implements View.OnClickListener {
    public Context context;
    public WheelView dayWv;
    public TextView selectedTv;
    public String month;
    public String year;
    /**
     * Months with 31 days, stored unpadded so updateDays can match String.valueOf of an int month.
     */
    public String[] dayArr_31 = {"1", "3", "5", "7", "8", "10", "12"};
    public String[] dayArr_30 = {"4", "6", "9", "11"};
    /**
     * Fixed-size list views over the arrays above, used for the contains checks in updateDays.
     */
    public final List<String> dayList_31 = Arrays.asList(dayArr_31);
    public final List<String> dayList_30 = Arrays.asList(dayArr_30);

    /**
     * Captured once at construction; the starting year, month and day and the day adapter's third
     * argument all come from this same instant.
     */
    public Calendar c;

    public ArrayList<String> years = new ArrayList<>();
    public ArrayList<String> months = new ArrayList<>();
    public ArrayList<String> days = new ArrayList<>();

    public DatePickerPopup(Context context) {
        super(context);
        this.context = context;
        c = Calendar.getInstance();
        initView();
    }

    private void initDate() {
        int nyear = c.get(Calendar.YEAR);
        year = String.valueOf(nyear);
        // Fifty entries, newest first, so index 0 is the current year: in year N the list is N,
        // N-1, down to N-49.
        for (int i = 0; i < 50; i++) {
            years.add(String.valueOf(nyear - i));
        }
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                months.add("0" + String.valueOf(i));
            } else {
                months.add(String.valueOf(i));
            }
        }
        // Calendar.MONTH is zero-based, so it indexes the padded list directly: March gives 2 and
        // picks "03".
        month = months.get(c.get(Calendar.MONTH));

        // Pads single-digit days by hand, so the fifth becomes "05"; this needs selectedTv to be
        // set already.
        selectedTv.setText(year + "-" + month + "-" + (c.get(Calendar.DATE) < 10 ? "0" : "") + c.get(Calendar.DATE));
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.jobs_pop_select_day, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        WheelView yearWv = (WheelView) view.findViewById(R.id.wheel_year);
        WheelView monthWv = (WheelView) view.findViewById(R.id.wheel_month);
        dayWv = (WheelView) view.findViewById(R.id.wheel_day);
        TextView cancelTv = (TextView) view.findViewById(R.id.day_pop_cancel);
        TextView confirmTv = (TextView) view.findViewById(R.id.day_pop_confirm);
        selectedTv = (TextView) view.findViewById(R.id.selected_tv);
        // Must follow the lookup of selectedTv, because initDate writes the starting date into it.
        initDate();
        yearWv.setViewAdapter(new JobSubsetAdapter(context, years, 1, 14, 14));
        yearWv.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The day count is recomputed because February depends on the year; if the day
                // wheel sits past the new last day it is pulled back, e.g. index 28 (the 29th)
                // becomes 27 when moving from a leap year to a common one.
                year = years.get(wheel.getCurrentItem());
                updateDays(Integer.valueOf(year), Integer.valueOf(month));
                int index = dayWv.getCurrentItem();
                if (index >= days.size()) {
                    index = days.size() - 1;
                    dayWv.setCurrentItem(index);
                }
                selectedTv.setText(year + "-" + month + "-" + days.get(index));

            }
        });
        // Index 0 is the current year because the list is in descending order.
        yearWv.setCurrentItem(0);
        monthWv.setViewAdapter(new JobSubsetAdapter(context, months, c.get(Calendar.MONTH), 14, 14));
        monthWv.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Taken from the wheel position rather than the months list, so item 2 yields "3";
                // Integer.valueOf parses it the same as "03" for updateDays.
                month = String.valueOf(wheel.getCurrentItem() + 1);
                updateDays(Integer.valueOf(year), Integer.valueOf(month));
                int index = dayWv.getCurrentItem();
                // Clamps the kept day index when the new month is shorter, e.g. index 30 (the
                // 31st) in January becomes 29 ("30") after scrolling to April.
                if (index >= days.size()) {
                    index = days.size() - 1;
                    dayWv.setCurrentItem(index);
                }
                selectedTv.setText(year + "-" + month + "-" + days.get(index));
            }
        });
        monthWv.setCurrentItem(c.get(Calendar.MONTH));
        //初始化并填充天数adapter
        updateDays(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        dayWv.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Only the day changed, so the day list needs no rebuild here.
                int index = dayWv.getCurrentItem();
                selectedTv.setText(year + "-" + month + "-" + days.get(index));
            }
        });
        // Day labels start at "01" in index 0, so the day of month minus one selects today;
        // updateDays must already have built the list.
        dayWv.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);

        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    private void fillDays(int start, int end) {
        days.clear();
        // The end is inclusive, so fillDays(1, 31) yields 31 strings, "01" to "31".
        for (int i = start; i < end + 1; i++) {
            if (i < 10) {
                days.add("0" + String.valueOf(i));
            } else {
                days.add(String.valueOf(i));
            }
        }
    }

    //更新天数
    private void updateDays(int year, int month) {
        // The month is compared as an unpadded string, so 4 matches "4" in the 30-day list;
        // February matches neither list and falls through to the leap-year test, where a year
        // divisible by 4 but not by 100, or divisible by 400, gets 29 days.
        if (dayList_31.contains(String.valueOf(month))) {
            fillDays(1, 31);
        } else if (dayList_30.contains(String.valueOf(month))) {
            fillDays(1, 30);
        } else if ((((year % 4) == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
            fillDays(1, 29);
        } else {
            fillDays(1, 28);
        }
        // A fresh adapter is built over the refilled list and set on the wheel so it shows the new
        // day count.
        JobSubsetAdapter adapter = new JobSubsetAdapter(context, days, c.get(Calendar.DAY_OF_MONTH), 14, 14);
        dayWv.setViewAdapter(adapter);
    }

    public String getDateString() {
        return selectedTv.getText().toString();
    }

    public View.OnClickListener cancelListener;
    public View.OnClickListener confirmListener;

    @Override
    public void onClick(View v) {
        // Reports the click to ClickTracker before dispatching by view id.
        ClickTracker.onClick(v);
        int id = v.getId();
        // Either listener may be unset, and a null one makes that button do nothing.
        if (id == R.id.day_pop_cancel) {
            if (null != cancelListener) {
                cancelListener.onClick(v);
            }
        } else if (id == R.id.day_pop_confirm) {
            if (null != confirmListener) {
                confirmListener.onClick(v);
            }
        }
    }

    public void setClickListener(View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }
}
