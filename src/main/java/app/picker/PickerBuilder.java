/*
 * Builds a date dialog preset to the current date, which reports the picked date to the listener
 * as a Date.
 */
package app.picker;

import android.app.DatePickerDialog;
import android.content.Context;

import app.picker.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 时间选择器：打开在今天，选中的日期交给回调
 */
public class PickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;

    public PickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public DatePickerDialog build() {
        Calendar today = Calendar.getInstance();
        return new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // Only year, month and day are replaced, so the Date keeps the current time of day.
            // Month is zero-based in both the dialog and Calendar.
            picked.set(year, month, day);
            listener.onTimeSelect(picked.getTime(), view);
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }
}
