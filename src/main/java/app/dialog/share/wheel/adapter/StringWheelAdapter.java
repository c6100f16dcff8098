/*
 * Copies the list into an array at construction, so later changes to the list are not shown.
 */
package app.dialog.share.wheel.adapter;

import android.content.Context;

import app.dialog.share.wheel.ArrayWheelAdapter;

import java.util.List;

/**
 * 显示字符串列表的滚轮adapter
 */
public class StringWheelAdapter extends ArrayWheelAdapter<String> {

    public StringWheelAdapter(Context context, List<String> items) {
        super(context, items.toArray(new String[0]));
    }
}
