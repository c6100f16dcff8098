/*
 * Shows a full-screen popup with year, month and day wheels and keeps a "year-month-day" string in
 * a text view that follows the wheels as the user scrolls. The constructor builds everything once:
 * initData fills the lists and works out the start date, then each wheel gets an adapter and a
 * scroll listener. The year and month listeners rebuild the day list through updateDays so its
 * length fits the month, pull the day wheel back into range and rewrite the text, and
 * getDateString reads that text back. Showing the popup dims the host window and dismissing it
 * restores it, while the cancel and confirm buttons only pass clicks on to the caller's listeners.
 */
package app.school.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.common.view.wheel.WheelView;

import app.school.ui.StringListAdapter;
import app.school.ui.wheel.OnWheelScrollListener;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DatePickerPopup extends PopupWindow implements View.OnClickListener {

    public Context context;
    public WheelView dayWheel;

    public TextView selectedText;

    public View.OnClickListener cancelListener, confirmListener;

    public Calendar calendar;
    /**
     * Labels shown by the wheels; days is cleared and refilled in place by fillDays, so the day
     * adapter and the range check always read its current length.
     */
    public ArrayList<String> years;
    public ArrayList<String> months;
    public ArrayList<String> days;

    public boolean showDefaultDate;

    public Window window;

    /**
     * Current selection as strings; month and day are two digits after initData, and year and
     * month go through Integer.valueOf in updateDays calls, so a null there ends in
     * NumberFormatException.
     */
    public String year, month, day;
    public String initialDate;
    /**
     * Positions of the start date in the lists, or 0 when initData could not find the value.
     */
    public int yearIndex, monthIndex, dayIndex;

    public DatePickerPopup(Context context, String initialDate, Window window) {
        super(context);
        calendar = Calendar.getInstance();
        years = new ArrayList<>();
        months = new ArrayList<>();
        days = new ArrayList<>();
        this.context = context;
        this.initialDate = initialDate;
        this.window = window;
        // initView must run after the lists and initialDate are set, since initData reads them.
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        View root = LayoutInflater.from(context).inflate(R.layout.me_pop_select_day, null);
        setContentView(root);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Without a host window to dim, the popup draws a colored background of its own; with one,
        // the popup stays transparent and setWindowAlpha does the dimming.
        if (window == null) {
            setBackgroundDrawable(new ColorDrawable(0x66000000));
        } else {
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        WheelView yearWheel = root.findViewById(R.id.wheel_year);
        WheelView monthWheel = root.findViewById(R.id.wheel_month);
        dayWheel = root.findViewById(R.id.wheel_day);
        TextView btn_cancel = root.findViewById(R.id.day_pop_cancel);
        TextView btn_confirm = root.findViewById(R.id.day_pop_confirm);
        // selectedText must be found before initData runs, because initData writes the starting
        // date into it.
        selectedText = root.findViewById(R.id.selected_tv);
        /**
         * 初始化集合变量
         */
        initData();
        /**
         * 年模块
         */
        StringListAdapter yearAdapter = new StringListAdapter(context, years, 1, 14, 14);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Integer.valueOf accepts the padded labels, so "02" becomes 2 and then matches
                // "2" in the month tables of updateDays.
                year = years.get(wheel.getCurrentItem());
                try {
                    updateDays(Integer.valueOf(year), Integer.valueOf(month));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // If day 31 (index 30) was chosen and the new month has 30 days, the index drops
                // to 29, shown as "30"; without this, days.get would throw.
                int selectedDayIndex = dayWheel.getCurrentItem();
                if (selectedDayIndex >= days.size()) {
                    selectedDayIndex = days.size() - 1;
                    dayWheel.setCurrentItem(selectedDayIndex);
                }

                selectedText.setText(year + "-" + month + "-" + "" + days.get(selectedDayIndex));
            }
        });
        if (showDefaultDate) {
            yearWheel.setCurrentItem(6);
        } else {
            yearWheel.setCurrentItem(yearIndex);
        }
        /**
         * 月模块
         */

        StringListAdapter monthAdapter = new StringListAdapter(context, months, calendar.get(Calendar.MONTH), 14, 14);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Same flow as the year listener, with the month changed instead.
                month = months.get(wheel.getCurrentItem());

                try {
                    updateDays(Integer.valueOf(year), Integer.valueOf(month));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                int selectedDayIndex = dayWheel.getCurrentItem();
                if (selectedDayIndex >= days.size()) {
                    selectedDayIndex = days.size() - 1;
                    dayWheel.setCurrentItem(selectedDayIndex);
                }

                selectedText.setText(year + "-" + month + "-" + "" + days.get(selectedDayIndex));
            }
        });
        if (showDefaultDate) {
            monthWheel.setCurrentItem(0);
        } else {
            monthWheel.setCurrentItem(monthIndex);
        }
        /**
         * 日模块
         */

        try {
            // Builds the day list for the start date; when year or month cannot be parsed, for
            // example null after a malformed initialDate, it falls back to the current month from
            // calendar.
            updateDays(Integer.valueOf(year), Integer.valueOf(month));
        } catch (NumberFormatException e) {
            updateDays(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        }
        dayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                selectedText.setText(year + "-" + month + "-" + "" + days.get(dayWheel.getCurrentItem()));
            }
        });
        // Set after updateDays so the index refers to the day adapter just attached.
        dayWheel.setCurrentItem(dayIndex);

        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }
    /**
     * Month numbers without leading zeros, matched against String.valueOf(month); a month in
     * neither list is treated as February.
     */
    public String[] longMonthArray = new String[]{"1", "3", "5", "7", "8", "10", "12"};
    public final List<String> longMonths = Arrays.asList(longMonthArray);
    public String[] shortMonthArray = new String[]{"4", "6", "9", "11"};
    public final List<String> shortMonths = Arrays.asList(shortMonthArray);
    /**
     * Refills days for the given month and attaches a new adapter to dayWheel on each call.
     */
    private void updateDays(int year, int month) {
        if (longMonths.contains(String.valueOf(month))) {
            fillDays(1, 31);
        } else if (shortMonths.contains(String.valueOf(month))) {
            fillDays(1, 30);
        } else {
            // Leap rule: divisible by 4 but not by 100, or divisible by 400; a year divisible by
            // 100 but not 400 gets 28 days.
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                fillDays(1, 29);
            } else {
                fillDays(1, 28);
            }
        }
        StringListAdapter dayAdapter = new StringListAdapter(context, days, calendar.get(Calendar.DAY_OF_MONTH), 14, 14);
        dayWheel.setViewAdapter(dayAdapter);
    }

    /**
     * Fills min to max inclusive as two-digit labels, so fillDays(1, 30) gives "01" to "30".
     */
    private void fillDays(int min, int max) {
        days.clear();
        for (int i = min; i < max + 1; i++) {
            if (i < 10) {
                days.add("0" + i);
            } else {
                days.add(String.valueOf(i));
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dims the host window only after the popup is shown; dismiss undoes it.
        setWindowAlpha(0.4f);
    }

    /**
     * initialize the array data
     */
    private void initData() {
        // With current year Y the list runs from Y-15 down to Y-49, 35 entries, newest first, so
        // index 0 is the newest year.
        int currentYear = calendar.get(Calendar.YEAR);
        for (int i = 15; i < 50; i++)
            years.add(String.valueOf(currentYear - i));
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                months.add("0" + i);
            } else {
                months.add(String.valueOf(i));
            }
        }
        for (int i = 1; i <= 31; i++) {
            if (i < 10) {
                days.add("0" + i);
            } else {
                days.add(String.valueOf(i));
            }
        }

        // Without an initial date, start at the newest listed year and today's month and day;
        // otherwise split a "year-month-day" string, and a string of any other shape leaves the
        // fields unset.
        if (TextUtils.isEmpty(initialDate)) {
            year = years.get(0);
            month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            String[] tempArray = initialDate.split("-");
            if (tempArray.length == 3) {
                year = tempArray[0];
                month = tempArray[1];
                day = tempArray[2];
            }
        }
        // Pads single digits so "3" matches the "03" label in months or days.
        if (!TextUtils.isEmpty(month) && month.length() == 1)
            month = "0" + month;

        if (!TextUtils.isEmpty(day) && day.length() == 1)
            day = "0" + day;

        // indexOf returns -1 for a value not in the list, such as a year outside the listed range,
        // so that wheel then starts at its first entry.
        yearIndex = years.indexOf(year) < 0 ? 0 : years.indexOf(year);
        monthIndex = months.indexOf(month) < 0 ? 0 : months.indexOf(month);
        dayIndex = days.indexOf(day) < 0 ? 0 : days.indexOf(day);
        if (showDefaultDate) {
            selectedText.setText("1998-01-" + day);
        } else {
            selectedText.setText(year + "-" + month + "-" + day);
        }
    }

    private void setWindowAlpha(float alpha) {
        // A null window means there is nothing to dim, so the call does nothing.
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full opacity once the popup is gone.
        setWindowAlpha(1.0f);
    }

    /**
     * Returns the displayed text, which holds the latest selection, rather than reading the wheels
     * again.
     */
    public String getDateString() {
        return selectedText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to ClickTracker before it is dispatched.
        ClickTracker.onClick(v);

        int id = v.getId();
        // The buttons only forward the click; neither branch dismisses the popup, so the listeners
        // must do that if needed.
        if (id == R.id.day_pop_cancel) {
            if (cancelListener != null)
                cancelListener.onClick(v);
        } else if (id == R.id.day_pop_confirm) {
            if (confirmListener != null)
                confirmListener.onClick(v);
        }
    }

    /**
     * The first argument handles cancel and the second confirm; either may be null, and that
     * button then does nothing.
     */
    public void setClickListener(View.OnClickListener clickListener1, View.OnClickListener clickListener2) {
        this.cancelListener = clickListener1;
        this.confirmListener = clickListener2;
    }
}
