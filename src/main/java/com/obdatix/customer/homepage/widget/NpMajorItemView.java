/*
 * Centred text item for the major row, showing a user name; setSelect switches both the selected
 * state and the text colour together.
 */
package com.obdatix.customer.homepage.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.obdatix.customer.homepage.entity.NpMajorItem;

/**
 * One senior of the new-user page's major row: the name; the selected one is marked.
 */
public class NpMajorItemView extends AppCompatTextView {

    public NpMajorItemView(Context context) {
        this(context, null);
    }

    public NpMajorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Starts unselected, so the text is grey until setSelect(true) is called.
        setSelect(false);
    }

    public void setData(NpMajorItem item) {
        // item must not be null; only userName is read.
        setText(item.userName);
    }

    public void setSelect(boolean select) {
        setSelected(select);
        // Green when selected, grey otherwise; setSelected also lets any state-based background
        // follow the same choice.
        setTextColor(select ? Color.parseColor("#00C882") : Color.parseColor("#8C93A3"));
    }
}
