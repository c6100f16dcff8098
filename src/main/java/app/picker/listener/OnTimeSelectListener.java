/*
 * Callback that receives the chosen date and the view it came from.
 */
package app.picker.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择回调
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
