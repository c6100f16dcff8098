package com.obdatix.customer.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The first page's row of jobs that suit the user's major.
 */
public class MajorSuitWidget extends LinearLayout {

    public MajorSuitWidget(Context context) {
        super(context);
    }

    public MajorSuitWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
