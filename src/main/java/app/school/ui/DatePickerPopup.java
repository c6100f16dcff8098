/*
 * Full-screen popup with year, month and day wheels whose choice is mirrored as a year-month-day
 * string in a label. initView inflates the layout and calls initData to build the lists and
 * starting indexes. It then binds the adapters and scroll listeners. Each year or month scroll end
 * rebuilds the day list through updateDays and fillDays and rewrites the label, which
 * getDateString returns; the cancel and confirm buttons only forward to the listeners given to
 * setClickListener.
 */
package app.school.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.tracking.ClickTracker;

import com.obdatix.common.R;
import com.obdatix.common.view.wheel.WheelView;

import app.school.ui.wheel.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * PopupWindow of date picker.
 */
public class DatePickerPopup extends PopupWindow implements OnClickListener {
    public Context mContext;
    /**
     * Kept unpadded because updateDays looks them up with String.valueOf of a parsed int, so the
     * wheel's "04" becomes "4" and matches.
     */
    public String[] mLongMonth = {"1", "3", "5", "7", "8", "10", "12"};
    public final List<String> mLongMonthList = Arrays.asList(mLongMonth);
    public String[] mShortMonth = {"4", "6", "9", "11"};
    public final List<String> mShortMonthList = Arrays.asList(mShortMonth);
    public Calendar mCalendar = Calendar.getInstance();
    public ArrayList<String> mYears = new ArrayList<String>();
    public ArrayList<String> mMonths = new ArrayList<String>();
    public ArrayList<String> mDays = new ArrayList<String>();
    /**
     * The label's current parts; the index fields below point into mYears, mMonths and mDays and
     * fall back to 0 when a value is not found.
     */
    public String year;
    public String month;

    public String day;
    public int yearIndex;

    public int monthIndex;

    public int dayIndex;

    public TextView mSelectedTv;
    public WheelView mWheelDay;
    public OnClickListener mCancelListener;
    public OnClickListener mConfirmListener;


    /**
     * initialDate must be set before initView, since initData reads it to pick the starting year,
     * month and day.
     */
    public DatePickerPopup(Context context, String dateString) {
        super(context);
        mContext = context;
        initialDate = dateString;
        initView();
    }

    public boolean useDefaultDate;
    public String initialDate;

    /**
     * initialDate stays null here, so initData starts from the newest year and today's month and
     * day, unless useDefaultDate overrides the year and month.
     */
    public DatePickerPopup(Context context, boolean useDefaultDate1) {
        mContext = context;
        useDefaultDate = useDefaultDate1;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_select_day, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The ARGB value has zero alpha, so the background is transparent.
        setBackgroundDrawable(new ColorDrawable(0xffffff));

        WheelView wheelYear = (WheelView) view.findViewById(R.id.wheel_year);
        WheelView wheelMonth = (WheelView) view.findViewById(R.id.wheel_month);
        mWheelDay = (WheelView) view.findViewById(R.id.wheel_day);
        TextView cancel = (TextView) view.findViewById(R.id.day_pop_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.day_pop_confirm);
        mSelectedTv = (TextView) view.findViewById(R.id.selected_tv);

        // Must run after mSelectedTv is found, since it writes the starting label, and before the
        // adapters are built from the lists it fills.
        initData();

        //year 年wheel
        wheelYear.setViewAdapter(new StringListAdapter(mContext, mYears, 1, 14, 14));
        wheelYear.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                year = mYears.get(wheel.getCurrentItem());
                try {
                    updateDays(Integer.valueOf(year), Integer.valueOf(month));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // A shorter month can leave the day wheel past the end of the list: with "31"
                // (index 30) selected, a switch to "04" leaves a 30-day list, so the index is
                // clamped to 29, which is "30".
                int curItem = mWheelDay.getCurrentItem();
                if (curItem >= mDays.size()) {
                    curItem = mDays.size() - 1;
                    mWheelDay.setCurrentItem(curItem);
                }
                mSelectedTv.setText(year + "-" + month + "-" + mDays.get(curItem));
            }
        });
        // Index 6 is the year 21 years before the current one, matching the yearIndex that
        // initData sets in the default case.
        if (useDefaultDate) {
            wheelYear.setCurrentItem(6);
        } else {
            wheelYear.setCurrentItem(yearIndex);
        }


        //month 月wheel
        wheelMonth.setViewAdapter(new StringListAdapter(mContext, mMonths, mCalendar.get(Calendar.MONTH), 14, 14));
        wheelMonth.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                month = mMonths.get(wheel.getCurrentItem());
                try {
                    updateDays(Integer.valueOf(year), Integer.valueOf(month));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                int curItem = mWheelDay.getCurrentItem();
                if (curItem >= mDays.size()) {
                    curItem = mDays.size() - 1;
                    mWheelDay.setCurrentItem(curItem);
                }
                mSelectedTv.setText(year + "-" + month + "-" + mDays.get(curItem));
            }
        });
        if (useDefaultDate) {
            wheelMonth.setCurrentItem(0);
        } else {
            wheelMonth.setCurrentItem(monthIndex);
        }

        //day 日wheel
        updateDays(Integer.valueOf(mYears.get(yearIndex)), Integer.valueOf(mMonths.get(monthIndex)));
        mWheelDay.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mSelectedTv.setText(year + "-" + month + "-" + mDays.get(mWheelDay.getCurrentItem()));
            }
        });

        if (useDefaultDate) {
            mWheelDay.setCurrentItem(dayIndex);
        } else {
            mWheelDay.setCurrentItem(dayIndex);
        }

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    private void initData() {
        int currentYear = mCalendar.get(Calendar.YEAR);

        // Years run from 15 to 49 years before the current one, newest first, which gives 35
        // entries.
        for (int i = 15; i < 50; i++) {
            mYears.add(String.valueOf(currentYear - i));
        }
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                mMonths.add("0" + i);
            } else {
                mMonths.add(String.valueOf(i));
            }

        }

        for (int i = 1; i <= 31; i++) {
            if (i < 10) {
                mDays.add("0" + i);
            } else {
                mDays.add(String.valueOf(i));
            }

        }
        // An empty or absent initialDate means the newest year with today's month and day; a
        // non-empty string must split on "-" into exactly three parts, or year, month and day stay
        // unset and their indexes fall to 0.
        if (TextUtils.isEmpty(initialDate)) {
            year = mYears.get(0);
            month = String.valueOf(mCalendar.get(Calendar.MONTH) + 1);
            day = String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH));

        } else {
            String[] split = initialDate.split("-");
            if (split.length == 3) {
                year = split[0];
                month = split[1];
                day = split[2];
            }
        }
        // Padding a single digit makes the value match the two-digit list entries in the indexOf
        // calls below, so "3" becomes "03".
        if (!TextUtils.isEmpty(month)) {
            if (month.length() == 1) {
                month = "0" + month;
            }
        }

        if (!TextUtils.isEmpty(day)) {
            if (day.length() == 1) {
                day = "0" + day;
            }
        }
        yearIndex = mYears.indexOf(year) < 0 ? 0 : mYears.indexOf(year);
        monthIndex = mMonths.indexOf(month) < 0 ? 0 : mMonths.indexOf(month);
        dayIndex = mDays.indexOf(day) < 0 ? 0 : mDays.indexOf(day);

        // The default case forces the year at index 6 and January but keeps the day worked out
        // above, so the label shows that day in January.
        if (useDefaultDate) {
            yearIndex = 6;
            monthIndex = 0;
            year = mYears.get(yearIndex);
            month = mMonths.get(monthIndex);
            mSelectedTv.setText(year + "-" + month + "-" + day);

        } else {
            mSelectedTv.setText(year + "-" + month + "-" + day);
        }
    }

    /**
     * Update the day list by specific year and month.
     */
    private void updateDays(int year, int month) {
        // A month in neither list is taken as February, which gets 29 days in a Gregorian leap
        // year (divisible by 4 but not by 100, or divisible by 400) and 28 otherwise.
        if (mLongMonthList.contains(String.valueOf(month))) {
            fillDays(1, 31);
        } else if (mShortMonthList.contains(String.valueOf(month))) {
            fillDays(1, 30);
        } else {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                fillDays(1, 29);
            } else {
                fillDays(1, 28);
            }
        }

        // The day wheel gets a new adapter each time, but its current item is not changed here,
        // which is why the scroll listeners clamp it afterwards.
        mWheelDay.setViewAdapter(new StringListAdapter(mContext, mDays, mCalendar.get(Calendar.DATE), 14, 14));
    }

    /**
     * Fill days.
     */
    private void fillDays(int min, int max) {
        // Refills mDays in place with two-digit strings from min to max inclusive, so 1 to 30
        // gives "01" to "30".
        mDays.clear();
        for (int i = min; i < max + 1; i++) {
            if (i < 10) {
                mDays.add("0" + i);
            } else {
                mDays.add(String.valueOf(i));
            }
        }
    }

    /**
     * Get selected date.
     */
    public String getDateString() {
        // Returns the label, so the result reflects the last finished scroll or the initial setup,
        // not a wheel that is still moving.
        return mSelectedTv.getText().toString();
    }

    @Override
    public void onClick(View view) {
        // Neither button dismisses the popup here; the listeners given to setClickListener must do
        // that, and with a null listener a click only reaches the tracker.
        ClickTracker.onClick(view);

        int id = view.getId();
        if (id == R.id.day_pop_cancel) {
            if (this.mCancelListener != null) {
                this.mCancelListener.onClick(view);
            }
        } else if (id == R.id.day_pop_confirm) {
            if (this.mConfirmListener != null) {
                this.mConfirmListener.onClick(view);
            }
        }
    }

    public void setClickListener(OnClickListener cancelListener, OnClickListener confirmListener) {
        mCancelListener = cancelListener;
        mConfirmListener = confirmListener;
    }

}
